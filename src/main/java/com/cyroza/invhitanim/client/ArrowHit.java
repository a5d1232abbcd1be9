/*
 * Builds and draws one arrow hit on a panel. The constructor rolls every random shape once: a
 * jagged hole outline, lightning-like crack segments with branches and two tremor rings, and
 * fourteen paper bits. The render methods replay these shapes against the seconds returned by
 * time(). render2D and render3D both place the impact with hx/hy, which map the slot's u,v
 * fraction into the panel rectangle passed in, so both layers sit on the same point. render2D
 * batches all flat geometry into one position-color quad buffer through line and quad, while
 * render3D pushes a scaled, rotated arrow model into the caller's buffer source.
 */
package com.cyroza.invhitanim.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.class_1653;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.lwjgl.opengl.GL11;

/**
 * One arrow stuck in the screen. Renders its model into {@link Scene3D}
 * and draws the 2D overlay (cracks, hole, paper bits).
 */
public final class ArrowHit {

    /** u,v of the three hit slots. */
    public static final float[][] SLOTS = {{0.23f, 0.27f}, {0.76f, 0.42f}, {0.44f, 0.80f}};
    private static final float GROW_TIME = 0.16f;

    /**
     * Index into SLOTS used to pick the base impact point.
     */
    public final int slot;
    /**
     * Slot base plus the jitter passed in, not clamped, so a large jitter can move the impact
     * outside the panel.
     */
    private final float u, v;
    /**
     * Captured at construction; every animation phase is measured from this moment, so creating
     * the hit starts its animation.
     */
    private final long start = System.nanoTime();
    /**
     * Direction the model's +X axis is turned onto in render3D; the reference is stored as given
     * and copied before use.
     */
    private final Vector3f dir;
    private final class_1653 tex;

    /** crack segments: x0,y0,x1,y1,distFromImpact,width (main rays, branches and rings) */
    private final List<float[]> cracks = new ArrayList<>();
    /**
     * Farthest crack start distance plus 8, the radius the growth front reaches at full ease; it
     * starts at 1 so an empty crack list still gives a positive value.
     */
    private float maxCrack = 1f;
    /**
     * Hole outline vertices in screen pixels relative to the impact point, ordered by increasing
     * angle.
     */
    private final float[] holeX, holeY;
    /**
     * vx and vy are in pixels per second.
     */
    private final List<float[]> bits = new ArrayList<>(); // vx,vy,size,spin,rot

