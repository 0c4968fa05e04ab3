/*
 * Adds an int field to the orb render state, so the renderer can store the orb's value during the
 * state update and read it while drawing.
 */
package com.gardatix.xporbtweaks.mixin;

import com.gardatix.xporbtweaks.duck.XpOrbValueHolder;

import net.minecraft.class_10022;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_10022.class)
public class ExperienceOrbEntityRenderStateMixin implements XpOrbValueHolder {
    /**
     * Stays 0 until the state update sets it.
     */
    @Unique
    private int xporbtweaks$value;

    @Override
    public int xporbtweaks$getValue() {
        return this.xporbtweaks$value;
    }

    @Override
    public void xporbtweaks$setValue(int value) {
        this.xporbtweaks$value = value;
    }
}
