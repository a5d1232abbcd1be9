package com.cyroza.invhitanim.client;

// Only the "no overlay" value is needed.
public final class OverlayTexture {
    /**
     * This is the only overlay constant kept, and its value is 0.
     */
    public static final int NO_OVERLAY = 0;
}
