package com.cyroza.invhitanim.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.class_1600;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.lwjgl.opengl.GL11;

/**
 * Разбивает снимок панели на треугольные осколки вокруг точки удара и рисует их разлёт.
 *
 * Нарезка: точка удара задаётся в (u,v) ∈ [0,1]² (верх-лево); от неё идут 20–24
 * случайных луча плюс по одному лучу к каждому углу панели; лучи пересекаются
 * кольцами, каждая ячейка режется на два треугольника по случайной диагонали.
 *
 * Разлёт: k = dist / maxDist — ближние к удару осколки летят быстрее, сильнее
 * крутятся и стартуют раньше (delay = 0.07 × k).
 */
public final class ShardMesh {
    /**
     * The fall in render uses 1.6 * ts * ts, which is half of this 3.2 magnitude, so y = vy*t -
     * g*t^2/2 with g = 3.2.
     */
    private static final float GRAVITY = -3.2f;

    /**
     * Vertices are stored relative to the centroid so the spin rotates each shard about its own
     * centre. The u and v texture coordinates are fixed when the shard is created.
     */
    private static final class Shard {
        final float[] rx = new float[3], ry = new float[3]; // вершины от центра
        final float[] u = new float[3], v = new float[3];
        float cx, cy, dist, delay, spin;
        final Vector3f vel = new Vector3f(), axis = new Vector3f();
    }

    private final List<Shard> shards = new ArrayList<>();
    private final float z0 = -1.0f;

    public ShardMesh(Scene3D sc, Snapshot snap, float impactU, float impactV,
                     float forceZ, Random rnd) {
        float x0 = sc.wx(snap.x), x1 = sc.wx(snap.x + snap.w);
        float yT = sc.wy(snap.y), yB = sc.wy(snap.y + snap.h);
        float cx = Mth.lerp(impactU, x0, x1); // точка удара
        float cy = Mth.lerp(impactV, yT, yB);

        // --- направления лучей: случайные + по одному лучу к каждому углу ---
        List<Float> angSub = new ArrayList<>();
        // nextInt(5) gives 0 to 4, so there are 20 to 24 random rays.
        int nArc = 20 + rnd.nextInt(5);
        for (int i = 0; i < nArc; i++) {
            // Each ray is jittered by up to ±0.35 of its slot width, so the random rays alone keep
            // their order.
            angSub.add((float)((i + (rnd.nextFloat() - 0.5f) * 0.7f) * 2.0 * Math.PI / nArc));
        }
        float[][] corners = {{x0, yT}, {x1, yT}, {x1, yB}, {x0, yB}};
        for (float[] p : corners) {
            // These corner rays let the fan reach the corners. A corner ray is dropped below only
            // if a ray sorting just before it is within 0.04 rad.
            angSub.add((float)Math.atan2(p[1] - cy, p[0] - cx));
        }
        for (int i = 0; i < angSub.size(); i++) {
            // Angles are mapped into [0, 2π) before sorting, because atan2 and a jittered first
            // ray can be negative.
            angSub.set(i, (float) Mth.positiveModulo(angSub.get(i), 2.0 * Math.PI));
        }
        angSub.sort(Float::compare);
        // отбрасываем слишком близкие направления, включая стык через 2π
        List<Float> ang = new ArrayList<>();
        // Rays closer than 0.04 rad to the last kept ray are dropped, to avoid needle-thin
        // triangles.
        for (float a : angSub) {
            if (ang.isEmpty() || a - ang.get(ang.size() - 1) > 0.04f) ang.add(a);
        }
        // This closes the wrap. A last ray within 0.04 rad of the first ray (plus 2π) is removed.
        if (ang.size() > 1
                && ang.get(0) + 2.0 * Math.PI - ang.get(ang.size() - 1) < 0.04f) {
            ang.remove(ang.size() - 1);
        }

        int m = ang.size();
        // The last ring is 1.0 so that the outer edge lies exactly on the panel border.
        float[] rFrac = {0.15f, 0.36f, 0.63f, 1.0f}; // доли расстояния до края для колец
        int nr = rFrac.length;
        float[][] dx = new float[m][nr], dy = new float[m][nr];
        float maxDist = 0;
        for (int i = 0; i < m; i++) {
            float a = ang.get(i);
            float ux = (float)Math.cos(a), uy = (float)Math.sin(a);
            // t is the length along the unit ray to the nearest wall it heads toward. This assumes
            // the impact point lies inside the panel, so t >= 0. Near-zero components are skipped
            // to avoid dividing by zero.
            float t = Float.MAX_VALUE; // до границы панели вдоль радиуса
            if (ux > 1e-6f) t = Math.min(t, (x1 - cx) / ux);
            if (ux < -1e-6f) t = Math.min(t, (x0 - cx) / ux);
            if (uy > 1e-6f) t = Math.min(t, (yT - cy) / uy);
            if (uy < -1e-6f) t = Math.min(t, (yB - cy) / uy);
            float ex = cx + ux * t, ey = cy + uy * t;
            // maxDist is the longest ray. It is used to normalise shard distance to [0, 1].
            maxDist = Math.max(maxDist, t);
            for (int k = 0; k < nr; k++) {
                // Inner rings are jittered by ±0.06, so 0.15 becomes 0.09 to 0.21. The rings
                // cannot cross, because 0.21 < 0.30.
                float rf = (k == nr - 1) ? 1.0f : rFrac[k] + (rnd.nextFloat() - 0.5f) * 0.12f;
                dx[i][k] = cx + (ex - cx) * rf;
                dy[i][k] = cy + (ey - cy) * rf;
            }
        }

        for (int i = 0; i < m; i++) {
            // Wrapping to 0 closes the last sector against the first. Each sector adds 1 + 2 × 3 =
            // 7 shards, so there are 7m in all.
            int i1 = (i + 1) % m;

            // центральный треугольник: точка удара и первое кольцо
            addShard(sc, snap, x0, x1, yT, yB, cx, cy, maxDist, forceZ, rnd, cx, cy, dx[i][0], dy[i][0], dx[i1][0], dy[i1][0]);
            // Each cell P, Q, R, N between two rings is cut along a random diagonal, either P–R or
            // Q–N.
            for (int k = 0; k < nr - 1; k++) {
                float px = dx[i][k];
                float py = dy[i][k];
                float qx = dx[i1][k];
                float qy = dy[i1][k];
                float rx = dx[i1][k + 1];
                float ry = dy[i1][k + 1];
                float nx = dx[i][k + 1];
                float ny = dy[i][k + 1];
                if (rnd.nextBoolean()) {
                    addShard(sc, snap, x0, x1, yT, yB, cx, cy,
                            maxDist, forceZ, rnd, px, py, qx, qy, rx, ry);
                    addShard(sc, snap, x0, x1, yT, yB, cx, cy,
                            maxDist, forceZ, rnd, px, py, rx, ry, nx, ny);
                } else {
                    addShard(sc, snap, x0, x1, yT, yB, cx, cy,
                            maxDist, forceZ, rnd, px, py, qx, qy, nx, ny);
                    addShard(sc, snap, x0, x1, yT, yB, cx, cy,
                            maxDist, forceZ, rnd, qx, qy, rx, ry, nx, ny);
                }
            }
        }
    }

