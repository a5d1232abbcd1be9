package com.cyroza.invhitanim.client;

import java.util.Random;

import net.minecraft.class_1600;
import net.minecraft.class_1895;
import net.minecraft.class_236;
import net.minecraft.class_2927;
import net.minecraft.class_518;
import net.minecraft.class_864;

import org.joml.Vector3f;

/**
 * Screen-space golem-fist animations:
 *  - PUNCH: a fist flies in from beyond the screen and shatters it, with a
 *    screen-shake and a short red flash on the hit, then winds back out of the
 *    screen while the player is launched forward.
 *  - GRAB:  a fist flies in, seizes the player and holds them while the view
 *    turns toward the golem, then throws them in the chosen {@link Throw}
 *    direction; a blood-red wash covers the hold and fades after the throw.
 *
 * The shattered screen is a {@link ShardMesh} and the arm an {@link ArmModel},
 * both drawn inside a perspective {@link Scene3D}.
 */
public final class GolemAnimation extends ScreenAnimation {
    public enum Throw { FORWARD, LEFT, RIGHT }

    private final boolean grab;
    private final Throw throwDir;

    /* timing (seconds) */
    private static final float T_IMPACT = 0.20f;   // fist reaches the player
    private static final float T_REACH  = 0.45f;   // fingers encircle (grab)
    private static final float T_GRAB_END = 1.45f; // throw begins (grab)
    private static final float T_THROW_END = 1.75f;
    private static final float T_PUNCH_HIT = 0.34f; // punch detonates

    private final Snapshot snap;
    private final ShardMesh mesh;
    private final ArmModel arm;
    private final int golemId;
    private final class_236 golemPosFallback;
    private boolean shatterSound, thrown;

    /** @param throwDir which way the player is thrown (grab only). */
    public GolemAnimation(Snapshot snap, int golemId, class_236 golemPos, boolean grab, Throw throwDir) {
        this.snap = snap;
        this.golemId = golemId;
        this.golemPosFallback = golemPos;
        this.grab = grab;
        this.throwDir = throwDir;
        // The shatter focal point sits near the screen centre with a small per-hit jitter.
        Random rnd = new Random();
        this.mesh = new ShardMesh(new Scene3D(), snap,
                0.5f + (rnd.nextFloat() - 0.5f) * 0.08f,
                0.5f + (rnd.nextFloat() - 0.5f) * 0.08f, 1f, rnd);
        this.arm = ArmModel.golem(true);
    }

    /**
     * The grab lasts past T_THROW_END (1.75) so the red wash can finish fading at 1.65 and the
     * last 0.25 s shows no arm; the punch lasts past 0.95, when the fist has left the screen.
     */
    @Override public float duration() { return grab ? 2.0f : 1.05f; }

