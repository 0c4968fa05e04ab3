// Stand-in for YACL's controller builders: keeps a controller's settings; a slider keeps a value inside its range.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public class ControllerBuilder<T> {
    protected final Option<T> option;
    /** Slider range and step; null for other controllers. */
    public T min, max, step;

    protected ControllerBuilder(Option<T> option) {
        this.option = option;
    }

    public ControllerBuilder<T> range(T min, T max) {
        this.min = min;
        this.max = max;
        return this;
    }

    public ControllerBuilder<T> step(T step) {
        this.step = step;
        return this;
    }

    /** The value as this controller can hold it. */
    @SuppressWarnings("unchecked")
    public T limit(T value) {
        if (min == null) return value;
        Comparable<T> v = (Comparable<T>) value;
        return v.compareTo(min) < 0 ? min : v.compareTo(max) > 0 ? max : value;
    }
}
