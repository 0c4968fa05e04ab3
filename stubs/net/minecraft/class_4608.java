// Stand-in for Minecraft's overlay texture values.
package net.minecraft;

public class class_4608 {
    /** The default overlay: no hurt tint, no white flash. */
    public static final int field_21444 = 10 << 16;
}