    /**
     * Builds one triangle. The impact point arrives as icx and icy; the parameters cx and cy are
     * the third vertex.
     */
    private void addShard(Scene3D sc, Snapshot snap, float x0, float x1, float yT, float yB,
                          float icx, float icy, float maxDist, float forceZ, Random rnd,
                          float ax, float ay, float bx, float by, float cx, float cy) {
        Shard s = new Shard();
        s.cx = (ax + bx + cx) / 3f;
        s.cy = (ay + by + cy) / 3f;
        float[] vx = {ax, bx, cx}, vy = {ay, by, cy};
        for (int i = 0; i < 3; i++) {
            s.rx[i] = vx[i] - s.cx;
            s.ry[i] = vy[i] - s.cy;
            s.u[i] = (vx[i] - x0) / (x1 - x0);
            // v is 0 on the top edge yT and 1 on the bottom edge yB, matching the top-left origin
            // of the snapshot.
            s.v[i] = (yT - vy[i]) / (yT - yB);
        }

        float ox = s.cx - icx, oy = s.cy - icy;
        float dist = Mth.sqrt(ox * ox + oy * oy);
        // 0 means at the impact point and 1 means at the farthest ray end. The 1e-4 floor prevents
        // division by zero.
        s.dist = Mth.clamp(dist / Math.max(maxDist, 1e-4f), 0f, 1f);

        // направление разлёта: от точки удара
        if (dist > 1e-5f) {
            // A centroid within 1e-5 of the impact keeps its tiny offset. It then moves mainly
            // through upBoost and z.
            ox /= dist;
            oy /= dist;
        }
        float t = s.dist;
        float k = 1f - t;

        // At t = 0 the speed is 0.91 to 1.69; at t = 1 it is 0.175 to 0.325.
        float outSpeed = Mth.lerp(t, 1.3f, 0.25f) * (0.7f + rnd.nextFloat() * 0.6f);
        // forceZ scales the speed, and its sign sets the z direction.
        float zSpeed   = Mth.lerp(t, 2.6f, 0.12f) * (0.6f + rnd.nextFloat() * 0.8f) * forceZ;
        float upBoost  = 0.35f * k; // подброс вверх, сильнее у осколков ближе к удару

        s.vel.set(ox * outSpeed, oy * outSpeed + upBoost, zSpeed);
        s.axis.set(rnd.nextFloat() - 0.5f, rnd.nextFloat() - 0.5f, rnd.nextFloat() - 0.5f).normalize();
        // Spin runs from 10 rad/s near the impact to 2.5 rad/s at the edge, with a random sign,
        // times 0.6 to 1.4.
        s.spin = Mth.lerp(t, 10f, 2.5f) * (rnd.nextBoolean() ? 1f : -1f) * (0.6f + rnd.nextFloat() * 0.8f);
        // The farthest shard starts 0.07 later than the nearest.
        s.delay = t * 0.07f;
        shards.add(s);
    }