    /**
     * Consumes rnd in a fixed order (hole, rays with branches, rings, bits), so the same seeded
     * Random yields the same hit.
     */
    public ArrowHit(int slot, float jitterU, float jitterV, Vector3f dir, String entityType, Random rnd) {
        this.slot = slot;
        this.u = SLOTS[slot][0] + jitterU;
        this.v = SLOTS[slot][1] + jitterV;
        this.dir = dir;
        // The spectral texture is used only for the exact id minecraft:spectral_arrow; any other
        // entity type gets the normal arrow texture.
        this.tex = new class_1653(entityType.equals("minecraft:spectral_arrow")
                ? "textures/entity/projectiles/spectral_arrow.png"
                : "textures/entity/projectiles/arrow.png");

        // hole: a near-round jagged blob, radius ~3.2-6 px
        int hn = 9 + rnd.nextInt(4);
        holeX = new float[hn];
        holeY = new float[hn];
        for (int i = 0; i < hn; i++) {
            // Each vertex stays in its own angular sector, pushed forward by at most half a
            // sector, so angles keep increasing and the outline never folds; with hn=9 a sector is
            // 40 degrees.
            double a = (i + rnd.nextFloat() * 0.5f) * Math.PI * 2 / hn;
            float r = 3.2f + rnd.nextFloat() * 2.8f;
            holeX[i] = (float) Math.cos(a) * r;
            holeY[i] = (float) Math.sin(a) * r;
        }

        // cracks radiate like lightning, spread roughly evenly around the impact point
        int n = 7 + rnd.nextInt(4);
        float[][] rayPts = new float[n][];
        for (int i = 0; i < n; i++) {
            // Ray i is centred on i/n of a turn and shifted by at most 0.3 of a sector either way,
            // so neighbouring rays cannot swap order.
            float a = (float) ((i + (rnd.nextFloat() - 0.5f) * 0.6f) * Math.PI * 2 / n);
            float len = 22f + rnd.nextFloat() * 48f;
            // crackLine adds the ray's drawable segments and any branches to cracks itself; the
            // returned point list is kept only so the rings can find where each ray reaches a
            // given distance.
            rayPts[i] = crackLine(0, 0, a, len, 0, 1.1f, rnd, true);
        }
        // tremor rings: a polygon connecting rays at two distances (zigzag between rays)
        for (float ringR : new float[]{9f + rnd.nextFloat() * 3f, 19f + rnd.nextFloat() * 7f}) {
            for (int i = 0; i < n; i++) {
                // About 30% of ring sections are skipped, so the rings come out broken.
                if (rnd.nextFloat() > 0.7f) continue;
                float[] a = pointAt(rayPts[i], ringR);
                float[] b = pointAt(rayPts[(i + 1) % n], ringR);
                // pointAt gives null when a ray never gets as far as ringR, so no ring piece is
                // drawn toward a missing point.
                if (a == null || b == null) continue;
                // jittered midpoint between neighbouring rays
                float mx = (a[0] + b[0]) / 2 + (rnd.nextFloat() - 0.5f) * 3f;
                float my = (a[1] + b[1]) / 2 + (rnd.nextFloat() - 0.5f) * 3f;
                cracks.add(new float[]{a[0], a[1], mx, my, ringR, 0.8f});
                // The second half is tagged ringR+2 so it appears just after the first half while
                // the cracks grow.
                cracks.add(new float[]{mx, my, b[0], b[1], ringR + 2f, 0.8f});
            }
        }
        // A segment becomes visible at its distance and needs 6 more px of growth to reach full
        // length, so padding by 8 lets the farthest one finish before growth stops.
        for (float[] c : cracks) maxCrack = Math.max(maxCrack, c[4] + 8f);

        // the paper bits that will fly away
        for (int i = 0; i < 14; i++) {
            // 6.2831855 is 2π as a float.
            float a = rnd.nextFloat() * 6.2831855f;
            // Speed is 40 to 150 px per second; the extra -40 on vy is an upward kick that the
            // gravity term in render2D later overcomes.
            float sp = 40f + rnd.nextFloat() * 110f;
            bits.add(new float[]{
                    Mth.cos(a) * sp, Mth.sin(a) * sp - 40f,
                    1.2f + rnd.nextFloat() * 2f,
                    (rnd.nextFloat() - 0.5f) * 20f,
                    rnd.nextFloat() * 6.2831855f
            });
        }
    }

    /**
     * Seconds since construction, from the monotonic nanosecond clock.
     */
    public float time() {
        return (System.nanoTime() - start) / 1_000_000_000f;
    }

    /**
     * Maps the stored u fraction into a panel starting at px with width pw; for example u=0.23,
     * px=100, pw=200 gives 146.
     */
    public float hx(float px, float pw) {
        return px + u * pw;
    }

    public float hy(float py, float ph) {
        return py + v * ph;
    }

    // ---- 2D overlay -------------------------------------------------------