    @Override
    public void render(GuiGraphics g, float t) {
        class_1600 mc = class_1600.method_2965();

        // render runs every frame, so the flag makes both sounds play only once, on the first
        // frame at or after T_IMPACT.
        if (!shatterSound && t >= T_IMPACT) {
            shatterSound = true;
            mc.method_6630().method_7121(class_1895.method_14699(
                    class_2927.field_14004, 0.8f, 1.0f));
            mc.method_6630().method_7121(class_1895.method_14699(
                    class_2927.field_14047, 1.0f, 0.9f));
        }

        final float D = Scene3D.D;
        Vector3f posP = new Vector3f();
        Vector3f dir = new Vector3f(0f, -0.08f, 1f);
        float roll = 0f;

        if (t < T_IMPACT) {
            float p = easeIn(seg(t, 0.00f, T_IMPACT));
            // Z goes from -2.6, beyond the screen plane at -D, to -D + 0.02 (-0.98 with D = 1),
            // just in front of it.
            posP.set(0f, lerp(p, 0.06f, 0.0f), lerp(p, -2.6f, -D + 0.02f));
        } else if (grab) {
            if (t < T_REACH) {
                float p = easeOut(seg(t, T_IMPACT, T_REACH));
                // The reach pulls the fist toward the camera to z = -0.48; the next two phases
                // start from these end values, so changing them means changing those too.
                posP.set(lerp(p, 0f, 0.02f), lerp(p, 0f, -0.36f), lerp(p, -D, -0.48f));
                dir.set(0f, lerp(p, -0.08f, -1.1f), lerp(p, 1f, 0.7f));
            } else if (t < T_GRAB_END) {
                float gt = t - T_REACH;
                float squeeze = (float) Math.sin(gt * 38f) * 0.006f;
                // Over the first 0.3 s the grip rises by 0.03 to y = -0.33, the y the throw phase
                // starts from; the squeeze adds about ±0.006 at roughly 6 Hz.
                posP.set(0.02f + squeeze, -0.36f + 0.03f * seg(gt, 0f, 0.3f) + squeeze, -0.48f);
                dir.set(0, -1.1f, 0.7f);
                roll = (float) Math.sin(gt * 3f) * 0.05f;
            } else {
                float p = easeIn(seg(t, T_GRAB_END, T_THROW_END));
                // p runs 0→1 over 0.30 s; at p = 1 a sideways throw has moved the fist 1.6 units
                // in x. Any throw value other than LEFT or RIGHT takes the default branch.
                switch (throwDir) {
                    case LEFT  -> posP.set(0.02f + 1.6f * p, -0.33f + 0.15f * p, -0.48f - 0.1f * p);
                    case RIGHT -> posP.set(0.02f - 1.6f * p, -0.33f + 0.15f * p, -0.48f - 0.1f * p);
                    default    -> posP.set(0.02f, -0.33f - 0.50f * p, -0.48f + 0.30f * p);
                }
                switch (throwDir) {
                    case LEFT  -> dir.set(0.9f * p, -1.1f, 0.7f);
                    case RIGHT -> dir.set(-0.9f * p, -1.1f, 0.7f);
                    default    -> dir.set(0, -1.1f - 0.5f * p, 0.7f);
                }
            }
        } else {
            // PUNCH: hard drive slam on arrival, then re-wind out of the screen.
            if (t < T_PUNCH_HIT) {
                float p = easeIn(seg(t, T_IMPACT, T_PUNCH_HIT));
                posP.set(0f, lerp(p, 0f, -0.03f), lerp(p, -D, -0.13f));
            } else {
                // The fist holds at the slam pose for 0.08 s, then winds out until 0.95, the same
                // time armVisible drops the arm.
                float p = easeInOut(seg(t, T_PUNCH_HIT + 0.08f, 0.95f));
                posP.set(0f, lerp(p, -0.03f, 0.05f), lerp(p, -0.13f, -3.0f));
            }
        }

        // impact screen-shake (decays), small continuous tremor while grabbing
        float shake = 0f;
        // Impact shake starts at 0.025 and falls to about 0.0075 after 0.1 s (e^-1.2 ≈ 0.30).
        if (t >= T_IMPACT) shake += 0.025f * (float) Math.exp(-(t - T_IMPACT) * 12f);
        if (grab && t >= T_REACH && t < T_GRAB_END) shake += 0.004f;
        if (!grab && t >= T_PUNCH_HIT) shake += 0.06f * (float) Math.exp(-(t - T_PUNCH_HIT) * 9f);
        float sx = (float) Math.sin(t * 71f) * shake;
        float sy = (float) Math.cos(t * 53f) * shake;

        // Pending GUI quads are drawn before Scene3D replaces the projection and modelview
        // matrices.
        g.flush();
        Scene3D sc = new Scene3D();
        sc.begin(sx, sy);
        // shatter timeline relative to the fist's impact
        float tau = t - T_IMPACT;
        // The cracks ramp from 0 to 1 between 0.11 s and 0.20 s, so they are complete exactly at
        // T_IMPACT.
        float cracks = seg(t, 0.11f, T_IMPACT);
        mesh.render(snap, tau, cracks);
        PoseStack ps = new PoseStack();
        // the arm is no longer drawn once it has left the screen
        boolean armVisible = grab ? t < T_THROW_END : t < 0.95f;
        if (armVisible) arm.render(ps, MultiBufferSource.INSTANCE, posP, dir, roll, 0.85f);
        sc.end();

        // full-screen white impact flash that fades quickly
        if (t >= T_IMPACT) {
            // The flash falls below Overlay's 0.01 cutoff about 0.2 s after impact, since
            // 0.35·e^(-18·0.198) ≈ 0.01.
            Overlay.flash(g, 0.35f * (float) Math.exp(-(t - T_IMPACT) * 18f), 255, 255, 255);
        }

        // blood-red wash: grab fades in on the grip and out after the throw;
        // punch pulses once on the hit and relaxes.
        if (grab) {
            // The wash fades in from 0.40 to 0.57 s and fades out from 1.45 to 1.65 s; in·out is 0
            // outside that span.
            float in = seg(t, T_REACH - 0.05f, T_REACH + 0.12f);     // linear fade in
            float out = 1f - seg(t, T_GRAB_END, T_GRAB_END + 0.2f);  // linear fade out after the throw
            Overlay.bloodRed(g, in * out);
        } else if (t >= T_PUNCH_HIT) {
            // This pulse is still about 0.013 at t = 1.05 (0.45·e^(-5·0.71)), so it has not fully
            // faded when the punch ends.
            float k = (float) Math.exp(-(t - T_PUNCH_HIT) * 5f);
            Overlay.flash(g, 0.45f * k, 120, 0, 0);
        }
    }

