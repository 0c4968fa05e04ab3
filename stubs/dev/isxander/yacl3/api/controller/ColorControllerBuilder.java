// Stand-in for YACL's colour controller.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

import java.awt.Color;

public final class ColorControllerBuilder extends ControllerBuilder<Color> {
    public boolean allowAlpha;

    private ColorControllerBuilder(Option<Color> option) {
        super(option);
    }

    public static ColorControllerBuilder create(Option<Color> option) {
        return new ColorControllerBuilder(option);
    }

    public ColorControllerBuilder allowAlpha(boolean allowAlpha) {
        this.allowAlpha = allowAlpha;
        return this;
    }
}
