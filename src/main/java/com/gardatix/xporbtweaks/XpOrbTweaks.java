package com.gardatix.xporbtweaks;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.awt.Color;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Core of Experience Orb Tweaks: the master switch and all renderer settings,
 * plus the pure color/scale math and JSON persistence.
 */
public final class XpOrbTweaks {

    public static final String MOD_ID = "xporbtweaks";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Static holder only; never instantiated.
     */
    private XpOrbTweaks() {
    }

    // ------------------------------------------------------------------
    // Master switch.
    // "enabled" = the local toggle. "serverDisabled" = a LumiLib server rule.
    // ------------------------------------------------------------------

    /** Local on/off. Also what the LumiLib settings screen binds to. */
    public static volatile boolean enabled = true;

    /**
     * Forced off by a server rule from the LumiLib host. Never saved to the
     * config.
     *
     * Kept separate from {@link #enabled} so that the local setting stays put
     * and simply stops applying while the server is in control.
     */
    public static volatile boolean serverDisabled = false;

    /**
     * What actually acts: local toggle on AND not forced off by a server.
     */
    public static boolean active() {
        // A server rule switches the mod off without touching enabled, so the saved local choice
        // comes back once the rule is lifted.
        return enabled && !serverDisabled;
    }

    // ------------------------------------------------------------------
    // Renderer settings
    // ------------------------------------------------------------------

    public static volatile boolean renderOrbs = true;

    /** Light level 0-15. */
    public static volatile int glow = 7;

    /** Orb size factor. */
    public static volatile float scale = 0.3F;

    public static volatile boolean scaleShadow = true;

    public static volatile boolean shouldPulse = true;

    /** 0-50. 0 = static. */
    public static volatile int pulseSpeed = 10;

    /** Base color, ARGB. */
    public static volatile int color = 0x8000FF00;

    /** Pulse target, ARGB. */
    public static volatile int pulseColor = 0x80FFFF33;

    public static volatile boolean rainbow = false;

    /** Rainbow opacity 0-255. */
    public static volatile int rainbowOpacity = 255;

    /** Rainbow speed 1-50. */
    public static volatile int rainbowSpeed = 10;

    // ------------------------------------------------------------------
    // Value settings (per orb)
    //
    // A "value" visual: more XP can be shown by size AND/OR color,
    // independently of each other.
    // ------------------------------------------------------------------

    /** Default target color for high-value orbs, ARGB. */
    public static final int DEFAULT_VALUE_COLOR = 0x80FF3300;

    /** Default base and pulse colors, ARGB. */
    public static final int DEFAULT_COLOR = 0x8000FF00;
    public static final int DEFAULT_PULSE_COLOR = 0x80FFFF33;

    public static volatile boolean valueScale = false;

    /** Size-up factor at {@link #valueMax}. 2.0 = up to twice as large. */
    public static volatile float valueScaleMax = 2.0F;

    public static volatile boolean valueColor = false;

    /** Target color at {@link #valueMax}. */
    public static volatile int valueColorHigh = DEFAULT_VALUE_COLOR;

    /** The "full orb" reference value. */
    public static volatile int valueMax = 2477;

    // ------------------------------------------------------------------
    // Pure functions
    // ------------------------------------------------------------------

    /**
     * How far up the scale a value of {@code value} sits, from 0 to 1: 0 at
     * values of 0 or below, 1 at {@code valueMax} and above.
     *
     * <p>The curve is logarithmic, so most of the visible change happens
     * at low values.</p>
     */
    public static float valueFraction(int value) {
        // Clamped here as well as in sanitize, so the divisor is at least log1p(10) and never
        // zero, even before sanitize has run. Example with 2477: log1p(49)/log1p(2477) ≈ 3.91/7.82
        // ≈ 0.5, so a 49 XP orb is already halfway.
        int max = clampInt(valueMax, 10, 100_000);
        // Also keeps log1p away from -1 and below, where it gives negative infinity or NaN.
        if (value <= 0) return 0F;
        float f = (float) (Math.log1p(value) / Math.log1p(max));
        // Values above max give a ratio above 1; the clamp caps them.
        return clamp(f, 0F, 1F);
    }

    /**
     * Size factor for a value of {@code value}, from 1 to {@code valueScaleMax}.
     */
    public static float valueScaleFactor(int value) {
        float max = clamp(valueScaleMax, 1F, 5F);
        // Example: max 2.0 and fraction 0.5 give a factor of 1.5.
        return 1F + (max - 1F) * valueFraction(value);
    }

