// Stand-in for YACL's float slider (range and step in ControllerBuilder).
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public final class FloatSliderControllerBuilder extends ControllerBuilder<Float> {
    private FloatSliderControllerBuilder(Option<Float> option) {
        super(option);
    }

    public static FloatSliderControllerBuilder create(Option<Float> option) {
        return new FloatSliderControllerBuilder(option);
    }
}
