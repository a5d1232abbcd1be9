package com.cyroza.invhitanim.mixin.client;

import com.cyroza.invhitanim.client.AnimManager;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Пропускает отрисовку экрана, когда AnimManager велит его спрятать, и
 * покачивает весь интерфейс, пока AnimManager отдаёт ненулевую тряску.
 */
@Mixin(Screen.class)
public abstract class ScreenMixin {

    /**
     * Set only when before() pushed a matrix, so after() pops exactly once and the pose stack
     * stays balanced.
     */
    @Unique private boolean invhitanim$shakePushed;

    @Inject(method = "extractRenderStateWithTooltipAndSubtitles", at = @At("HEAD"), cancellable = true)
    private void invhitanim$before(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        Screen self = (Screen) (Object) this;
        // Cancelling happens before any push, so no matrix is left on the stack.
        if (AnimManager.hideScreen(self)) {             // экран спрятан — ничего не рисуем вообще
            ci.cancel();
            return;
        }
        float shake = AnimManager.screenShake(self);
        // Shake is the peak offset in GUI units, e.g. 3 gives offsets within ±3; below 0.01
        // nothing is pushed.
        if (shake > 0.01f) {
            // по синусоиде со своей частотой на каждую ось
            double t = System.nanoTime() / 1_000_000_000.0;
            // Different frequencies per axis keep the offset from tracing a fixed circle.
            float dx = (float) Math.sin(t * 90) * shake;
            float dy = (float) Math.cos(t * 70) * shake;
            g.pose().pushMatrix().translate(dx, dy);
            invhitanim$shakePushed = true;
        }
    }

    @Inject(method = "extractRenderStateWithTooltipAndSubtitles", at = @At("RETURN"))
    private void invhitanim$after(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        if (invhitanim$shakePushed) {
            g.pose().popMatrix();
            invhitanim$shakePushed = false;
        }
    }
}
