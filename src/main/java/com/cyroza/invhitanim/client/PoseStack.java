package com.cyroza.invhitanim.client;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * CPU matrix stack: every entry holds a pose and a normal matrix. Nothing here touches GL;
 * callers hand {@link Pose#pose()} to the vertex consumer or to RenderSystem.multMatrix.
 */
public final class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.addLast(new Pose(new Matrix4f(), new Matrix4f()));
    }

    public void pushPose() {
        final Pose top = poses.getLast();
        poses.addLast(new Pose(new Matrix4f(top.pose), new Matrix4f(top.normal)));
    }

    public void popPose() { poses.removeLast(); }

    public void translate(double x, double y, double z) {
        poses.getLast().pose.translate((float) x, (float) y, (float) z);
    }

    // scaling leaves the normal matrix alone; only rotations turn the normals
    public void scale(float x, float y, float z) { poses.getLast().pose.scale(x, y, z); }

    public void mulPose(Quaternionf q) {
        final Pose top = poses.getLast();
        top.pose.rotate(q);
        top.normal.rotate(q);
    }

    public Pose last() { return poses.getLast(); }

    public static final class Pose {
        private final Matrix4f pose;
        private final Matrix4f normal;

        Pose(Matrix4f pose, Matrix4f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        public Matrix4f pose() { return pose; }

        public Matrix4f normal() { return normal; }
    }
}
