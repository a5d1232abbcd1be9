/*
 * Generates read-only getters on class_409 for its x, y, backgroundWidth and backgroundHeight
 * fields, each name prefixed with invhitanim$.
 */
package com.cyroza.invhitanim.mixin.client;

import net.minecraft.class_409;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_409.class)
public interface ContainerScreenAccessor {
    @Accessor("x")
    int invhitanim$getLeft();

    @Accessor("y")
    int invhitanim$getTop();

    @Accessor("backgroundWidth")
    int invhitanim$getWidth();

    @Accessor("backgroundHeight")
    int invhitanim$getHeight();
}