    /** Linearly interpolates one ARGB channel, truncated and clamped. */
    private static int lerp8(int a, int b, float t) {
        // The cast truncates toward zero, e.g. 0 to 255 at t=0.5 gives 127. The clamp covers t
        // outside 0 to 1.
        return clampInt((int) (a + (b - a) * t), 0, 255);
    }

    /** ARGB mix of {@code c1} and {@code c2}; {@code t=0} returns exactly {@code c1}. */
    public static int lerpArgb(int c1, int c2, float t) {
        // Masking each shifted channel with 0xFF isolates it even when alpha is 0x80 or more and
        // the int is negative.
        int a = lerp8((c1 >>> 24) & 0xFF, (c2 >>> 24) & 0xFF, t);
        int r = lerp8((c1 >> 16) & 0xFF, (c2 >> 16) & 0xFF, t);
        int g = lerp8((c1 >> 8) & 0xFF, (c2 >> 8) & 0xFF, t);
        int b = lerp8(c1 & 0xFF, c2 & 0xFF, t);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    // Cache: the HSB conversion is rerun at most once per millisecond
    // instead of once per call.
    private static long rainbowLastMs = Long.MIN_VALUE;
    private static int rainbowCached = 0xFFFFFF;

    /**
     * Hue color derived from wall-clock time, WITHOUT alpha. One full hue
     * cycle takes {@code 50000 / rainbowSpeed} milliseconds.
     */
    public static int rainbowRgb() {
        long now = System.currentTimeMillis();
        // The first call always computes, since rainbowLastMs starts at Long.MIN_VALUE.
        if (now != rainbowLastMs) {
            int speed = clampInt(rainbowSpeed, 1, 50);
            // Example: speed 10 gives a 5000 ms cycle, speed 50 gives 1000 ms, speed 1 gives 50000
            // ms.
            float period = 50_000F / speed;
            // The long cast truncates fractional periods, e.g. speed 3 gives 16666 instead of
            // 16666.67, so the hue stays just below 1.
            float hue = (now % (long) period) / period;
            // HSBtoRGB sets alpha to 0xFF; it is masked off so callers add their own opacity.
            rainbowCached = Color.HSBtoRGB(hue, 1F, 1F) & 0xFFFFFF;
            rainbowLastMs = now;
        }
        return rainbowCached;
    }

    /**
     * The actual orb color for a given {@code flashTimer} value and XP value.
     *
     * <p>The pulse phase is {@code sin(flashTimer / divisor)} with
     * {@code divisor = 20 / pulseSpeed}.</p>
     */
    public static int resolveColor(float flashTimer, int xp) {
        final int base;
        if (rainbow) {
            // Rainbow replaces both the base and the pulse color; only its opacity comes from the
            // settings.
            base = (clampInt(rainbowOpacity, 0, 255) << 24) | rainbowRgb();
        } else {
            // Pulse off or speed 0: plain base color. No early return: the
            // value mix below must still apply.
            int sp = clampInt(pulseSpeed, 0, 50);
            if (!shouldPulse || sp == 0) {
                base = color;
            } else {
                // sp is at least 1 here, so there is no division by zero. Example: speed 10 gives
                // divisor 2, so one full pulse takes 4π ≈ 12.6 flashTimer units.
                float divisor = 20F / sp;
                // Maps sin from -1..1 to a 0..1 mix factor.
                float t = ((float) Math.sin(flashTimer / divisor) + 1F) * 0.5F;
                base = lerpArgb(color, pulseColor, t);
            }
        }
        // The value mix adapts the resolved base color (pulse OR rainbow OR
        // base) rather than replacing it. Switched off, the base color goes
        // out unchanged.
        return valueColor ? lerpArgb(base, valueColorHigh, valueFraction(xp)) : base;
    }

    // ------------------------------------------------------------------
    // Helpers
    // ------------------------------------------------------------------

    public static float clamp(float v, float min, float max) {
        // NaN fails both comparisons below and would pass through unchanged, so it is mapped to
        // min.
        if (Float.isNaN(v)) return min;
        return v < min ? min : (v > max ? max : v);
    }

    public static int clampInt(int v, int min, int max) {
        return v < min ? min : (v > max ? max : v);
    }

    /** Clamps every setting into its valid range. */
    public static void sanitize() {
        // These ranges match the LumiLib sliders and the clamps inside valueFraction,
        // valueScaleFactor, rainbowRgb and resolveColor.
        scale = clamp(scale, 0.05F, 2.0F);
        glow = clampInt(glow, 0, 15);
        pulseSpeed = clampInt(pulseSpeed, 0, 50);
        rainbowOpacity = clampInt(rainbowOpacity, 0, 255);
        rainbowSpeed = clampInt(rainbowSpeed, 1, 50);
        valueScaleMax = clamp(valueScaleMax, 1F, 5F);
        valueMax = clampInt(valueMax, 10, 100_000);
        // ARGB colors: no range to clamp (unsigned 32 bit).
    }

    // ------------------------------------------------------------------
    // Persistence (JSON)
    // ------------------------------------------------------------------

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Resolves to xporbtweaks.json in the Fabric config directory.
     */
    private static Path configPath() {
        return FabricLoader.getInstance().getConfigDir().resolve(MOD_ID + ".json");
    }

    /** Written file. Plain field names = stable keys. */
    private static final class Data {
        /**
         * Defaults mirror the static fields. Gson builds Data through its no-arg constructor, so
         * keys missing from the file keep these values. serverDisabled has no field here and is
         * never written.
         */
        boolean enabled = true;
        boolean renderOrbs = true;
        int glow = 7;
        float scale = 0.3F;
        boolean scaleShadow = true;
        boolean shouldPulse = true;
        int pulseSpeed = 10;
        int color = DEFAULT_COLOR;
        int pulseColor = DEFAULT_PULSE_COLOR;
        boolean rainbow = false;
        int rainbowOpacity = 255;
        int rainbowSpeed = 10;
        boolean valueScale = false;
        float valueScaleMax = 2.0F;
        boolean valueColor = false;
        int valueColorHigh = DEFAULT_VALUE_COLOR;
        int valueMax = 2_477;
    }

    /**
     * Fully tolerant: a missing/broken file keeps the defaults or the read
     * fields. Afterwards it is sanitized again and written — so the file on
     * disk always contains a complete, valid config.
     */
    public static void load() {
        Path p = configPath();
        try {
            if (Files.exists(p)) {
                try (Reader r = Files.newBufferedReader(p)) {
                    // Gson returns null for an empty file, hence the null check.
                    Data d = GSON.fromJson(r, Data.class);
                    if (d != null) {
                        // Fields are assigned only after the whole file has parsed, so a malformed
                        // file leaves every setting as it was.
                        enabled = d.enabled;
                        renderOrbs = d.renderOrbs;
                        glow = d.glow;
                        scale = d.scale;
                        scaleShadow = d.scaleShadow;
                        shouldPulse = d.shouldPulse;
                        pulseSpeed = d.pulseSpeed;
                        color = d.color;
                        pulseColor = d.pulseColor;
                        rainbow = d.rainbow;
                        rainbowOpacity = d.rainbowOpacity;
                        rainbowSpeed = d.rainbowSpeed;
                        valueScale = d.valueScale;
                        valueScaleMax = d.valueScaleMax;
                        valueColor = d.valueColor;
                        valueColorHigh = d.valueColorHigh;
                        valueMax = d.valueMax;
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.warn("[XP Orb Tweaks] Config konnte nicht geladen werden, nutze Defaults.", e);
        }
        sanitize();
        // Rewriting right after loading adds missing keys and replaces out-of-range values on
        // disk.
        save();
    }

    /** Sanitizes first, then writes. */
    public static void save() {
        // This clamps the live fields too, so values set through the settings screen are corrected
        // in memory, not just in the file.
        sanitize();
        Path p = configPath();
        try {
            // The config directory may not exist yet.
            Files.createDirectories(p.getParent());
            Data d = new Data();
            d.enabled = enabled;
            d.renderOrbs = renderOrbs;
            d.glow = glow;
            d.scale = scale;
            d.scaleShadow = scaleShadow;
            d.shouldPulse = shouldPulse;
            d.pulseSpeed = pulseSpeed;
            d.color = color;
            d.pulseColor = pulseColor;
            d.rainbow = rainbow;
            d.rainbowOpacity = rainbowOpacity;
            d.rainbowSpeed = rainbowSpeed;
            d.valueScale = valueScale;
            d.valueScaleMax = valueScaleMax;
            d.valueColor = valueColor;
            d.valueColorHigh = valueColorHigh;
            d.valueMax = valueMax;
            // Opened with the default options, which truncate an existing file before writing.
            try (Writer w = Files.newBufferedWriter(p)) {
                GSON.toJson(d, w);
            }
        } catch (Exception e) {
            // A failed write is only logged; the in-memory settings still apply.
            LOGGER.warn("[XP Orb Tweaks] Config konnte nicht gespeichert werden.", e);
        }
    }
}
