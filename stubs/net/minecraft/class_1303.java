// Stand-in for Minecraft's experience orb entity.
package net.minecraft;

public class class_1303 {
    private final int value;
    /** Ticks since the orb appeared. */
    public int age;
    /** The world's block light at the orb's position; the stand-in world has no blocks of its own. */
    public int blockLight;

    public class_1303(int value) {
        this.value = value;
    }

    /** The orb's experience value. */
    public int method_5919() {
        return value;
    }

    /** The orb's block position. */
    public class_2338 method_24515() {
        // This gives a new empty position on every call, not the orb's real one.
        return new class_2338();
    }
}