    public void render2D(GuiGraphics g, float px, float py, float pw, float ph) {
        float t = time();
        float cx = hx(px, pw), cy = hy(py, ph);
        Matrix4f m = g.pose().last().pose(); // already in screen pixels
        g.flush();
        RenderSystem.disableDepthTest();
        RenderSystem.disableCull();
        RenderSystem.disableLighting();
        RenderSystem.color4f(1f, 1f, 1f, 1f);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableTexture();
        RenderSystem.disableAlphaTest();
        BufferBuilder bb = Tesselator.getInstance().getBuilder();
        bb.begin(GL11.GL_QUADS, DefaultVertexFormat.POSITION_COLOR);

        // cracks grow outward from the impact point
        float grow = maxCrack * easeOut(Mth.clamp(t / 0.16f, 0f, 1f));
        for (float[] c : cracks) {
            if (c[4] > grow) continue;
            // f is how far along its segment the front has got: 0 when grow equals the segment's
            // start distance, 1 six pixels later.
            float f = Mth.clamp((grow - c[4]) / 6f, 0f, 1f);
            float ex = Mth.lerp(f, c[0], c[2]);
            float ey = Mth.lerp(f, c[1], c[3]);
            // A darker, wider copy offset half a pixel is drawn first as a shadow, with the light
            // crack on top.
            line(bb, m, cx + c[0] + .5f, cy + c[1] + .5f, cx + ex + .5f, cy + ey + .5f, c[5] + .7f, 0x55000000);
            line(bb, m, cx + c[0], cy + c[1], cx + ex, cy + ey, c[5], 0xD8F4FAFF);
        }

        // light rim around the hole
        int hn = holeX.length;
        for (int i = 0; i < hn; i++) {
            int j = (i + 1) % hn;
            float ax = holeX[i], ay = holeY[i], bx = holeX[j], by = holeY[j];
            // The outer rim scale is 1.55, 1.67 or 1.79 by i mod 3, giving an uneven rim width,
            // and the colour alternates by i mod 2.
            float sa = 1.55f + (i % 3) * 0.12f;
            quad(bb, m, cx + ax, cy + ay, cx + bx, cy + by, cx + bx * sa, cy + by * sa, cx + ax * sa, cy + ay * sa,
                    (i % 2 == 0 ? 0x99E6F2FF : 0x66C8DCEB));
        }
        // dark hole fill
        for (int i = 0; i < hn; i++) {
            int j = (i + 1) % hn;
            // Repeating the centre makes each quad a triangle from the impact point to one outline
            // edge.
            quad(bb, m, cx, cy, cx + holeX[i], cy + holeY[i], cx + holeX[j], cy + holeY[j], cx, cy, 0xF0141414);
        }

        // paper bits
        if (t < 0.7f) {
            // Alpha fades linearly from 200 at t=0 to 0 at 0.7 s, after which bits are not drawn.
            int alpha = (int) (200 * (1 - t / 0.7f));
            for (float[] b : bits) {
                float bx = cx + b[0] * t;
                // Ballistic path: with vy=-40 and t=0.5 the bit is -20+40 = 20 px below the
                // impact.
                float by = cy + b[1] * t + 160f * t * t; // gravity
                float a = b[4] + b[3] * t;
                float s = b[2];
                // Corners at angles a, a+2.2 and a+4.1, the last pulled in to 0.7 of the size,
                // make an irregular triangle; repeating x3,y3 fills the fourth quad vertex.
                float x1 = bx + Mth.cos(a) * s, y1 = by + Mth.sin(a) * s;
                float x2 = bx + Mth.cos(a + 2.2f) * s, y2 = by + Mth.sin(a + 2.2f) * s;
                float x3 = bx + Mth.cos(a + 4.1f) * s * .7f, y3 = by + Mth.sin(a + 4.1f) * s * .7f;
                quad(bb, m, x1, y1, x2, y2, x3, y3, x3, y3, (alpha << 24) | 0xE8F4FF);
            }
        }

        // Ends the batch begun above; it has to come before the state restores that follow.
        Tesselator.getInstance().end();
        RenderSystem.enableTexture();
        RenderSystem.enableAlphaTest();
        RenderSystem.enableDepthTest();
        RenderSystem.enableCull();
    }

    // ---- 3D model ---------------------------------------------------------

