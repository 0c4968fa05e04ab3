// Stand-in for Minecraft's render layer: the texture a draw uses.
package net.minecraft;

public class class_1921 {
    public final String texture;

    public class_1921(String texture) {
        this.texture = texture;
    }
}
