/*
 * Mutable quaternion starting as identity (w 1): rotationY, rotationTo and fromAxisAngleRad
 * overwrite it, rotateY and rotateZ multiply onto it, and transform rotates a vector in place; all
 * but transform return this for chaining.
 */
package com.cyroza.invhitanim.compat;

import org.joml.Vector3f;

public final class Quaternionf {

    public float x, y, z, w = 1f;

    public Quaternionf fromAxisAngleRad(Vector3f axis, float angle) {
        float s = (float) Math.sin(angle / 2);
        x = axis.x * s;
        y = axis.y * s;
        z = axis.z * s;
        w = (float) Math.cos(angle / 2);
        return this;
    }

    public Quaternionf rotationY(float angle) {
        x = 0;
        z = 0;
        y = (float) Math.sin(angle / 2);
        w = (float) Math.cos(angle / 2);
        return this;
    }

    public Quaternionf rotationTo(float fx, float fy, float fz, float tx, float ty, float tz) {
        Vector3f f = new Vector3f(fx, fy, fz).normalize();
        Vector3f t = new Vector3f(tx, ty, tz).normalize();
        float d = f.dot(t);
        // When the vectors are nearly opposite the cross product vanishes, so it turns 180 degrees
        // about an axis perpendicular to f, taken from f crossed with x, or with y when f is near
        // x.
        if (d < -0.999999f) {
            Vector3f ax = Math.abs(f.x) < 0.9f ? new Vector3f(0, f.z, -f.y) : new Vector3f(-f.z, 0, f.x);
            return fromAxisAngleRad(ax.normalize(), (float) Math.PI);
        }
        // Shortest arc: cross product with w = 1 + dot, then normalised; (1,0,0) to (0,1,0) gives
        // (0,0,1,1)/√2, a quarter turn about z.
        x = f.y * t.z - f.z * t.y;
        y = f.z * t.x - f.x * t.z;
        z = f.x * t.y - f.y * t.x;
        w = 1 + d;
        float n = (float) Math.sqrt(x * x + y * y + z * z + w * w);
        x /= n;
        y /= n;
        z /= n;
        w /= n;
        return this;
    }

    /**
     * Replaces this with this times b, so b's rotation acts in the object's own frame before the
     * existing one.
     */
    private Quaternionf mul(float bx, float by, float bz, float bw) {
        float nx = w * bx + x * bw + y * bz - z * by;
        float ny = w * by - x * bz + y * bw + z * bx;
        float nz = w * bz + x * by - y * bx + z * bw;
        float nw = w * bw - x * bx - y * by - z * bz;
        x = nx;
        y = ny;
        z = nz;
        w = nw;
        return this;
    }

    public Quaternionf rotateY(float angle) {
        return mul(0, (float) Math.sin(angle / 2), 0, (float) Math.cos(angle / 2));
    }

    public Quaternionf rotateZ(float angle) {
        return mul(0, 0, (float) Math.sin(angle / 2), (float) Math.cos(angle / 2));
    }

    /**
     * Computes v + w·t + q×t with t = 2(q×v), which holds for unit quaternions, and overwrites v.
     */
    public Vector3f transform(Vector3f v) {
        float tx = 2 * (y * v.z - z * v.y), ty = 2 * (z * v.x - x * v.z), tz = 2 * (x * v.y - y * v.x);
        return v.set(v.x + w * tx + y * tz - z * ty, v.y + w * ty + z * tx - x * tz, v.z + w * tz + x * ty - y * tx);
    }
}
