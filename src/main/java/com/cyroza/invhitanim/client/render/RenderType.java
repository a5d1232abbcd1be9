package com.cyroza.invhitanim.client.render;

import net.minecraft.resources.Identifier;

/** Subset of the vanilla RenderType API this mod uses, backed by GpuDraw.
 *  A null texture means color-only quads. */
public record RenderType(Identifier texture) {

    /**
     * Only the texture is kept. GpuDraw pipelines never cull and have no cutout stage.
     */
    public static RenderType entityCutoutNoCull(Identifier texture) {
        return new RenderType(texture);
    }

    public static RenderType debugQuads() {
        return new RenderType(null);
    }
}
