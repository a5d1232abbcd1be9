/*
 * Runs TestCommand.handle on every message at the head of class_518's sendChatMessage and cancels
 * the rest of that method when it returns true; a false result lets the message carry on
 * unchanged.
 */
package com.cyroza.invhitanim.mixin.client;

import com.cyroza.invhitanim.client.TestCommand;

import net.minecraft.class_518;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** The mod's chat command is dispatched here and never reaches the server. */
@Mixin(class_518.class)
public abstract class ChatMixin {

    @Inject(method = "sendChatMessage", at = @At("HEAD"), cancellable = true)
    private void invhitanim$onChat(String message, CallbackInfo ci) {
        if (TestCommand.handle(message)) {
            ci.cancel();
        }
    }
}
