/*
 * Plays a zombie-arms grab over the captured panel. render takes a time t, and duration() ends it
 * at 1.0. The constants T_CONTACT and T_FOLLOW split that time into approach, drag and withdrawal
 * phases. Before contact the panel stays put; after it, the panel flies along quadratic paths
 * while turning. The hitSound flag lets the two sounds play once per instance, and dispose
 * releases the snapshot the animation was given.
 */
package com.cyroza.invhitanim.client;

import java.util.Random;

import net.minecraft.class_1600;
import net.minecraft.class_1895;
import net.minecraft.class_2927;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.lwjgl.opengl.GL11;

/**
 * Три зомби-клипа: руки врываются в экран (удар) и утаскивают панель
 * инвентаря вверх, влево или вправо.
 */
public final class ZombieAnimation extends ScreenAnimation {
    /**
     * UP drags the panel vertically; FROM_LEFT and FROM_RIGHT share one branch, in which the sign
     * s mirrors the X offsets and rotations.
     */
    public enum Mode { UP, FROM_LEFT, FROM_RIGHT }

    // Фазы: подход рук до контакта, протаскивание панели, уход рук.
    private static final float T_CONTACT = 0.24f;
    private static final float T_FOLLOW = 0.55f;
    private static final float T_END = 1.00f;

    private final Snapshot snap;
    private final Mode mode;
    private final ArmModel leftArm, rightArm;
    /**
     * Fixed per instance in [-0.7, 0.7); UP applies it in full to the Z roll, while the side modes
     * scale it by 0.2.
     */
    private final float spinZ; // чуть крутится при полёте
    private boolean hitSound;

    public ZombieAnimation(Snapshot snap, String entityType, Mode mode) {
        this.snap = snap;
        this.mode = mode;
        this.leftArm = ArmModel.zombie(entityType, false);
        this.rightArm = ArmModel.zombie(entityType, true);
        Random rnd = new Random();
        this.spinZ = (rnd.nextFloat() - 0.5f) * 1.4f;
    }

    @Override
    public float duration() {
        return T_END;
    }

