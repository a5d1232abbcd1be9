package com.cyroza.invhitanim.client;

/**
 * Screen-space winding test for quads: measures the real on-screen winding of
 * the four corners so a quad can be reversed to one fixed convention.
 */
final class GuiWinding {
    /**
     * Static helpers only; never instantiated.
     */
    private GuiWinding() {
    }

    // Shoelace: twice the signed 2D area of the quad; a positive value means
    // the corner order has to be reversed.
    static boolean needsReversal(float ax, float ay, float bx, float by,
                                 float cx, float cy, float dx, float dy) {
        // Computed in double so near-degenerate quads don't lose their sign to float cancellation.
        double signed = (double) ax * by - (double) ay * bx
                + (double) bx * cy - (double) by * cx
                + (double) cx * dy - (double) cy * dx
                + (double) dx * ay - (double) dy * ax;
        // A zero-area quad counts as not needing reversal.
        return signed > 0;
    }
}