    public void render3D(Scene3D sc, PoseStack ps, MultiBufferSource buffers, float px, float py, float pw, float ph) {
        float t = time();
        float hxw = sc.wx(hx(px, pw));
        float hyw = sc.wy(hy(py, ph));

        // the arrow slides in along dir
        float protrude = Mth.lerp(easeOut(Mth.clamp(t / 0.06f, 0f, 1f)), -0.18f, 0.2f);
        Vector3f d = new Vector3f(dir);
        // tremor after the hit: damped wobble around Y and Z
        float wob = (float) (Math.toRadians(7) * Math.exp(-t * 5.5f) * Math.sin(t * 48f));
        // Rotation taking +X onto dir, with the wobble applied in that rotated frame; fwd is the
        // wobbled +X used for the slide offset.
        Quaternionf q = new Quaternionf().rotationTo(1f, 0f, 0f, d.x, d.y, d.z);
        q.rotateY(wob).rotateZ(wob * 0.6f);
        Vector3f fwd = q.transform(new Vector3f(1, 0, 0));

        ps.pushPose();
        ps.translate(hxw + fwd.x * protrude, hyw + fwd.y * protrude, -1f + fwd.z * protrude);
        ps.mulPose(LegacyRender.quaternion(q));
        // At 0.019 per model unit the 16-unit shaft is about 0.3 units long.
        float s = 0.019f;
        ps.scale(s, s, s);
        // vanilla stuck-arrow style x roll
        ps.mulPose(new Quaternionf().rotationX((float) Math.toRadians(45)));

        VertexConsumer vc = buffers.getBuffer(RenderType.entityCutoutNoCull(tex));
        // four shaft planes of the arrow model: 16 long, 4 wide
        for (int j = 0; j < 4; ++j) {
            ps.mulPose(new Quaternionf().rotationX((float) Math.toRadians(90)));
            PoseStack.Pose mat = ps.last();
            // Shaft planes map u 0 to 0.5 and v 0 to 0.15625 of the texture.
            vtx(mat, vc, -16, -2, 0, 0);
            vtx(mat, vc, 0, -2, .5f, 0);
            vtx(mat, vc, 0, 2, .5f, .15625f);
            vtx(mat, vc, -16, 2, 0, .15625f);
        }
        PoseStack.Pose mat = ps.last();
        // End cap: a 4x4 square in the YZ plane at x=-15, textured from v 0.15625 to 0.3125.
        endVtx(mat, vc, -15, -2, -2, 0, .15625f);
        endVtx(mat, vc, -15, -2, 2, .15625f, .15625f);
        endVtx(mat, vc, -15, 2, 2, .15625f, .3125f);
        endVtx(mat, vc, -15, 2, -2, 0, .3125f);

        // Balances pushPose, so the caller's stack is left as it was.
        ps.popPose();
    }

    /**
     * Emits one white, non-overlaid vertex in the z=0 plane with a fixed lightmap value and normal
     * +Y in pose space.
     */
    private static void vtx(PoseStack.Pose mat, VertexConsumer vc,
                            float x, float y, float u, float vv) {
        vc.vertex(mat.pose(), x, y, 0).uv(u, vv).color(255, 255, 255, 255)
                .overlayCoords(OverlayTexture.NO_OVERLAY).uv2(15728880)
                .normal(mat.normal(), 0, 1, 0).endVertex();
    }

    /**
     * Like vtx but with a free z and normal -X, for the cap facing back along the shaft.
     */
    private static void endVtx(PoseStack.Pose mat, VertexConsumer vc,
                               float x, float y, float z, float u, float vv) {
        vc.vertex(mat.pose(), x, y, z).uv(u, vv).color(255, 255, 255, 255)
                .overlayCoords(OverlayTexture.NO_OVERLAY).uv2(15728880)
                .normal(mat.normal(), -1, 0, 0).endVertex();
    }

    /**
     * Walks the x,y,d triples and returns the first point after the start whose distance reaches
     * dist, or null if the line never gets that far; the start point is never returned.
     */
    private static float[] pointAt(float[] pts, float dist) {
        for (int i = 0; i + 5 < pts.length; i += 3)
            if (pts[i + 5] >= dist) return new float[]{pts[i + 3], pts[i + 4]};
        return null;
    }

    // ---- geometry helpers -------------------------------------------------