    @Override
    public void render(GuiGraphics gfx, float t) {
        class_1600 mc = class_1600.method_2965();
        // Fires on the first frame whose t reaches T_CONTACT, even if frames skip past it.
        if (!hitSound && t >= T_CONTACT) {
            hitSound = true;
            mc.method_6630().method_7121(
                    class_1895.method_14699(class_2927.field_14174, 0.9f, 1.0f));
            mc.method_6630().method_7121(
                    class_1895.method_14699(class_2927.field_14315, 1.0f, 0.8f));
        }

        gfx.flush();
        Scene3D sc = new Scene3D();
        float x0 = sc.wx(snap.x), x1 = sc.wx(snap.x + snap.w);
        float yT = sc.wy(snap.y), yB = sc.wy(snap.y + snap.h);
        final float pcx = (x0 + x1) / 2f, pcy = (yT + yB) / 2f;
        // These are half-extents in scene units; the quad is centred on the panel centre, so its
        // rotations pivot there.
        final float hw = (x1 - x0) / 2f, hh = (yT - yB) / 2f;
        final float panelZ = -1.0f;
        final float handZ = panelZ + 0.07f;
        // This is the time since contact and is zero before it; e.g. t 0.5 gives tau 0.26.
        final float tau = Math.max(0f, t - T_CONTACT);

        float px = pcx, py = pcy, pz = panelZ, rotX = 0, rotY = 0, rotZ = 0;
        Vector3f lp = new Vector3f(), rp = new Vector3f();
        Vector3f lDir = new Vector3f(), rDir = new Vector3f();

        if (mode == Mode.UP) {
            if (tau > 0f) {
                // At tau 0.26, py rises by 3.4·0.26 + 2.2·0.0676 ≈ 1.03.
                py = pcy + 3.4f * tau + 2.2f * tau * tau;
                pz = panelZ - 0.5f * tau;
                rotX = -1.7f * tau;
                rotZ = spinZ * tau;
            }

            float handY, gamma;
            // Each phase starts where the last one ended (yB − 0.03, then yB + 0.95, with gamma
            // 25, then 50), so handY and gamma stay continuous across the phase boundaries.
            if (t < T_CONTACT) {
                float p = easeOut(seg(t, 0f, T_CONTACT));
                handY = lerp(p, -sc.halfH() - 0.55f, yB - 0.03f);
                gamma = 25f;
            } else if (t < T_FOLLOW) {
                float p = easeOut(seg(t, T_CONTACT, T_FOLLOW));
                handY = lerp(p, yB - 0.03f, yB + 0.95f);
                gamma = lerp(p, 25f, 50f);
            } else {
                float p = easeIn(seg(t, T_FOLLOW, T_END));
                handY = lerp(p, yB + 0.95f, -sc.halfH() - 1.0f);
                gamma = lerp(p, 50f, 15f);
            }
            float gr = (float)Math.toRadians(gamma);
            lp.set(pcx - hw * 0.45f, handY, handZ);
            rp.set(pcx + hw * 0.45f, handY, handZ);
            // gamma tilts both arms from +Z toward +Y; the ±0.22 X components angle the left and
            // right arms toward each other.
            lDir.set(0.22f, (float)Math.sin(gr), (float)Math.cos(gr));
            rDir.set(-0.22f, (float)Math.sin(gr), (float)Math.cos(gr));
        } else {
            float s = mode == Mode.FROM_LEFT ? 1f : -1f;
            if (tau > 0f) {
                // For FROM_LEFT at tau 0.5, px = pcx + 1.8 + 0.5 = pcx + 2.3.
                px = pcx + s * (3.6f * tau + 2.0f * tau * tau);
                pz = panelZ - 0.3f * tau;
                rotY = -s * 1.8f * tau;
                rotZ = -s * 0.7f * tau + spinZ * 0.2f * tau;
                py = pcy + 0.4f * tau;
            }
            // edge is the panel side the hands come from: with s = 1 it is pcx − hw, the left
            // edge, and the hands start beyond −(halfW + 0.6).
            float edge = pcx - s * hw;
            float handX, gamma;
            if (t < T_CONTACT) {
                float p = easeOut(seg(t, 0f, T_CONTACT));
                handX = lerp(p, -s * (sc.halfW() + 0.6f), edge - s * 0.03f);
                gamma = 30f;
            } else if (t < T_FOLLOW) {
                float p = easeOut(seg(t, T_CONTACT, T_FOLLOW));
                handX = lerp(p, edge - s * 0.03f, pcx + s * 0.55f);
                gamma = lerp(p, 30f, 55f);
            } else {
                float p = easeIn(seg(t, T_FOLLOW, T_END));
                handX = lerp(p, pcx + s * 0.55f, -s * (sc.halfW() + 1.1f));
                gamma = lerp(p, 55f, 20f);
            }
            float gr = (float)Math.toRadians(gamma);
            lp.set(handX, pcy + hh * 0.35f, handZ);
            // The lower hand trails the upper one by 0.04 along the approach direction.
            rp.set(handX - s * 0.04f, pcy - hh * 0.35f, handZ);
            lDir.set(s * (float)Math.sin(gr), -0.05f, (float)Math.cos(gr));
            rDir.set(s * (float)Math.sin(gr), 0.05f, (float)Math.cos(gr));
        }

        // The shake decays from 0.012 at contact; at t 0.34 it is 0.012·e^−1 ≈ 0.0044. The unequal
        // sin and cos frequencies make the offset jitter.
        float shake = t >= T_CONTACT
                ? 0.012f * (float)Math.exp(-(t - T_CONTACT) * 10f) : 0f;
        sc.begin((float)Math.sin(t * 67f) * shake, (float)Math.cos(t * 51f) * shake);

        // панель
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.enableTexture();
        RenderSystem.disableAlphaTest();
        RenderSystem.color4f(1, 1, 1, 1);
        mc.method_5570().method_5847(snap.tex);
        // Because of the order translate, X, Y, Z, the quad turns about its own centre and is then
        // placed at (px, py, pz).
        Matrix4f m = new Matrix4f().translate(px, py, pz)
                .rotateX(rotX).rotateY(rotY).rotateZ(rotZ);
        BufferBuilder bb = Tesselator.getInstance().getBuilder();
        bb.begin(GL11.GL_QUADS, DefaultVertexFormat.POSITION_TEX_COLOR);
        // The vertex (−hw, hh) gets uv (0, 0), matching ShardMesh, which maps yT to v 0.
        LegacyRender.vertex(bb, m, -hw, hh, 0f).uv(0f, 0f).color(1f, 1f, 1f, 1f).endVertex();
        LegacyRender.vertex(bb, m, -hw, -hh, 0f).uv(0f, 1f).color(1f, 1f, 1f, 1f).endVertex();
        LegacyRender.vertex(bb, m, hw, -hh, 0f).uv(1f, 1f).color(1f, 1f, 1f, 1f).endVertex();
        LegacyRender.vertex(bb, m, hw, hh, 0f).uv(1f, 0f).color(1f, 1f, 1f, 1f).endVertex();
        Tesselator.getInstance().end();

        // Restores the alpha test that was disabled for the panel before the arms draw.
        RenderSystem.enableAlphaTest();
        // руки зомби
        PoseStack ps = new PoseStack();
        MultiBufferSource.BufferSource buf = MultiBufferSource.INSTANCE;
        leftArm.render(ps, buf, lp, lDir, 0f, 1.2f);
        rightArm.render(ps, buf, rp, rDir, 0f, 1.2f);
        // Pairs with the sc.begin call above.
        sc.end();
    }

    @Override
    public void dispose() {
        // After this, render would bind an id already removed from the texture manager's map.
        snap.release();
    }
}
