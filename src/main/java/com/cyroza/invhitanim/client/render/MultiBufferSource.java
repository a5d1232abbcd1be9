/*
 * Holds at most one open vertex batch on the shared INSTANCE. Each getBuffer call first draws the
 * previous batch. It then starts a quad builder in GpuDraw's arena, choosing position-color or
 * position-tex-color by whether the render type has a texture, and returns a consumer that
 * forwards vertex data to that builder. endBatch builds the mesh, passes the batch's texture to
 * GpuDraw and draws it, so batches are drawn in the order they were requested.
 */
package com.cyroza.invhitanim.client.render;

import com.mojang.blaze3d.PrimitiveTopology;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.VertexConsumer;

/** Emulates the BufferSource surface the overlay uses: getBuffer emits the quads
 *  queued so far (order is preserved) and endBatch draws any remainder. */
public final class MultiBufferSource {

    public static final MultiBufferSource INSTANCE = new MultiBufferSource();

    private BufferBuilder builder;
    private RenderType type;

    public VertexConsumer getBuffer(RenderType type) {
        // This must come before GpuDraw.begin, which clears the arena the old builder still writes
        // into.
        endBatch(); // flush the previous batch first
        this.type = type;
        builder = GpuDraw.begin(PrimitiveTopology.QUADS,
                type.texture() == null ? DefaultVertexFormat.POSITION_COLOR : DefaultVertexFormat.POSITION_TEX_COLOR);
        return new VertexConsumer() {
            @Override
            public VertexConsumer addVertex(float x, float y, float z) {
                builder.addVertex(x, y, z);
                return this;
            }

            @Override
            public VertexConsumer setColor(int color) {
                builder.setColor(color);
                return this;
            }

            @Override
            public VertexConsumer setColor(int r, int g, int b, int a) {
                builder.setColor(r, g, b, a);
                return this;
            }

            @Override
            public VertexConsumer setUv(float u, float v) {
                // POSITION_COLOR has no UV element, so UVs are dropped for untextured types.
                if (type.texture() != null) builder.setUv(u, v);
                return this;
            }

            // Neither vertex format holds lightmap or overlay UVs, normals or line width, so this
            // call and the ones below are no-ops.
            @Override
            public VertexConsumer setUv1(int u, int v) {
                return this;
            }

            @Override
            public VertexConsumer setUv2(int u, int v) {
                return this;
            }

            @Override
            public VertexConsumer setNormal(float x, float y, float z) {
                return this;
            }

            @Override
            public VertexConsumer setLineWidth(float width) {
                return this;
            }
        };
    }

    public void endBatch() {
        if (builder == null) return;
        MeshData mesh = builder.build();
        // Cleared before drawing so a repeated endBatch draws nothing; the texture is set just
        // before draw because gui() resets it.
        builder = null;
        GpuDraw.texture(type.texture());
        GpuDraw.draw(mesh);
    }
}
