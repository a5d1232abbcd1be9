package com.cyroza.invhitanim.client;

/** Full-screen colour washes. */
public final class Overlay {
    private Overlay() {}

    private static int argb(float a, int r, int g, int b) {
        // Alpha is clamped to 0..255, but r, g and b are not, so callers must keep them within
        // 0..255.
        int ai = Math.max(0, Math.min(255, (int) (a * 255f)));
        return (ai << 24) | (r << 16) | (g << 8) | b;
    }

    /** Smooth blood-red wash: dark overall tint + heavier edge vignette, fading by {@code strength}. */
    public static void bloodRed(GuiGraphics g, float strength) {
        // Strengths at or below 0.01 (about 2/255 alpha) draw nothing.
        if (strength <= 0.01f) return;
        int w = g.guiWidth(), h = g.guiHeight();
        g.pose().pushPose();
        g.pose().translate(0, 0, 400);
        // flat dark-red tint across the whole screen
        g.fill(0, 0, w, h, argb(0.42f * strength, 70, 0, 0));
        // vignette: gradient bands from the top and bottom edges
        int edge = h / 3;
        // The top band fades from 0.55·strength to clear and the bottom band from clear to
        // 0.65·strength, each a third of the height.
        g.fillGradient(0, 0, w, edge, argb(0.55f * strength, 40, 0, 0), argb(0f, 40, 0, 0));
        g.fillGradient(0, h - edge, w, h, argb(0f, 40, 0, 0), argb(0.65f * strength, 40, 0, 0));
        // side bands (gradient approximated with a few solid steps)
        int steps = 12, side = w / 5;
        for (int i = 0; i < steps; i++) {
            float a = 0.50f * strength * (1f - i / (float) steps);
            // With w = 400, side = 80 and each step is about 6–7 px wide; at full strength the
            // outermost band's alpha is 0.175.
            int x0 = side * i / steps, x1 = side * (i + 1) / steps;
            g.fill(x0, 0, x1, h, argb(a * 0.35f, 60, 0, 0));
            g.fill(w - x1, 0, w - x0, h, argb(a * 0.35f, 60, 0, 0));
        }
        g.pose().popPose();
    }

    /** Full-screen flat wash at {@code strength}. */
    public static void flash(GuiGraphics g, float strength, int r, int green, int b) {
        if (strength <= 0.01f) return;
        g.pose().pushPose();
        g.pose().translate(0, 0, 400);
        g.fill(0, 0, g.guiWidth(), g.guiHeight(), argb(strength, r, green, b));
        g.pose().popPose();
    }
}
