/*
 * Builds a LumiLib entry for the mod from its own Fabric metadata and registers it with a screen
 * factory and a settings-page supplier. It then subscribes to server rule changes. Each settings
 * control reads and writes a static field of XpOrbTweaks through lambdas, so edits change the live
 * values directly, and the page's save hook calls XpOrbTweaks.save, which clamps before writing.
 * Server rules only set XpOrbTweaks.serverDisabled, leaving the local enabled flag as the user set
 * it; active() combines both.
 */
package com.gardatix.xporbtweaks.client;

import com.gardatix.lumilib.api.LumiLibApi;
import com.gardatix.lumilib.api.LumiMod;
import com.gardatix.lumilib.api.SettingsPage;
import com.gardatix.xporbtweaks.XpOrbTweaks;
import com.gardatix.xporbtweaks.config.XpOrbTweaksScreen;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_2561;

/**
 * Optional LumiLib integration: registers this mod, its screen and its
 * settings page with LumiLib, and follows LumiLib server rules.
 */
public final class LumiLibCompat {

    private LumiLibCompat() {
    }

    /**
     * Touches LumiLib classes, so callers must first make sure LumiLib is loaded, as
     * XpOrbTweaksClient does.
     */
    public static void register() {
        // orElse(null) turns a missing container into the fallback branches below instead of an
        // exception.
        ModContainer container = FabricLoader.getInstance()
                .getModContainer(XpOrbTweaks.MOD_ID).orElse(null);
        // Version, name and description from our own mod metadata; the
        // fallbacks apply when no container is found.
        String version = container == null ? "" : container.getMetadata().getVersion().getFriendlyString();
        String name = container == null ? "Experience Orb Tweaks" : container.getMetadata().getName();
        String summary = container == null ? "" : container.getMetadata().getDescription();
        // The screen and settings are passed as method references, so neither is built here; they
        // are created only if LumiLib invokes them.
        LumiMod mod = new LumiMod(
                XpOrbTweaks.MOD_ID,
                class_2561.method_43470(name),
                version,
                class_2561.method_43470(summary),
                null, // no custom icon
                XpOrbTweaksScreen::create,
                LumiLibCompat::settings
        );
        LumiLibApi.register(mod);

        // Server rules: the server only supplies the signal, which is kept in
        // XpOrbTweaks.serverDisabled. Guarded: without server control (older
        // LumiLib) the mod simply stays on.
        try {
            // The listener recomputes the flag on every change rather than latching it, so a rule
            // being lifted sets serverDisabled back to false.
            LumiLibApi.onServerRulesChanged(() ->
                    XpOrbTweaks.serverDisabled = LumiLibApi.isDisabledByServer(XpOrbTweaks.MOD_ID));
        } catch (Throwable t) {
            XpOrbTweaks.LOGGER.warn("[XP Orb Tweaks] LumiLib is too old for server control (needs 1.3.0+).");
        }
    }

    /**
     * Slider ranges and defaults mirror sanitize() and the Data defaults. rainbow_speed starts at
     * 1 because rainbowRgb divides by it, while pulse_speed may be 0, which resolveColor treats as
     * no pulse.
     */
    private static SettingsPage settings() {
        return SettingsPage.builder(XpOrbTweaks.MOD_ID)
                .section("general")
                .toggle("mod_enabled", () -> XpOrbTweaks.enabled, v -> XpOrbTweaks.enabled = v, true)
                .toggle("render_orbs", () -> XpOrbTweaks.renderOrbs, v -> XpOrbTweaks.renderOrbs = v, true)
                .intSlider("glow", 0, 15, 1, () -> XpOrbTweaks.glow, v -> XpOrbTweaks.glow = v, 7)
                .section("scale")
                .slider("scale", 0.05F, 2.0F, 0.01F, () -> XpOrbTweaks.scale, v -> XpOrbTweaks.scale = v, 0.3F)
                .toggle("scale_shadow", () -> XpOrbTweaks.scaleShadow, v -> XpOrbTweaks.scaleShadow = v, true)
                .section("pulse")
                .toggle("should_pulse", () -> XpOrbTweaks.shouldPulse, v -> XpOrbTweaks.shouldPulse = v, true)
                .intSlider("pulse_speed", 0, 50, 1, () -> XpOrbTweaks.pulseSpeed, v -> XpOrbTweaks.pulseSpeed = v, 10)
                .section("color")
                .color("color", () -> XpOrbTweaks.color, v -> XpOrbTweaks.color = v, XpOrbTweaks.DEFAULT_COLOR)
                .color("pulse_color", () -> XpOrbTweaks.pulseColor, v -> XpOrbTweaks.pulseColor = v, XpOrbTweaks.DEFAULT_PULSE_COLOR)
                .section("rainbow")
                .toggle("rainbow", () -> XpOrbTweaks.rainbow, v -> XpOrbTweaks.rainbow = v, false)
                .intSlider("rainbow_opacity", 0, 255, 1, () -> XpOrbTweaks.rainbowOpacity, v -> XpOrbTweaks.rainbowOpacity = v, 255)
                .intSlider("rainbow_speed", 1, 50, 1, () -> XpOrbTweaks.rainbowSpeed, v -> XpOrbTweaks.rainbowSpeed = v, 10)
                .section("value")
                .toggle("value_scale", () -> XpOrbTweaks.valueScale, v -> XpOrbTweaks.valueScale = v, false)
                .slider("value_scale_max", 1.0F, 5.0F, 0.1F, () -> XpOrbTweaks.valueScaleMax, v -> XpOrbTweaks.valueScaleMax = v, 2.0F)
                .toggle("value_color", () -> XpOrbTweaks.valueColor, v -> XpOrbTweaks.valueColor = v, false)
                .color("value_color_high", () -> XpOrbTweaks.valueColorHigh, v -> XpOrbTweaks.valueColorHigh = v, XpOrbTweaks.DEFAULT_VALUE_COLOR)
                .intSlider("value_max", 10, 100_000, 10, () -> XpOrbTweaks.valueMax, v -> XpOrbTweaks.valueMax = v, 2_477)
                // Our values live in xporbtweaks.json, so persist them on save.
                .save(XpOrbTweaks::save)
                .build();
    }
}
