// Stand-in for Minecraft's vertex consumer: records every vertex instead of drawing it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_4588 {
    public final List<Vertex> vertices = new ArrayList<>();

    public static final class Vertex {
        public float x, y, z, u, v, normalX, normalY, normalZ;
        public int argb, overlay, light;
    }

    private Vertex last() {
        return vertices.get(vertices.size() - 1);
    }

    /** Starts a vertex at a position. */
    public class_4588 method_56824(class_4587.class_4665 entry, float x, float y, float z) {
        // The entry is ignored, so positions are stored untransformed, whereas Minecraft
        // multiplies them by the entry's position matrix.
        Vertex v = new Vertex();
        v.x = x;
        v.y = y;
        v.z = z;
        vertices.add(v);
        return this;
    }

    /** Colour, each channel 0..255. */
    public class_4588 method_1336(int red, int green, int blue, int alpha) {
        last().argb = alpha << 24 | red << 16 | green << 8 | blue;
        return this;
    }

    /** Texture coordinates. */
    public class_4588 method_22913(float u, float v) {
        last().u = u;
        last().v = v;
        return this;
    }

    public class_4588 method_22922(int overlay) {
        last().overlay = overlay;
        return this;
    }

    public class_4588 method_60803(int light) {
        last().light = light;
        return this;
    }

    /** Normal. */
    public class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z) {
        // The normal is stored as given, whereas Minecraft transforms it by the entry's normal
        // matrix.
        last().normalX = x;
        last().normalY = y;
        last().normalZ = z;
        return this;
    }
}
