package com.cyroza.invhitanim.client;

import net.minecraft.class_1600;

/**
 * A one-shot full-screen effect. {@link #finished()} flips true once
 * {@link #duration()} seconds have passed since the animation was created.
 */
public abstract class ScreenAnimation {
    /**
     * Timing is wall-clock from construction, independent of frame rate and ticks.
     */
    private final long start = System.nanoTime();

    /** Seconds since this animation started. */
    public float time() { return (System.nanoTime() - start) / 1.0e9f; }

    public abstract float duration();

    /**
     * This uses the clock directly, not the t passed to render.
     */
    public boolean finished() { return time() >= duration(); }

    /** Draw one frame. {@code t} = seconds elapsed. */
    public abstract void render(GuiGraphics g, float t);

    /**
     * One client-tick step of the animation's logic, e.g. driving the player's
     * velocity/view in step with the rendered keyframes. Default: nothing.
     */
    public void clientTick(class_1600 mc, float t) {}

    /** Release any owned GPU resources (e.g. the shatter snapshot). */
    public void dispose() {}

    // --- easing / helpers --------------------------------------------------

    protected static float clamp01(float v) { return v < 0f ? 0f : v > 1f ? 1f : v; }

    /** Progress within [a,b] mapped to [0,1]. */
    protected static float seg(float t, float a, float b) { return clamp01((t - a) / (b - a)); }

    protected static float easeIn(float x) { return x * x * x; }

    protected static float easeOut(float x) { x = 1f - x; return 1f - x * x * x; }

    /**
     * Both branches give 0.5 at x = 0.5, so the curve is continuous.
     */
    protected static float easeInOut(float x) {
        return x < 0.5f ? 4f * x * x * x : 1f - (float) Math.pow(-2f * x + 2f, 3) / 2f;
    }

    /**
     * t is not clamped; values outside [0, 1] extrapolate.
     */
    protected static float lerp(float t, float a, float b) { return a + (b - a) * t; }
}
