// Stand-in for Minecraft's ordered render command queue: runs each custom draw at once and keeps what it wrote.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_11659 {
    public final List<Submit> submitted = new ArrayList<>();

    /** One custom draw: the matrix entry at submission, its layer and the vertices it wrote. */
    public record Submit(class_4587.class_4665 matrix, class_1921 layer, class_4588 vertices) {
    }

    /** Submits a custom draw. */
    public void method_73483(class_4587 matrices, class_1921 layer, class_11660 renderer) {
        class_4587.class_4665 top = matrices.method_23760();
        class_4587.class_4665 entry = new class_4587.class_4665(top.scaleX, top.scaleY, top.scaleZ);
        class_4588 consumer = new class_4588();
        renderer.render(entry, consumer);
        submitted.add(new Submit(entry, layer, consumer));
    }

    /** The custom draw callback. */
    public interface class_11660 {
        void render(class_4587.class_4665 entry, class_4588 consumer);
    }
}
