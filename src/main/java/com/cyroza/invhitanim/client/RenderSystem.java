/*
 * Static wrappers that forward GL state and matrix calls, mostly to class_2403 methods and, for
 * scissoring, straight to GL11. No wrapper keeps any state of its own, so callers must pair each
 * enable with a disable and each push with a pop, as Scene3D.begin and Scene3D.end do.
 */
package com.cyroza.invhitanim.client;

import java.nio.FloatBuffer;

import net.minecraft.class_2403;

import org.joml.Matrix4f;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public final class RenderSystem {
    public static void matrixMode(int mode) { class_2403.method_9847(mode); }

    public static void pushMatrix() { class_2403.method_9791(); }

    public static void popMatrix() { class_2403.method_9792(); }

    public static void loadIdentity() { class_2403.method_9790(); }

    /**
     * Copies the JOML matrix into a new 16-float buffer in column-major order, the layout GL
     * matrix calls expect, and hands it to class_2403.method_9810.
     */
    public static void multMatrix(Matrix4f m) {
        FloatBuffer b = BufferUtils.createFloatBuffer(16);
        m.get(b);
        class_2403.method_9810(b);
    }

    public static void translate(double x, double y, double z) { class_2403.method_9814(x, y, z); }

    public static void translatef(float x, float y, float z) { class_2403.method_9816(x, y, z); }

    // the mac flag is ignored
    public static void clear(int mask, boolean mac) { class_2403.method_9845(mask); }

    /**
     * Colour uses source alpha over one minus source alpha, so a quad at alpha 0.25 shows 25
     * percent of its colour and 75 percent of what lay beneath; alpha keeps the source value.
     */
    public static void defaultBlendFunc() {
        class_2403.method_9805(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
    }

    public static void color4f(float r, float g, float b, float a) { class_2403.method_9825(r, g, b, a); }

    public static void depthMask(boolean b) { class_2403.method_9811(b); }

    public static void colorMask(boolean r, boolean g, boolean b, boolean a) { class_2403.method_9812(r, g, b, a); }

    /**
     * Takes framebuffer pixels with a bottom-left origin; GuiGraphics.enableScissor converts from
     * GUI coordinates before calling this.
     */
    public static void enableScissor(int x, int y, int w, int h) {
        GL11.glEnable(GL11.GL_SCISSOR_TEST);
        GL11.glScissor(x, y, w, h);
    }

    public static void disableScissor() { GL11.glDisable(GL11.GL_SCISSOR_TEST); }

    public static void enableDepthTest() { class_2403.method_9840(); }

    public static void disableDepthTest() { class_2403.method_9838(); }

    public static void enableBlend() { class_2403.method_9843(); }

    public static void disableBlend() { class_2403.method_9842(); }

    public static void enableCull() { class_2403.method_9848(); }

    public static void disableCull() { class_2403.method_9850(); }

    public static void enableTexture() { class_2403.method_9855(); }

    public static void disableTexture() { class_2403.method_9856(); }

    public static void enableAlphaTest() { class_2403.method_9828(); }

    public static void disableAlphaTest() { class_2403.method_9822(); }

    public static void disableFog() { class_2403.method_9846(); }

    public static void enableRescaleNormal() { class_2403.method_9788(); }

    public static void disableLighting() { class_2403.method_9832(); }
}
