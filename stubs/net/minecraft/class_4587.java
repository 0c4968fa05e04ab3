// Stand-in for Minecraft's matrix stack: each entry keeps the scale applied to it, no GL.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new class_4665(1.0F, 1.0F, 1.0F));
    }

    /** Push. */
    public void method_22903() {
        class_4665 top = stack.peek();
        stack.push(new class_4665(top.scaleX, top.scaleY, top.scaleZ));
    }

    /** Pop. */
    public void method_22909() {
        stack.pop();
    }

    /** Scales the top entry. */
    public void method_22905(float x, float y, float z) {
        // This multiplies the three scales in place, whereas Minecraft multiplies the entry's
        // position and normal matrices.
        class_4665 top = stack.peek();
        top.scaleX *= x;
        top.scaleY *= y;
        top.scaleZ *= z;
    }

    /** The top entry. */
    public class_4665 method_23760() {
        return stack.peek();
    }

    /** One matrix entry. */
    public static final class class_4665 {
        public float scaleX, scaleY, scaleZ;

        public class_4665(float scaleX, float scaleY, float scaleZ) {
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.scaleZ = scaleZ;
        }
    }
}
