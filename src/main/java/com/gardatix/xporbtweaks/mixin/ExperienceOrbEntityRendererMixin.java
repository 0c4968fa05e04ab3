/*
 * Alters experience orb drawing only while XpOrbTweaks.active() is true. State update copies the
 * orb's value into the render state and rescales a state field for the shadow. Rendering can be
 * cancelled outright, the matrix scale is replaced, and the submitted quad is rebuilt with a
 * resolved color and a value-dependent size.
 */
package com.gardatix.xporbtweaks.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.gardatix.xporbtweaks.XpOrbTweaks;
import com.gardatix.xporbtweaks.duck.XpOrbValueHolder;

import net.minecraft.class_10022;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_1303;
import net.minecraft.class_1921;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4608;
import net.minecraft.class_902;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_902.class)
public class ExperienceOrbEntityRendererMixin {

    /**
     * Cancelling at HEAD also skips both wrappers below, so no orb is drawn.
     */
    @Inject(method = "method_3966(Lnet/minecraft/class_10022;Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;Lnet/minecraft/class_12075;)V",
        at = @At("HEAD"), cancellable = true)
    private void xporbtweaks$maybeSkip(class_10022 state, class_4587 matrices, class_11659 queue, class_12075 camera, CallbackInfo ci) {
        if (XpOrbTweaks.active() && !XpOrbTweaks.renderOrbs) ci.cancel();
    }

    @WrapOperation(method = "method_3966(Lnet/minecraft/class_10022;Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;Lnet/minecraft/class_12075;)V",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/class_4587;method_22905(FFF)V"))
    private void xporbtweaks$scale(class_4587 matrices, float x, float y, float z, Operation<Void> original) {
        if (!XpOrbTweaks.active()) { original.call(matrices, x, y, z); return; }
        // Discards vanilla's x, y, z and applies one uniform factor bounded to 0.05..2.0.
        float s = XpOrbTweaks.clamp(XpOrbTweaks.scale, 0.05F, 2.0F);
        original.call(matrices, s, s, s);
    }

    /**
     * The last four parameters are the target method's own arguments, which MixinExtras captures
     * so the render state is reachable here.
     */
    @WrapOperation(method = "method_3966(Lnet/minecraft/class_10022;Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;Lnet/minecraft/class_12075;)V",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/class_11659;method_73483(Lnet/minecraft/class_4587;Lnet/minecraft/class_1921;Lnet/minecraft/class_11659$class_11660;)V"))
    private void xporbtweaks$submit(class_11659 self,
                                    class_4587 submitMatrices, class_1921 layer, class_11659.class_11660 vanilla,
                                    Operation<Void> original,
                                    class_10022 state, class_4587 matrices, class_11659 queue, class_12075 camera) {
        if (!XpOrbTweaks.active()) {
            original.call(self, submitMatrices, layer, vanilla);
            return;
        }

        // Texture coordinates of the orb's 16x16 tile in the 64x64 sheet
        int tile = state.field_53355;
        // Tiles run four per row: tile 5 is column 1, row 1, so u spans 0.25..0.5 and v spans
        // 0.25..0.5.
        float u0 = (tile % 4 * 16 + 0) / 64.0F;
        float u1 = (tile % 4 * 16 + 16) / 64.0F;
        float v0 = (tile / 4 * 16 + 0) / 64.0F;
        float v1 = (tile / 4 * 16 + 16) / 64.0F;
        int light = state.field_61820;

        // The value was stored by xporbtweaks$updateState; the cast through Object lets the
        // compiler accept the mixed-in interface.
        int value = ((XpOrbValueHolder) (Object) state).xporbtweaks$getValue();
        int argb = XpOrbTweaks.resolveColor(state.field_53328, value);
        // Each mask keeps a channel in 0..255, so 0xFF80C020 splits into alpha 255, red 128, green
        // 192, blue 32.
        int ca = (argb >>> 24) & 0xFF;
        int cr = (argb >> 16) & 0xFF;
        int cg = (argb >> 8) & 0xFF;
        int cb = argb & 0xFF;

        float g = XpOrbTweaks.valueScale ? XpOrbTweaks.valueScaleFactor(value) : 1.0F;
        // Centred horizontally and raised by 0.25: g 1 gives x -0.5..0.5 and y -0.25..0.75, and g
        // 2 gives x -1..1 and y -0.75..1.25.
        float x0 = -0.5F * g, x1 = 0.5F * g, y0 = 0.25F + -0.5F * g, y1 = 0.25F + 0.5F * g;

        // Replace the vanilla quad with one using the configured color and size
        original.call(self, submitMatrices, layer, (class_11659.class_11660) (entry, consumer) -> {
            // Corners go counter-clockwise from the lower left; the lower edge takes v1 and the
            // upper edge v0.
            xporbtweaks$vertex(consumer, entry, x0, y0, cr, cg, cb, ca, u0, v1, light);
            xporbtweaks$vertex(consumer, entry, x1, y0, cr, cg, cb, ca, u1, v1, light);
            xporbtweaks$vertex(consumer, entry, x1, y1, cr, cg, cb, ca, u1, v0, light);
            xporbtweaks$vertex(consumer, entry, x0, y1, cr, cg, cb, ca, u0, v0, light);
        });
    }

    /**
     * Emits one vertex: position at z 0, RGBA bytes, UV, the fixed class_4608.field_21444 value,
     * light, and normal 0,1,0.
     */
    @Unique
    private static void xporbtweaks$vertex(class_4588 consumer, class_4587.class_4665 entry,
                                           float x, float y,
                                           int red, int green, int blue, int alpha,
                                           float u, float v, int light) {
        consumer.method_56824(entry, x, y, 0.0F)
            .method_1336(red, green, blue, alpha)
            .method_22913(u, v)
            .method_22922(class_4608.field_21444)
            .method_60803(light)
            .method_60831(entry, 0.0F, 1.0F, 0.0F);
    }

    @Inject(method = "method_62434(Lnet/minecraft/class_1303;Lnet/minecraft/class_10022;F)V",
        at = @At("RETURN"))
    private void xporbtweaks$updateState(class_1303 entity, class_10022 state, float tickDelta, CallbackInfo ci) {
        ((XpOrbValueHolder) (Object) state).xporbtweaks$setValue(entity.method_5919());
        if (!XpOrbTweaks.active() || !XpOrbTweaks.scaleShadow) return;
        // Divides by the default scale 0.3, so the default leaves field_61822 unchanged and scale
        // 0.6 doubles it.
        float f = XpOrbTweaks.clamp(XpOrbTweaks.scale, 0.05F, 2.0F) / 0.3F;
        if (XpOrbTweaks.valueScale) f *= XpOrbTweaks.valueScaleFactor(entity.method_5919());
        state.field_61822 *= f;
    }

    /**
     * Replaces the literal 7 in method_24089 with glow passed through clampInt with bounds 0 and
     * 15.
     */
    @ModifyExpressionValue(method = "method_24089(Lnet/minecraft/class_1303;Lnet/minecraft/class_2338;)I",
        at = @At(value = "CONSTANT", args = "intValue=7"))
    private int xporbtweaks$glow(int original) {
        if (!XpOrbTweaks.active()) return original;
        return XpOrbTweaks.clampInt(XpOrbTweaks.glow, 0, 15);
    }
}
