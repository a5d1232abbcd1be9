/*
 * Holds only a texture, which MultiBufferSource.getBuffer binds before it starts a quad batch.
 */
package com.cyroza.invhitanim.client;

import net.minecraft.class_1653;

public final class RenderType {
    final class_1653 texture;

    private RenderType(class_1653 texture) { this.texture = texture; }

    public static RenderType entityCutoutNoCull(class_1653 texture) {
        return new RenderType(texture);
    }
}
