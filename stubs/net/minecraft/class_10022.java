// Stand-in for Minecraft's experience orb render state.
package net.minecraft;

public class class_10022 {
    /** Orb size index 0..10: the texture tile in the 4x4 grid of the 64x64 sheet. */
    public int field_53355;
    /** Age in ticks, tick delta included. */
    public float field_53328;
    /** Packed light: block light in bits 4..7, sky light in bits 20..23. */
    public int field_61820;
    public float field_61822;
}
