package com.cyroza.invhitanim.client;

import net.minecraft.class_1600;
import net.minecraft.class_328;
import net.minecraft.class_389;

import org.joml.Matrix4f;
import org.lwjgl.opengl.GL11;

/**
 * Perspective projection with a camera at the origin looking down -Z. The
 * frustum is sized so that the plane Z = -D fills the whole screen.
 */
public final class Scene3D {
    public static final float FOV = 70f;
    /** world distance of the fist / screen plane */
    public static final float D = 1.0f;

    /** screen dimensions in GUI-scaled pixels */
    public final float sw = new class_389(class_1600.method_2965()).method_1045(), sh = new class_389(class_1600.method_2965()).method_1046();
    /** world units per GUI-scaled pixel at depth {@link #D} */
    public final float k;

    public Scene3D() {
        // FOV is the vertical angle, so size the plane by the screen height.
        k = (float) (2.0 * Math.tan(Math.toRadians(FOV / 2.0))) / sh;
    }

    /** World x at depth {@link #D} of a GUI x coordinate, measured from the screen centre. */
    public float wx(float gx) { return (gx - sw / 2f) * k; }

    /** World y at depth {@link #D} of a GUI y coordinate, measured from the screen centre (GUI y points down). */
    public float wy(float gy) { return -(gy - sh / 2f) * k; }

    /** half visible world height at depth {@link #D} */
    public float halfH() { return (sh / 2f) * k; }

    /** half visible world width at depth {@link #D} */
    public float halfW() { return (sw / 2f) * k; }

    /** Set up projection + matrices. {@code (shakeX, shakeY)} world offsets apply. */
    public void begin(float shakeX, float shakeY) {
        RenderSystem.matrixMode(GL11.GL_PROJECTION);
        RenderSystem.pushMatrix();
        RenderSystem.loadIdentity();
        // This FOV and aspect must match those used for k, or wx/wy stop lining up with GUI
        // pixels. The near plane of 0.05 keeps the fist visible at z = -0.13.
        RenderSystem.multMatrix(
                new Matrix4f().perspective(
                        (float) Math.toRadians(FOV), sw / sh, 0.05f, 100f));
        RenderSystem.matrixMode(GL11.GL_MODELVIEW);
        RenderSystem.pushMatrix();
        RenderSystem.loadIdentity();
        // Shake is in world units at depth 1, so 0.06 is about 10 GUI px when sh = 240.
        RenderSystem.translatef(shakeX, shakeY, 0f);

        // Depth is cleared so depth testing inside the scene ignores anything drawn earlier.
        RenderSystem.clear(GL11.GL_DEPTH_BUFFER_BIT,
                class_1600.field_6269);
        RenderSystem.enableDepthTest();
        RenderSystem.depthMask(true);
        RenderSystem.disableFog();
        RenderSystem.enableRescaleNormal();
        RenderSystem.color4f(1, 1, 1, 1);
        class_328.method_846();
        RenderSystem.disableLighting();
    }

    public void end() {
        // The pending batch must be drawn before the matrices are popped, or it would render with
        // the restored ones.
        MultiBufferSource.INSTANCE.endBatch();
        RenderSystem.matrixMode(GL11.GL_MODELVIEW);
        RenderSystem.popMatrix();
        RenderSystem.matrixMode(GL11.GL_PROJECTION);
        RenderSystem.popMatrix();
        RenderSystem.matrixMode(GL11.GL_MODELVIEW);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
        RenderSystem.colorMask(true, true, true, true);
        RenderSystem.depthMask(true);
        RenderSystem.enableTexture();
        RenderSystem.enableAlphaTest();
        RenderSystem.color4f(1, 1, 1, 1);
        class_328.method_846();
    }

    /** Write one screen-space rect to the depth buffer only. */
    public void depthOnlyRect(float gx0, float gy0, float gx1, float gy1, float z) {
        RenderSystem.colorMask(false, false, false, false);
        RenderSystem.disableTexture();
        BufferBuilder bb = Tesselator.getInstance().getBuilder();
        bb.begin(GL11.GL_QUADS, DefaultVertexFormat.POSITION);
        // wx and wy map to GUI pixels only at z = -D, so z must be -D for the rect to cover the
        // given area exactly.
        bb.vertex(wx(gx0), wy(gy0), z).endVertex();
        bb.vertex(wx(gx0), wy(gy1), z).endVertex();
        bb.vertex(wx(gx1), wy(gy1), z).endVertex();
        bb.vertex(wx(gx1), wy(gy0), z).endVertex();
        Tesselator.getInstance().end();
        RenderSystem.enableTexture();
        RenderSystem.colorMask(true, true, true, true);
    }
}
