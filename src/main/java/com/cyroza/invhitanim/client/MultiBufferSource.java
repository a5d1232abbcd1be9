package com.cyroza.invhitanim.client;

import net.minecraft.class_1600;

import org.lwjgl.opengl.GL11;

// There is a single shared tessellator, so "closing" a batch (drawing the
// previous buffer) is what keeps the draw order: every new vertex source first
// flushes the current batch before being bound.
public class MultiBufferSource {
    public static final BufferSource INSTANCE = new BufferSource();

    private boolean drawing;

    public VertexConsumer getBuffer(RenderType type) {
        // Only one builder is ever open, because each new request closes the previous one.
        endBatch(); // draw whatever is pending before starting a new batch
        // unlit, double-sided, textured quads using the type's texture
        RenderSystem.disableLighting();
        RenderSystem.enableTexture();
        RenderSystem.disableCull();
        RenderSystem.color4f(1f, 1f, 1f, 1f);
        class_1600.method_2965().method_5570().method_5847(type.texture);
        BufferBuilder b = Tesselator.getInstance().getBuilder();
        b.begin(GL11.GL_QUADS, DefaultVertexFormat.POSITION_TEX_COLOR);
        // endBatch acts only while this is set, so calling it again, or with nothing begun, does
        // nothing.
        drawing = true;
        return b;
    }

    public void endBatch() {
        if (drawing) {
            Tesselator.getInstance().end();
            drawing = false;
        }
    }

    /**
     * INSTANCE is the only instance, so the drawing flag is shared by every caller.
     */
    public static final class BufferSource extends MultiBufferSource {}
}
