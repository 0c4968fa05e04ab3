/*
 * Builds the YACL configuration screen, binding each option directly to a static field of
 * XpOrbTweaks through getter and setter lambdas. Small helpers derive each option's name and
 * description from one id and attach a matching controller. create assembles the options into
 * categories and groups, and hooks XpOrbTweaks.save to the screen's save action. Colors are stored
 * as ARGB ints but edited as java.awt.Color values.
 */
package com.gardatix.xporbtweaks.config;

import com.gardatix.xporbtweaks.XpOrbTweaks;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.controller.BooleanControllerBuilder;
import dev.isxander.yacl3.api.controller.ColorControllerBuilder;
import dev.isxander.yacl3.api.controller.FloatSliderControllerBuilder;
import dev.isxander.yacl3.api.controller.IntegerSliderControllerBuilder;

import java.awt.Color;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public final class XpOrbTweaksScreen {
    /**
     * Not instantiable; every member is static.
     */
    private XpOrbTweaksScreen() {}

    /**
     * Wraps the key xporbtweaks.option.<id> as the option name, so id glow gives
     * xporbtweaks.option.glow.
     */
    private static class_2561 key(String id) {
        return class_2561.method_43471("xporbtweaks.option." + id);
    }

    /**
     * Uses the name key with .desc appended, so glow gives xporbtweaks.option.glow.desc, built
     * into the option's description.
     */
    private static OptionDescription desc(String id) {
        return OptionDescription.createBuilder()
            .text(class_2561.method_43471("xporbtweaks.option." + id + ".desc"))
            .build();
    }

    /**
     * On/off option shown with coloured yes/no labels. def is the value the binding resets to,
     * getter reads the live static field, and setter writes the chosen value back to it.
     */
    private static Option<Boolean> toggle(String id, boolean def, Supplier<Boolean> getter, Consumer<Boolean> setter) {
        return Option.<Boolean>createBuilder()
            .name(key(id)).description(desc(id))
            .binding(def, getter, setter)
            .controller(opt -> BooleanControllerBuilder.create(opt).yesNoFormatter().coloured(true))
            .build();
    }

    /**
     * Float slider limited to min..max in increments of step. For scale, 0.05..2.0 with step 0.01
     * moves in hundredths, the same bounds the renderer passes to clamp.
     */
    private static Option<Float> slider(String id, float def, float min, float max, float step,
                                        Supplier<Float> getter, Consumer<Float> setter) {
        return Option.<Float>createBuilder()
            .name(key(id)).description(desc(id))
            .binding(def, getter, setter)
            .controller(opt -> FloatSliderControllerBuilder.create(opt).range(min, max).step(step))
            .build();
    }

    /**
     * Integer counterpart of slider; for glow, the range 0..15 with step 1 gives sixteen
     * positions.
     */
    private static Option<Integer> intSlider(String id, int def, int min, int max, int step,
                                             Supplier<Integer> getter, Consumer<Integer> setter) {
        return Option.<Integer>createBuilder()
            .name(key(id)).description(desc(id))
            .binding(def, getter, setter)
            .controller(opt -> IntegerSliderControllerBuilder.create(opt).range(min, max).step(step))
            .build();
    }

    /**
     * Edits an ARGB int as a Color. new Color(int, true) keeps the alpha byte and getRGB returns
     * it, so 0x80FF0000 round-trips to the same int with alpha 128. allowAlpha lets the picker
     * change that byte as well.
     */
    private static Option<Color> colorPicker(String id, int def, Supplier<Integer> getter, Consumer<Integer> setter) {
        return Option.<Color>createBuilder()
            .name(key(id)).description(desc(id))
            .binding(new Color(def, true), () -> new Color(getter.get(), true), v -> setter.accept(v.getRGB()))
            .controller(opt -> ColorControllerBuilder.create(opt).allowAlpha(true))
            .build();
    }

    /**
     * Returns the generated screen, with parent as the screen to go back to. Defaults such as glow
     * 7 and scale 0.3 match constants the renderer mixin relies on; the shadow factor divides by
     * 0.3. XpOrbTweaks.save is registered as the action run when the user saves.
     */
    public static class_437 create(class_437 parent) {
        // The first category holds only the master toggle; the second groups the per-orb settings:
        // visibility and glow, scale, pulse, colors, rainbow, and value-based size and color.
        return YetAnotherConfigLib.createBuilder()
            .title(class_2561.method_43471("xporbtweaks.title"))
            .category(ConfigCategory.createBuilder()
                .name(class_2561.method_43471("xporbtweaks.category.general"))
                .option(toggle("mod_enabled", true,
                    () -> XpOrbTweaks.enabled, v -> XpOrbTweaks.enabled = v))
                .build())
            .category(ConfigCategory.createBuilder()
                .name(class_2561.method_43471("xporbtweaks.category.orbs"))
                .group(OptionGroup.createBuilder()
                    .name(class_2561.method_43471("xporbtweaks.group.general"))
                    .option(toggle("render_orbs", true,
                        () -> XpOrbTweaks.renderOrbs, v -> XpOrbTweaks.renderOrbs = v))
                    .option(intSlider("glow", 7, 0, 15, 1,
                        () -> XpOrbTweaks.glow, v -> XpOrbTweaks.glow = v))
                    .build())
                .group(OptionGroup.createBuilder()
                    .name(class_2561.method_43471("xporbtweaks.group.scale"))
                    .option(slider("scale", 0.3F, 0.05F, 2.0F, 0.01F,
                        () -> XpOrbTweaks.scale, v -> XpOrbTweaks.scale = v))
                    .option(toggle("scale_shadow", true,
                        () -> XpOrbTweaks.scaleShadow, v -> XpOrbTweaks.scaleShadow = v))
                    .build())
                .group(OptionGroup.createBuilder()
                    .name(class_2561.method_43471("xporbtweaks.group.pulse"))
                    .option(toggle("should_pulse", true,
                        () -> XpOrbTweaks.shouldPulse, v -> XpOrbTweaks.shouldPulse = v))
                    .option(intSlider("pulse_speed", 10, 0, 50, 1,
                        () -> XpOrbTweaks.pulseSpeed, v -> XpOrbTweaks.pulseSpeed = v))
                    .build())
                .group(OptionGroup.createBuilder()
                    .name(class_2561.method_43471("xporbtweaks.group.color"))
                    .option(colorPicker("color", XpOrbTweaks.DEFAULT_COLOR,
                        () -> XpOrbTweaks.color, v -> XpOrbTweaks.color = v))
                    .option(colorPicker("pulse_color", XpOrbTweaks.DEFAULT_PULSE_COLOR,
                        () -> XpOrbTweaks.pulseColor, v -> XpOrbTweaks.pulseColor = v))
                    .build())
                .group(OptionGroup.createBuilder()
                    .name(class_2561.method_43471("xporbtweaks.group.rainbow"))
                    .option(toggle("rainbow", false,
                        () -> XpOrbTweaks.rainbow, v -> XpOrbTweaks.rainbow = v))
                    .option(intSlider("rainbow_opacity", 255, 0, 255, 1,
                        () -> XpOrbTweaks.rainbowOpacity, v -> XpOrbTweaks.rainbowOpacity = v))
                    .option(intSlider("rainbow_speed", 10, 1, 50, 1,
                        () -> XpOrbTweaks.rainbowSpeed, v -> XpOrbTweaks.rainbowSpeed = v))
                    .build())
                .group(OptionGroup.createBuilder()
                    .name(class_2561.method_43471("xporbtweaks.group.value"))
                    .option(toggle("value_scale", false,
                        () -> XpOrbTweaks.valueScale, v -> XpOrbTweaks.valueScale = v))
                    .option(slider("value_scale_max", 2.0F, 1.0F, 5.0F, 0.1F,
                        () -> XpOrbTweaks.valueScaleMax, v -> XpOrbTweaks.valueScaleMax = v))
                    .option(toggle("value_color", false,
                        () -> XpOrbTweaks.valueColor, v -> XpOrbTweaks.valueColor = v))
                    .option(colorPicker("value_color_high", XpOrbTweaks.DEFAULT_VALUE_COLOR,
                        () -> XpOrbTweaks.valueColorHigh, v -> XpOrbTweaks.valueColorHigh = v))
                    .option(intSlider("value_max", 2477, 10, 100000, 10,
                        () -> XpOrbTweaks.valueMax, v -> XpOrbTweaks.valueMax = v))
                    .build())
                .build())
            .save(XpOrbTweaks::save)
            .build()
            .generateScreen(parent);
    }
}
