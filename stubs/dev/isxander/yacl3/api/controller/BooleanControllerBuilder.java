// Stand-in for YACL's yes/no controller.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public final class BooleanControllerBuilder extends ControllerBuilder<Boolean> {
    public boolean yesNo;
    public boolean coloured;

    private BooleanControllerBuilder(Option<Boolean> option) {
        super(option);
    }

    public static BooleanControllerBuilder create(Option<Boolean> option) {
        return new BooleanControllerBuilder(option);
    }

    public BooleanControllerBuilder yesNoFormatter() {
        yesNo = true;
        return this;
    }

    public BooleanControllerBuilder coloured(boolean coloured) {
        this.coloured = coloured;
        return this;
    }
}
