/*
 * Stand-in for YACL's option: name, description, binding and controller, and a pending value taken
 * from the getter that the screen changes and applies through the setter on save.
 */
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.api.controller.ControllerBuilder;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.class_2561;

public final class Option<T> {
    private final Builder<T> binding;
    private final ControllerBuilder<T> controller;
    private T pending;

    private Option(Builder<T> binding) {
        this.binding = binding;
        this.controller = binding.controller.apply(this);
        this.pending = binding.getter.get();
    }

    public static <T> Builder<T> createBuilder() {
        return new Builder<>();
    }

    public class_2561 name() { return binding.name; }
    public OptionDescription description() { return binding.description; }
    public T defaultValue() { return binding.defaultValue; }
    public ControllerBuilder<T> controller() { return controller; }
    public T pendingValue() { return pending; }

    /** A user's change, kept as its controller allows it. */
    public void requestSet(T value) {
        // This stub clamps the value to the slider range, unlike YACL, whose requestSet keeps the
        // value as given.
        pending = controller.limit(value);
    }

    public boolean changed() {
        return !Objects.equals(pending, binding.getter.get());
    }

    public void applyValue() {
        if (changed()) binding.setter.accept(pending);
    }

    public static final class Builder<T> {
        private class_2561 name;
        private OptionDescription description;
        private T defaultValue;
        private Supplier<T> getter;
        private Consumer<T> setter;
        private Function<Option<T>, ControllerBuilder<T>> controller;

        public Builder<T> name(class_2561 name) {
            this.name = name;
            return this;
        }

        public Builder<T> description(OptionDescription description) {
            this.description = description;
            return this;
        }

        public Builder<T> binding(T defaultValue, Supplier<T> getter, Consumer<T> setter) {
            this.defaultValue = defaultValue;
            this.getter = getter;
            this.setter = setter;
            return this;
        }

        public Builder<T> controller(Function<Option<T>, ControllerBuilder<T>> controller) {
            this.controller = controller;
            return this;
        }

        public Option<T> build() {
            return new Option<>(this);
        }
    }
}
