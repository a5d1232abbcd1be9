/*
 * Maps push, pop, translate, scale and quaternion rotation calls straight onto GlStateManager's
 * current matrix, keeping no matrix stack of its own.
 */
package com.cyroza.invhitanim.compat;

import java.nio.FloatBuffer;

import net.minecraft.client.renderer.GlStateManager;

import org.lwjgl.BufferUtils;

public final class PoseStack {

    private static final FloatBuffer MATRIX = BufferUtils.createFloatBuffer(16);

    public void pushPose() { GlStateManager.func_179094_E(); }

    public void popPose() { GlStateManager.func_179121_F(); }

    public void translate(double x, double y, double z) { GlStateManager.func_179137_b(x, y, z); }

    public void scale(float x, float y, float z) { GlStateManager.func_179152_a(x, y, z); }

    public void mulPose(Quaternionf q) {
        float x = q.x, y = q.y, z = q.z, w = q.w;
        MATRIX.clear();
        // Rotation matrix of a unit quaternion, laid out column by column as GL expects; the
        // identity quaternion (0,0,0,1) yields the identity matrix.
        MATRIX.put(new float[]{
                1 - 2 * (y * y + z * z), 2 * (x * y + z * w), 2 * (x * z - y * w), 0,
                2 * (x * y - z * w), 1 - 2 * (x * x + z * z), 2 * (y * z + x * w), 0,
                2 * (x * z + y * w), 2 * (y * z - x * w), 1 - 2 * (x * x + y * y), 0,
                0, 0, 0, 1});
        // flip sets position 0 and limit 16 so all entries are read; the static buffer is shared
        // by every instance and refilled on each call.
        MATRIX.flip();
        GlStateManager.func_179110_a(MATRIX);
    }
}
