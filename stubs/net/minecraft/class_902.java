/*
 * Stand-in for Minecraft's experience orb renderer, with the plain behaviour that the mod's mixins
 * hook: the state update, the block light with its constant 7, and one textured quad per orb.
 */
package net.minecraft;

public class class_902 {
    private static final class_1921 LAYER = new class_1921("textures/entity/experience_orb.png");

    /** Updates the render state from the orb each frame. */
    public void method_62434(class_1303 entity, class_10022 state, float tickDelta) {
        state.field_53328 = entity.age + tickDelta;
        // Grows with the value; the largest orb is reached at 2477 XP.
        state.field_53355 = Math.min(10, (int) (10 * Math.log1p(Math.max(0, entity.method_5919())) / Math.log1p(2477)));
        state.field_61820 = method_24089(entity, entity.method_24515()) << 4;
        state.field_61822 = 0.15F;
    }

    /** Block light of the orb: the world's block light plus 7. */
    protected int method_24089(class_1303 entity, class_2338 pos) {
        return Math.max(0, Math.min(15, entity.blockLight + 7));
    }

    /** Renders one orb. */
    public void method_3966(class_10022 state, class_4587 matrices, class_11659 queue, class_12075 camera) {
        // The camera state is never read, so the quad keeps its own facing, whereas Minecraft's
        // renderer turns it toward the camera.
        matrices.method_22903();
        matrices.method_22905(0.3F, 0.3F, 0.3F);
        int tile = state.field_53355;
        float u0 = tile % 4 * 16 / 64.0F, u1 = (tile % 4 * 16 + 16) / 64.0F;
        float v0 = tile / 4 * 16 / 64.0F, v1 = (tile / 4 * 16 + 16) / 64.0F;
        int red = (int) ((Math.sin(state.field_53328 / 2.0F) + 1.0F) * 127.5F);
        int light = state.field_61820;
        queue.method_73483(matrices, LAYER, (entry, consumer) -> {
            vertex(consumer, entry, -0.5F, -0.25F, red, u0, v1, light);
            vertex(consumer, entry, 0.5F, -0.25F, red, u1, v1, light);
            vertex(consumer, entry, 0.5F, 0.75F, red, u1, v0, light);
            vertex(consumer, entry, -0.5F, 0.75F, red, u0, v0, light);
        });
        matrices.method_22909();
    }

    private static void vertex(class_4588 consumer, class_4587.class_4665 entry, float x, float y, int red,
                               float u, float v, int light) {
        // Blue is always 0 here, whereas Minecraft's orb renderer also pulses blue with the orb's
        // age.
        consumer.method_56824(entry, x, y, 0.0F).method_1336(red, 255, 0, 128).method_22913(u, v)
            .method_22922(class_4608.field_21444).method_60803(light).method_60831(entry, 0.0F, 1.0F, 0.0F);
    }
}
