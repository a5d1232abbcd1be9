/*
 * Routes the render and removed methods of class_388 through AnimManager, each hook casting this
 * to class_388. Before rendering, AnimManager decides whether the body runs; after it, AnimManager
 * gets a post call; on removal, it is told of closing.
 */
package com.cyroza.invhitanim.mixin.client;

import com.cyroza.invhitanim.client.AnimManager;
import com.cyroza.invhitanim.client.GuiGraphics;

import net.minecraft.class_388;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Пропускает отрисовку экрана, когда AnimManager велит его спрятать; покачивание
 * интерфейса AnimManager делает сам, вокруг отрисовки экрана.
 */
@Mixin(class_388.class)
public abstract class ScreenMixin {

    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void invhitanim$before(int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // экран спрятан — ничего не рисуем вообще
        if (!AnimManager.onScreenRenderPre((class_388) (Object) this, new GuiGraphics())) {
            // Cancelling at HEAD returns before the original body, so the RETURN hook below is
            // never reached and no post call follows.
            ci.cancel();
        }
    }

    @Inject(method = "render", at = @At("RETURN"))
    private void invhitanim$after(int mouseX, int mouseY, float delta, CallbackInfo ci) {
        AnimManager.onScreenRenderPost((class_388) (Object) this, new GuiGraphics());
    }

    /**
     * Runs at HEAD, so AnimManager is notified before the removal logic itself executes.
     */
    @Inject(method = "removed", at = @At("HEAD"))
    private void invhitanim$closing(CallbackInfo ci) {
        AnimManager.onScreenClosing((class_388) (Object) this);
    }
}
