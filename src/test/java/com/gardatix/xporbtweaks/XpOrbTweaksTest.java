/*
 * Tests the config load and save through the client start, and the helpers that turn an orb's
 * value and time into a size and a colour. Each test first resets the static settings with a start
 * on {} in a separate reset directory. This leaves the game directory empty for the test's own
 * start.
 */
package com.gardatix.xporbtweaks;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;

class XpOrbTweaksTest {
    @TempDir
    Path dir;

    @BeforeEach
    void defaults() throws Exception {
        TestGame.start(dir.resolve("reset"), "{}");
    }

    private static JsonObject read(Path file) throws Exception {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    @Test
    void clientStartWithoutConfigWritesAllDefaults() throws Exception {
        Path config = TestGame.start(dir.resolve("game"), null);
        assertEquals(JsonParser.parseString("""
                {"enabled": true, "renderOrbs": true, "glow": 7, "scale": 0.3, "scaleShadow": true,
                 "shouldPulse": true, "pulseSpeed": 10, "color": -2147418368, "pulseColor": -2130706637,
                 "rainbow": false, "rainbowOpacity": 255, "rainbowSpeed": 10, "valueScale": false,
                 "valueScaleMax": 2.0, "valueColor": false, "valueColorHigh": -2130758912, "valueMax": 2477}
                """), read(config));
    }

    @Test
    void partialFileIsClampedKeptAndRewrittenWhole() throws Exception {
        // Out-of-range values are clamped: glow 99 becomes 15, scale 0 becomes 0.05 and valueMax 5
        // becomes 10. pulseSpeed 20 is in range and is kept.
        Path config = TestGame.start(dir.resolve("game"), "{\"glow\": 99, \"scale\": 0, \"valueMax\": 5, \"pulseSpeed\": 20}");
        assertEquals(0.05F, XpOrbTweaks.scale);
        assertEquals(10, XpOrbTweaks.valueMax);
        JsonObject file = read(config);
        // 17 is the full key count of the default file, so the missing keys are written back.
        assertEquals(17, file.size());
        assertEquals(15, file.get("glow").getAsInt());
        assertEquals(20, file.get("pulseSpeed").getAsInt());
    }

    @Test
    void brokenFileKeepsCurrentValues() throws Exception {
        TestGame.start(dir.resolve("game"), "{\"glow\": 3}");
        // This uses the same directory, so it overwrites the file with JSON that cannot be parsed,
        // and the glow of 3 from the first start survives.
        TestGame.start(dir.resolve("game"), "{\"glow\": 12, broken");
        assertEquals(3, XpOrbTweaks.glow);
    }

    @Test
    void valueFractionAndScaleFactor() {
        assertEquals(0F, XpOrbTweaks.valueFraction(0));
        assertEquals(0F, XpOrbTweaks.valueFraction(-5));
        // 49 gives about half even though valueMax defaults to 2477, so the fraction does not grow
        // linearly with the value.
        assertEquals(0.5F, XpOrbTweaks.valueFraction(49), 0.01F);
        assertEquals(1F, XpOrbTweaks.valueFraction(5000));
        assertEquals(1F, XpOrbTweaks.valueScaleFactor(0));
        XpOrbTweaks.valueScaleMax = 9F;
        // valueScaleMax 9 still gives 5 at full value, so the full-value factor stops at 5.
        assertEquals(5F, XpOrbTweaks.valueScaleFactor(2477));
    }

    @Test
    void lerpArgbKeepsHighAlphaChannelsApart() {
        assertEquals(0x80FF0000, XpOrbTweaks.lerpArgb(0x80FF0000, 0xFF0000FF, 0F));
        // Both colours have the sign bit set. The expected result mixes each byte on its own and
        // rounds down: alpha 0x80 and 0xFF give 0xBF, and red 0xFF and 0x00 give 0x7F.
        assertEquals(0xBF7F007F, XpOrbTweaks.lerpArgb(0x80FF0000, 0xFF0000FF, 0.5F));
    }

    @Test
    void resolveColor() {
        // Pulse: sin(0) = 0 is the middle of base and pulse colour.
        assertEquals(XpOrbTweaks.lerpArgb(XpOrbTweaks.color, XpOrbTweaks.pulseColor, 0.5F), XpOrbTweaks.resolveColor(0F, 1));
        XpOrbTweaks.pulseSpeed = 0;
        assertEquals(XpOrbTweaks.color, XpOrbTweaks.resolveColor(3F, 1));
        XpOrbTweaks.valueColor = true;
        assertEquals(XpOrbTweaks.valueColorHigh, XpOrbTweaks.resolveColor(3F, 2477));
        XpOrbTweaks.valueColor = false;
        XpOrbTweaks.rainbow = true;
        XpOrbTweaks.rainbowOpacity = 0x40;
        // Checks only the top byte, which is the byte rainbowOpacity sets.
        assertEquals(0x40, XpOrbTweaks.resolveColor(0F, 1) >>> 24);
    }

    @Test
    void sanitizeMapsNaNToTheMinimum() {
        XpOrbTweaks.scale = Float.NaN;
        XpOrbTweaks.valueScaleMax = Float.NaN;
        XpOrbTweaks.sanitize();
        assertEquals(0.05F, XpOrbTweaks.scale);
        assertEquals(1F, XpOrbTweaks.valueScaleMax);
    }
}