    /**
     * A jittered crack from (x,y) toward angle a. Returns flat point list
     * x0,y0,d0,x1,y1,d1,... (d = distance from the point of impact).
     */
    private float[] crackLine(float x, float y, float a, float len, float d0, float width,
                              Random rnd, boolean main) {
        // Each step also appends a drawable segment to cracks, so calling this has a side effect
        // besides the returned list.
        ArrayList<Float> pts = new ArrayList<>();
        pts.add(x);
        pts.add(y);
        pts.add(d0);
        // d is length along this line only; adding d0 turns it into distance from impact, so
        // branch segments grow on after their parent point.
        float d = 0;
        // Stops only once d reaches len, so a line can overshoot len by up to one step.
        while (d < len) {
            // Steps are 4 to 9 px, and the heading wanders by up to 0.275 rad each step.
            float step = 4f + rnd.nextFloat() * 5f;
            a += (rnd.nextFloat() - 0.5f) * 0.55f;
            float nx = x + Mth.cos(a) * step, ny = y + Mth.sin(a) * step;
            cracks.add(new float[]{x, y, nx, ny, d0 + d, width});
            x = nx;
            y = ny;
            d += step;
            pts.add(x);
            pts.add(y);
            pts.add(d0 + d);
            // Only main rays branch: 20% chance per step while more than 10 px remain. A branch
            // veers 0.4 to 0.9 rad to one side, runs 30 to 60% of the remaining length at
            // three-quarter width, never branches itself, and its point list is dropped.
            if (main && rnd.nextFloat() < 0.2f && len - d > 10f)
                crackLine(x, y, a + (rnd.nextBoolean() ? 1 : -1) * (0.4f + rnd.nextFloat() * 0.5f),
                        (len - d) * (0.3f + rnd.nextFloat() * 0.3f), d0 + d, width * 0.75f, rnd, false);
            // Width thins 4% per step; 1.1 becomes about 0.73 after 10 steps.
            width *= 0.96f;
        }
        float[] r = new float[pts.size()];
        for (int i = 0; i < r.length; i++) r[i] = pts.get(i);
        return r;
    }

    /**
     * Widens a segment into a quad by offsetting both ends along the unit normal by w/2; segments
     * shorter than 0.001 are dropped so the division by len is never by zero.
     */
    private static void line(VertexConsumer vc, Matrix4f m, float x0, float y0, float x1, float y1,
                             float w, int color) {
        float dx = x1 - x0, dy = y1 - y0;
        float len = Mth.sqrt(dx * dx + dy * dy);
        if (len < 0.001f) return;
        float nx = -dy / len * w * 0.5f, ny = dx / len * w * 0.5f;
        quad(vc, m, x0 + nx, y0 + ny, x0 - nx, y0 - ny, x1 - nx, y1 - ny, x1 + nx, y1 + ny, color);
    }

    private static void quad(VertexConsumer vc, Matrix4f m, float x0, float y0, float x1, float y1,
                             float x2, float y2, float x3, float y3, int color) {
        // color is ARGB, and the unsigned shift keeps the top-byte alpha in 0 to 255 even when its
        // high bit is set.
        vc.vertex(m, x0, y0, 0).color(color >> 16 & 255, color >> 8 & 255, color & 255, color >>> 24).endVertex();
        vc.vertex(m, x1, y1, 0).color(color >> 16 & 255, color >> 8 & 255, color & 255, color >>> 24).endVertex();
        vc.vertex(m, x2, y2, 0).color(color >> 16 & 255, color >> 8 & 255, color & 255, color >>> 24).endVertex();
        vc.vertex(m, x3, y3, 0).color(color >> 16 & 255, color >> 8 & 255, color & 255, color >>> 24).endVertex();
    }

    /**
     * Cubic ease-out 1-(1-x)^3: 0 at 0, 1 at 1 with zero slope there; x=0.5 gives 0.875.
     */
    private static float easeOut(float x) {
        float i = 1 - x;
        return 1 - i * i * i;
    }
}
