/*
 * Gives the overlay a small GUI drawing surface: a pose stack, the shared MultiBufferSource, the
 * scaled GUI size, scissor control and color fills, with each fill drawn at once through GpuDraw
 * in GUI mode.
 */
package com.cyroza.invhitanim.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;

import org.joml.Matrix4f;

/** Stand-in for the GuiGraphics surface this mod uses; quads go through our own
 *  GPU pipeline (GpuDraw). */
public final class GuiGraphics {

    private final PoseStack pose = new PoseStack();

    public PoseStack pose() {
        return pose;
    }

    public MultiBufferSource bufferSource() {
        return MultiBufferSource.INSTANCE;
    }

    public int guiWidth() {
        return Minecraft.getInstance().getWindow().getGuiScaledWidth();
    }

    public int guiHeight() {
        return Minecraft.getInstance().getWindow().getGuiScaledHeight();
    }

    public void flush() {
        MultiBufferSource.INSTANCE.endBatch();
    }

    /**
     * Flushes first so quads already queued keep the old scissor; coordinates are GUI pixels for
     * left, top, right and bottom.
     */
    public void enableScissor(int x, int y, int r, int b) {
        flush();
        GpuDraw.scissor = new int[]{x, y, r, b};
    }

    public void disableScissor() {
        flush();
        GpuDraw.scissor = null;
    }

    public void fill(int x, int y, int r, int b, int color) {
        fillGradient(x, y, r, b, color, color);
    }

    /**
     * Vertices run top-left, bottom-left, bottom-right, top-right, with the top color on edge y
     * and the bottom color on edge b, all transformed by the current pose; flush draws the quad
     * immediately.
     */
    public void fillGradient(int x, int y, int r, int b, int top, int bottom) {
        GpuDraw.gui();
        VertexConsumer vc = bufferSource().getBuffer(RenderType.debugQuads());
        Matrix4f m = pose.last().pose();
        vc.addVertex(m, x, y, 0F).setColor(top);
        vc.addVertex(m, x, b, 0F).setColor(bottom);
        vc.addVertex(m, r, b, 0F).setColor(bottom);
        vc.addVertex(m, r, y, 0F).setColor(top);
        flush();
    }
}