    /** Drive the player's velocity & view from the client thread, in sync with the anim. */
    @Override
    public void clientTick(class_1600 mc, float t) {
        class_518 p = mc.field_10310;
        // On an early return, thrown stays false, so the launch still fires on the first later
        // tick that gets past this check.
        if (p == null || !p.method_2476()) return;

        // The golem position falls back to the one given at construction when mc.field_3803 is
        // null or golemId is not found.
        class_864 golem = mc.field_3803 != null ? mc.field_3803.method_2133(golemId) : null;
        class_236 gPos = golem != null
                ? new class_236(golem.field_3252, golem.field_3253, golem.field_3254) : golemPosFallback;

        // GRAB: hold the player, auto-aim the view at the golem's torso.
        if (grab && t >= 0.35f && t < T_GRAB_END) {
            // a light upward lift at first, then float in place
            setMotion(p, 0, t < T_REACH + 0.35f ? 0.06 : 0, 0);
            p.field_3210 = 0f;
            // turn the view toward the golem's torso
            class_236 eye = p.method_10958(1f);
            // Without a golem entity, the aim height is a fixed 2.2 above gPos.
            double ty = gPos.field_606 + (golem != null ? golem.field_3207 * 0.8 : 2.2);
            double dx = gPos.field_605 - eye.field_605, dz = gPos.field_607 - eye.field_607, dy = ty - eye.field_606;
            // 57.29… is 180/π. Subtracting 90 makes the yaw agree with the (-sin, cos) facing used
            // below; for example, a golem due +z gives atan2 = 90°, so yaw = 0 and the facing is
            // (0, 1).
            float yaw = (float) (Mth.atan2(dz, dx) * 57.2957763671875) - 90f;
            float pitch = (float) -(Mth.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * 57.2957763671875);
            // Each tick closes 45% of the remaining gap, so after five ticks about 95% is closed
            // (1 − 0.55^5).
            p.field_3258 = Mth.rotLerp(0.45f, p.field_3258, yaw);
            p.field_3193 = Mth.lerp(0.45f, p.field_3193, pitch);
        }

        // THROW / PUNCH-LAUNCH: launch once the trigger moment is reached.
        float throwAt = grab ? T_GRAB_END : T_PUNCH_HIT;
        // The flag limits the launch to once per animation.
        if (!thrown && t >= throwAt) {
            thrown = true;
            // Fling along the horizontal direction from the golem through the player;
            // when standing on top of it, fall back to the reverse of the view direction.
            double fx = p.field_3252 - gPos.field_605, fz = p.field_3254 - gPos.field_607;
            double len = Math.sqrt(fx * fx + fz * fz);
            // This applies when the player is within 1e-4 of the golem horizontally; the vector is
            // already unit length, so len = 1 makes the division below a no-op.
            if (len < 1e-4) { fx = -Mth.sin(p.field_3258 * 0.017453292f); fz = Mth.cos(p.field_3258 * 0.017453292f); fx = -fx; fz = -fz; len = 1; }
            fx /= len; fz /= len;
            double vx, vy, vz;
            // The punch always launches straight outward; throwDir is only used for the grab.
            Throw d = grab ? throwDir : Throw.FORWARD;
            switch (d) {
                // A side throw is 1.5 along the perpendicular (fz, -fx) plus 0.3 outward, about
                // 1.53 horizontally.
                case LEFT  -> { vx = fz * 1.5 + fx * 0.3; vz = -fx * 1.5 + fz * 0.3; vy = 0.55; }
                case RIGHT -> { vx = -fz * 1.5 + fx * 0.3; vz = fx * 1.5 + fz * 0.3; vy = 0.55; }
                default    -> { vx = fx * (grab ? 1.7 : 1.2); vz = fz * (grab ? 1.7 : 1.2); vy = grab ? 0.5 : 0.45; }
            }
            setMotion(p, vx, vy, vz);
            mc.method_6630().method_7121(class_1895.method_14699(
                    class_2927.field_14118, 0.8f, 1.0f));
        }
    }

    /**
     * This replaces all three velocity components rather than adding to them.
     */
    private static void setMotion(class_518 p, double x, double y, double z) {
        p.field_3255 = x; p.field_3256 = y; p.field_3257 = z;
    }

    /**
     * snap is shared with mesh and released only here, so neither may use it after dispose.
     */
    @Override
    public void dispose() { snap.release(); }
}
