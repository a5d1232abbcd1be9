/*
 * A chainable vertex builder: each setter returns the consumer until endVertex. overlayCoords, uv2
 * and normal return this unchanged by default, so implementers need only supply position, color
 * and uv.
 */
package com.cyroza.invhitanim.client;

import org.joml.Matrix4f;

/** Упрощённый аналог {@code VertexConsumer}. */
public interface VertexConsumer {
    VertexConsumer vertex(Matrix4f pose, float x, float y, float z);

    VertexConsumer color(int r, int g, int b, int a);

    VertexConsumer uv(float u, float v);

    default VertexConsumer overlayCoords(int overlay) {
        return this;
    }

    default VertexConsumer uv2(int light) {
        return this;
    }

    default VertexConsumer normal(Matrix4f pose, float nx, float ny, float nz) {
        return this;
    }

    void endVertex();
}
