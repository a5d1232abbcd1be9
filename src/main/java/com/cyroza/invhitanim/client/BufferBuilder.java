/*
 * Adapts class_520 to the VertexConsumer interface used by ArrowHit's 2D overlay. begin opens a
 * batch with a draw mode and format, a vertex call writes each position, color and uv calls add
 * attributes, and endVertex finishes the vertex. Chained methods return this, so each vertex is
 * written as one expression.
 */
package com.cyroza.invhitanim.client;

import net.minecraft.class_2522;
import net.minecraft.class_520;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Wraps a {@link class_520}. */
public final class BufferBuilder implements VertexConsumer {
    private final class_520 buffer;

    BufferBuilder(class_520 buffer) {
        this.buffer = buffer;
    }

    public void begin(int mode, class_2522 format) {
        // mode is passed through unchanged, e.g. GL11.GL_QUADS.
        buffer.method_9737(mode, format);
    }

    public BufferBuilder vertex(double x, double y, double z) {
        buffer.method_9742(x, y, z);
        return this;
    }

    @Override
    public BufferBuilder vertex(Matrix4f m, float x, float y, float z) {
        // Applies the matrix's full affine transform to the point before forwarding it as doubles.
        Vector3f v = m.transformPosition(new Vector3f(x, y, z));
        return vertex(v.x, v.y, v.z);
    }

    @Override
    public BufferBuilder uv(float u, float v) {
        buffer.method_9728(u, v);
        return this;
    }

    public BufferBuilder color(float r, float g, float b, float a) {
        buffer.method_9731(r, g, b, a);
        return this;
    }

    @Override
    public BufferBuilder color(int r, int g, int b, int a) {
        buffer.method_9747(r, g, b, a);
        return this;
    }

    @Override
    public void endVertex() {
        buffer.method_9750();
    }
}