    /**
     * Рисует текстурированные осколки и белые трещины по их швам.
     *
     * @param tau       время разлёта; каждый осколок стартует после своей задержки,
     *                  альфа гаснет на отрезке [0.45–1.0] его собственного времени
     * @param crackVisibility видимость трещин до разлёта
     */
    public void render(Snapshot snap, float tau, float crackVisibility) {
        // текстурированные осколки
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.enableDepthTest();
        RenderSystem.enableTexture();
        RenderSystem.disableAlphaTest();
        RenderSystem.color4f(1, 1, 1, 1);
        class_1600.method_2965().method_5570().method_5847(snap.tex);

        BufferBuilder bb = Tesselator.getInstance().getBuilder();
        bb.begin(GL11.GL_TRIANGLES, DefaultVertexFormat.POSITION_TEX_COLOR);
        Vector3f lv = new Vector3f();
        // Three world positions are stored per shard, in shard order, for the crack pass. They are
        // filled even for invisible shards so that the index si * 3 + j stays valid.
        float[][] wv = new float[shards.size() * 3][3];
        float[] shardAlpha = new float[shards.size()];
        int vi = 0, si = 0;
        for (Shard s : shards) {
            float ts = Math.max(0f, tau - s.delay);
            // When tau <= 0 or the shard is still in its delay, it is drawn at rest and unrotated.
            boolean flying = tau > 0f && ts > 0f;
            // Alpha is 1 until ts = 0.45, then falls linearly to 0 at ts = 1.0. For example, ts =
            // 0.725 gives 0.5.
            float alpha = flying ? Mth.clamp(1f - (ts - 0.45f) / 0.55f, 0f, 1f) : 1f;
            shardAlpha[si++] = alpha;
            Quaternionf q = new Quaternionf().fromAxisAngleRad(s.axis, s.spin * ts);
            float px = s.cx + s.vel.x * ts;
            float py = s.cy + s.vel.y * ts - 1.6f * ts * ts;
            float pz = z0 + s.vel.z * ts;
            float glow = flying ? 0.93f : 1.0f; // разлетевшиеся слегка холоднее
            for (int j = 0; j < 3; j++) {
                lv.set(s.rx[j], s.ry[j], 0f);
                if (flying) q.transform(lv);
                float fx = px + lv.x, fy = py + lv.y, fz = pz + lv.z;
                wv[vi][0] = fx;
                wv[vi][1] = fy;
                wv[vi][2] = fz;
                vi++;
                // All three vertices share one alpha, so a shard is skipped whole and the vertex
                // count stays a multiple of 3.
                if (alpha <= 0.01f) continue;
                bb.vertex(fx, fy, fz).uv(s.u[j], s.v[j]).color(glow, glow, 1.0f, alpha).endVertex();
            }
        }
        Tesselator.getInstance().end();

        // белые трещины по швам осколков (до разлёта и на летящих)
        RenderSystem.disableTexture();
        bb = Tesselator.getInstance().getBuilder();
        bb.begin(GL11.GL_LINES, DefaultVertexFormat.POSITION_COLOR);
        for (int si2 = 0; si2 < shards.size(); si2++) {
            Shard s = shards.get(si2);
            float a;
            // Before its delay ends, a shard's crack brightness follows crackVisibility, favouring
            // shards near the impact. With dist 0 and visibility 1 the value is 0.9; with dist 1
            // and visibility 0.5 it is 0.
            if (tau <= s.delay) {
                a = crackVisibility * Mth.clamp(1.3f - s.dist * 1.6f + crackVisibility * 0.6f, 0f, 1f) * 0.9f;
            } else {
                a = 0.55f * shardAlpha[si2];
            }
            if (a < 0.02f) continue;
            for (int j = 0; j < 3; j++) {
                // Each edge j → (j+1) mod 3 is one line, so seams shared by two shards are drawn
                // twice.
                float[] pa = wv[si2 * 3 + j];
                float[] pb = wv[si2 * 3 + (j + 1) % 3];
                // The 0.002 z offset keeps the lines from fighting the shard faces in the depth
                // test.
                bb.vertex(pa[0], pa[1], pa[2] + 0.002f).color(1f, 1f, 1f, a).endVertex();
                bb.vertex(pb[0], pb[1], pb[2] + 0.002f).color(1f, 1f, 1f, a).endVertex();
            }
        }
        Tesselator.getInstance().end();
        RenderSystem.enableTexture();
        // This restores the texture and alpha-test state that this method turned off.
        RenderSystem.enableAlphaTest();
    }
}
