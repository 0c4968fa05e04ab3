/*
 * Draws one orb at a time and checks how each setting shows in the submitted draw: the matrix
 * scale, the vertex width, the vertex colour, field_61822 and the block light. Every test starts
 * from the defaults loaded from {} and then changes the static settings directly.
 */
package com.gardatix.xporbtweaks;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The orb jobs, through the mixins as the loader stand-in applies them. */
class OrbRenderingTest {
    @TempDir
    Path dir;

    @BeforeEach
    void start() throws Exception {
        TestGame.start(dir, "{}");
    }

    @Test
    void defaultsDrawThePulseMixAtVanillaScale() {
        TestGame.Drawn d = TestGame.draw(49);
        assertEquals(0.3F, d.queue().submitted.get(0).matrix().scaleX);
        assertEquals(1.0F, d.width());
        // Scale shows only in the matrix, so the vertex width stays 1. A fresh orb drawn at 0.0F
        // gives the pulse mix halfway, as resolveColor does at time 0.
        assertEquals(XpOrbTweaks.lerpArgb(XpOrbTweaks.color, XpOrbTweaks.pulseColor, 0.5F), d.argb());
    }

    @Test
    void valueScaleAndColorGrowWithTheValue() throws Exception {
        TestGame.start(dir, "{\"valueScale\": true, \"valueColor\": true}");
        TestGame.Drawn full = TestGame.draw(2477);
        assertEquals(XpOrbTweaks.valueScaleMax, full.width());
        assertEquals(XpOrbTweaks.valueColorHigh, full.argb());
        assertEquals(0.15F * XpOrbTweaks.valueScaleMax, full.state().field_61822, 1e-6F);
        // Value 2477 equals the default valueMax, so that orb gets the full size and the high
        // colour. Value 49 gives a fraction near one half, so its width lands halfway between 1
        // and the default valueScaleMax of 2.
        assertEquals(1.5F, TestGame.draw(49).width(), 0.01F);
    }

    @Test
    void renderOrbsOffDrawsNothing() {
        XpOrbTweaks.renderOrbs = false;
        assertTrue(TestGame.draw(49).queue().submitted.isEmpty());
    }

    @Test
    void scaleSetsTheMatricesAndTheShadow() {
        XpOrbTweaks.scale = 0.6F;
        TestGame.Drawn d = TestGame.draw(49);
        assertEquals(0.6F, d.queue().submitted.get(0).matrix().scaleX);
        assertEquals(0.6F, d.queue().submitted.get(0).matrix().scaleZ);
        // Doubling scale from its default 0.3 doubles field_61822 from its vanilla 0.15.
        assertEquals(0.3F, d.state().field_61822, 1e-6F);
    }

    @Test
    void glowSetsTheBlockLight() {
        XpOrbTweaks.glow = 15;
        assertEquals(15, TestGame.draw(49).blockLight());
    }

    @Test
    void disabledOrServerDisabledDrawsVanilla() {
        XpOrbTweaks.scale = 0.6F;
        XpOrbTweaks.glow = 15;
        XpOrbTweaks.valueScale = true;
        XpOrbTweaks.renderOrbs = false;
        XpOrbTweaks.enabled = false;
        // renderOrbs is off as well, yet assertVanilla finds a submission, so the disabled state
        // overrides every tweak.
        TestGame.assertVanilla(TestGame.draw(2477));
        XpOrbTweaks.enabled = true;
        XpOrbTweaks.serverDisabled = true;
        TestGame.assertVanilla(TestGame.draw(2477));
        XpOrbTweaks.serverDisabled = false;
    }
}
