/*
 * Generates a getter on class_1532 that returns its textures field, a map from class_1653 keys to
 * class_319 values.
 */
package com.cyroza.invhitanim.mixin.client;

import java.util.Map;

import net.minecraft.class_1532;
import net.minecraft.class_1653;
import net.minecraft.class_319;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes the vanilla texture manager's registry. */
@Mixin(class_1532.class)
public interface TextureManagerAccessor {
    @Accessor("textures")
    Map<class_1653, class_319> invhitanim$getTextures();
}
