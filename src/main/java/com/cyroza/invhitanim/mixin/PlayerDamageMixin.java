/*
 * Samples method_6122 on the damaged class_988 when applyDamage starts and again when it returns;
 * if the target is a class_798 and the value fell, ServerHooks.onDamage receives the player and
 * damage source. The unique field carries the first sample between the two injections on the same
 * instance.
 */
package com.cyroza.invhitanim.mixin;

import com.cyroza.invhitanim.ServerHooks;

import net.minecraft.class_798;
import net.minecraft.class_856;
import net.minecraft.class_988;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_988.class)
public abstract class PlayerDamageMixin {

    @Unique private float invhitanim$healthBefore;

    @Inject(method = "applyDamage", at = @At("HEAD"))
    private void invhitanim$before(class_856 source, float amount, CallbackInfo ci) {
        this.invhitanim$healthBefore = ((class_988)(Object)this).method_6122();
    }

    @Inject(method = "applyDamage", at = @At("RETURN"))
    private void invhitanim$after(class_856 source, float amount, CallbackInfo ci) {
        if (!((Object)this instanceof class_798)) return;
        class_798 player = (class_798)(Object)this;
        // Only a strict drop counts, so an unchanged or higher value skips the hook.
        if (player.method_6122() < this.invhitanim$healthBefore) {
            ServerHooks.onDamage(player, source);
        }
    }
}
