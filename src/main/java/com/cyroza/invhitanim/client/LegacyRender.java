/*
 * Pass-through helpers: quaternion returns its argument unchanged, and vertex forwards to the
 * builder's matrix-taking vertex call.
 */
package com.cyroza.invhitanim.client;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public final class LegacyRender {
    private LegacyRender() {}

    static Quaternionf quaternion(Quaternionf q) { return q; }

    static BufferBuilder vertex(BufferBuilder b, Matrix4f m, float x, float y, float z) { return b.vertex(m, x, y, z); }
}
