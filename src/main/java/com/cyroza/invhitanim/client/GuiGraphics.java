/*
 * Draws solid and vertical-gradient rectangles in GUI coordinates, transforming each vertex by the
 * top matrix of its own PoseStack, and switches a GL scissor rectangle on and off. Every draw and
 * scissor call first flushes the shared MultiBufferSource batch, so quads queued earlier reach the
 * screen before these.
 */
package com.cyroza.invhitanim.client;

import net.minecraft.class_1600;
import net.minecraft.class_2403;
import net.minecraft.class_389;

import org.lwjgl.opengl.GL11;

/**
 * Minimal GuiGraphics stand-in for the fixed-function renderer: solid and
 * gradient fills through a {@link PoseStack}, plus scissor helpers.
 */
public final class GuiGraphics {
    /**
     * Callers push, translate and pop this stack around draws; Overlay lifts its washes to z 400
     * this way.
     */
    private final PoseStack pose = new PoseStack();

    public PoseStack pose() { return pose; }

    /**
     * A new class_389 is built from the client on each call, so nothing is cached between frames.
     */
    public int guiWidth() {
        return new class_389(class_1600.method_2965()).method_1045();
    }

    public int guiHeight() {
        return new class_389(class_1600.method_2965()).method_1046();
    }

    public void flush() { MultiBufferSource.INSTANCE.endBatch(); }

    public void fill(int x0, int y0, int x1, int y1, int color) { fillGradient(x0, y0, x1, y1, color, color); }

    /** Vertical gradient fill (top colour -> bottom colour), like GuiGraphics.fillGradient. */
    public void fillGradient(int x0, int y0, int x1, int y1, int top, int bottom) {
        // The shared tessellator may still hold a textured batch; drawing it first keeps that
        // batch's quads and state apart from this quad.
        flush();
        RenderSystem.disableDepthTest();
        RenderSystem.disableLighting();
        RenderSystem.disableCull();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableTexture();
        RenderSystem.disableAlphaTest();
        // GL_SMOOTH lets the top and bottom colours blend across the quad; GL_FLAT is restored
        // below.
        class_2403.method_9841(GL11.GL_SMOOTH);

        BufferBuilder b = Tesselator.getInstance().getBuilder();
        // Corners go top-left, bottom-left, bottom-right, top-right, so the top colour sits at y0
        // and the bottom colour at y1.
        b.begin(GL11.GL_QUADS, DefaultVertexFormat.POSITION_COLOR);
        put(b, x0, y0, top);
        put(b, x0, y1, bottom);
        put(b, x1, y1, bottom);
        put(b, x1, y0, top);
        Tesselator.getInstance().end();

        class_2403.method_9841(GL11.GL_FLAT);
        RenderSystem.enableTexture();
        RenderSystem.enableAlphaTest();
        RenderSystem.enableDepthTest();
        RenderSystem.enableCull();
    }

    private void put(BufferBuilder b, int x, int y, int c) {
        // Unpacks ARGB: 0x80FF0000 gives red 255, green 0, blue 0 and alpha 128 from the top byte.
        b.vertex(pose.last().pose(), x, y, 0.0f).color(c >> 16 & 0xFF, c >> 8 & 0xFF, c & 0xFF, c >>> 24 & 0xFF).endVertex();
    }

    public void enableScissor(int x0, int y0, int x1, int y1) {
        flush();
        class_1600 mc = class_1600.method_2965();
        double s = new class_389(mc).method_1049();
        // Scales GUI units by method_1049 and measures y from field_3802 minus the scaled bottom
        // edge, since GL scissor boxes start at the bottom-left; with scale 2, y0 10 and y1 50 the
        // height is 80.
        RenderSystem.enableScissor((int) (x0 * s), (int) (mc.field_3802 - y1 * s), (int) ((x1 - x0) * s), (int) ((y1 - y0) * s));
    }

    /**
     * Flushing first draws pending quads while the old box still clips them.
     */
    public void disableScissor() { flush(); RenderSystem.disableScissor(); }
}
