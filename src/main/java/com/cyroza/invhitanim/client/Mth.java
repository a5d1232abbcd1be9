package com.cyroza.invhitanim.client;

/** Float maths helpers, vanilla-named. */
public final class Mth {
    private Mth() {}

    public static float sin(float a) { return (float) Math.sin(a); }

    public static float cos(float a) { return (float) Math.cos(a); }

    public static float sqrt(float v) { return (float) Math.sqrt(v); }

    public static float clamp(float v, float lo, float hi) { return v < lo ? lo : v > hi ? hi : v; }

    /** t is not clamped. */
    public static float lerp(float t, float a, float b) { return a + (b - a) * t; }

    public static double atan2(double y, double x) { return Math.atan2(y, x); }

    /** Angles in degrees; goes the shortest way round, e.g. from 350 to 10 through 0. */
    public static float rotLerp(float t, float from, float to) {
        float d = (float) positiveModulo(to - from + 180.0, 360.0) - 180.0f;
        return from + t * d;
    }

    /** Like {@code %}, but the result has the sign of m, so -1 mod 360 gives 359. */
    public static double positiveModulo(double v, double m) { return (v % m + m) % m; }
}
