/*
 * Builds a single textured box for an iron golem arm or a zombie-type arm. It draws that box so
 * the arm's tip sits at a given pivot, with the arm's length along a forward direction. The
 * factories set the texture size, the box size and offset, the texture and the tip point in model
 * pixels. render flushes buffered draws, then builds translate, rotate, roll, scale and tip offset
 * on the pose stack. It then draws the box through the legacy matrix stack using that pose.
 */
package com.cyroza.invhitanim.client;

import net.minecraft.class_1600;
import net.minecraft.class_1653;
import net.minecraft.class_444;
import net.minecraft.class_467;

import org.joml.Quaternionf;
import org.joml.Vector3f;

// a single arm box: the iron golem arm or a zombie-family arm

public final class ArmModel {

    private final class_467 part;
    private final class_1653 tex;
    // tip of the arm in model pixels
    private final float tipX;
    private final float tipY;

    private ArmModel(class_467 p, String texture, float tx, float ty) {
        this.part = p;
        this.tex = new class_1653(texture);
        this.tipX = tx;
        this.tipY = ty;
    }

    /**
     * The tip is at the far y end of the 4x30x6 box and centered in x: -13 + 4/2 = -11 for the
     * right arm, 9 + 2 = 11 for the left, and -2.5 + 30 = 27.5. The two sides also use different
     * texture offsets, 60,21 and 60,58.
     */
    public static ArmModel golem(boolean right) {
        final class_444 m = new class_444() {};
        m.field_1494 = 128;
        m.field_1495 = 128;
        final class_467 p = new class_467(m, 60, right ? 21 : 58);
        p.method_1188(right ? -13.0f : 9.0f, -2.5f, -3.0f, 4, 30, 6);
        return new ArmModel(p, "textures/entity/iron_golem.png", right ? -11.0f : 11.0f, 27.5f);
    }

    /**
     * The tip is again at the box's far end: -3 + 2 = -1 on the right, -1 + 2 = 1 on the left, and
     * -2 + 12 = 10. Any type without a listed texture falls back to the zombie skin.
     */
    public static ArmModel zombie(String type, boolean right) {
        final class_444 m = new class_444() {};
        m.field_1494 = 64;
        m.field_1495 = 64;
        final class_467 p = new class_467(m, 40, 16);
        p.field_1603 = !right;
        p.method_1188(right ? -3.0f : -1.0f, -2.0f, -2.0f, 4, 12, 4);
        // zombie skin unless the type has its own
        String texture = "textures/entity/zombie/zombie.png";
        if (type.equals("minecraft:husk")) {
            texture = "textures/entity/zombie/husk.png";
        } else if (type.equals("minecraft:zombie_pigman")) {
            texture = "textures/entity/zombie_pigman.png";
        }
        return new ArmModel(p, texture, right ? -1.0f : 1.0f, 10.0f);
    }

    // pending buffered draws are flushed first
    public void render(PoseStack ps, MultiBufferSource buffers,
                       Vector3f pivot, Vector3f forward, float roll, float scale) {
        buffers.endBatch();
        ps.pushPose();
        ps.translate(pivot.x, pivot.y, pivot.z);
        final Vector3f f = new Vector3f(forward).normalize();
        // rotationTo turns the model's +Y axis, the arm's length, onto forward, and the roll then
        // spins the arm about that same axis.
        ps.mulPose(new Quaternionf().rotationTo(0, 1, 0, f.x, f.y, f.z));
        ps.mulPose(new Quaternionf().rotationY(roll));
        // Scaling before the tip offset keeps the tip fixed at the pivot at any scale, and
        // dividing pixels by 16 matches the 0.0625 passed to method_1186.
        ps.scale(scale, scale, scale);
        // move the arm so its tip sits at the origin
        ps.translate(-tipX / 16.0f, -tipY / 16.0f, 0);

        RenderSystem.pushMatrix();
        // The pose-stack matrix is applied to the legacy matrix stack, because the box is drawn
        // through that stack rather than through the buffers.
        RenderSystem.multMatrix(ps.last().pose());
        RenderSystem.enableTexture();
        RenderSystem.disableCull();
        RenderSystem.disableLighting();
        RenderSystem.enableAlphaTest();
        RenderSystem.color4f(1, 1, 1, 1);
        class_1600.method_2965().method_5570().method_5847(tex);
        part.method_1186(0.0625f);
        RenderSystem.popMatrix();

        ps.popPose();
    }
}
