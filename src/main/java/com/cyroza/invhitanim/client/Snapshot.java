/*
 * Captures the container panel from the current frame for the hit animations. capture flushes
 * pending GUI draws, reads the frame into a BufferedImage, crops the rectangle the screen reports
 * for its container, and stores the crop in the texture manager under a fresh counter-based id.
 * The returned instance holds that id and the crop's bounds converted back from pixels, which
 * ShardMesh and ZombieAnimation map into scene space. release removes the id's entry again, and
 * ZombieAnimation calls it from dispose.
 */
package com.cyroza.invhitanim.client;

import com.cyroza.invhitanim.InvHitAnim;
import com.cyroza.invhitanim.mixin.client.ContainerScreenAccessor;
import com.cyroza.invhitanim.mixin.client.TextureManagerAccessor;

import java.awt.image.BufferedImage;

import net.minecraft.class_1600;
import net.minecraft.class_1636;
import net.minecraft.class_1653;
import net.minecraft.class_314;
import net.minecraft.class_319;
import net.minecraft.class_352;
import net.minecraft.class_389;
import net.minecraft.class_409;

/**
 * Снимок панели контейнера в единицах GUI: экранные пиксели делятся на коэффициент
 * масштаба GUI. Снимок регистрируется как динамическая текстура.
 */
public final class Snapshot {
    /**
     * Goes up by one on each capture, so each id path within a run ends in a different number.
     */
    private static int counter;
    public final class_1653 tex;
    public final float x, y, w, h; // единицы GUI

    private Snapshot(class_1653 tex, float x, float y, float w, float h) {
        this.tex = tex;
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    /**
     * Вырезает панель контейнера из только что нарисованного кадра экрана.
     */
    public static Snapshot capture(GuiGraphics gfx, class_409 screen) {
        class_1600 mc = class_1600.method_2965();
        gfx.flush(); // продавить последние батчи, иначе кадр не полон

        BufferedImage frame = class_352.method_12153(mc.field_3801, mc.field_3802,
                mc.method_6633());
        ContainerScreenAccessor acc = (ContainerScreenAccessor) screen;
        // экранных пикселей на единицу GUI
        double ks = (double) frame.getWidth() / new class_389(mc).method_1045();
        // The origin is floored and the size ceiled so the crop covers the whole panel when ks is
        // fractional; e.g. ks 2.5, left 101, width 176 gives px 252 and pw 440. Clamping keeps px
        // and py inside the frame and keeps pw and ph between 1 and the pixels remaining, so
        // getRGB never reads past the image.
        int px = clamp((int) Math.floor(acc.invhitanim$getLeft() * ks), 0, frame.getWidth() - 1);
        int py = clamp((int) Math.floor(acc.invhitanim$getTop() * ks), 0, frame.getHeight() - 1);
        int pw = clamp((int) Math.ceil(acc.invhitanim$getWidth() * ks), 1, frame.getWidth() - px);
        int ph = clamp((int) Math.ceil(acc.invhitanim$getHeight() * ks), 1, frame.getHeight() - py);

        BufferedImage crop = new BufferedImage(pw, ph, BufferedImage.TYPE_INT_ARGB);
        for (int yy = 0; yy < ph; yy++) {
            for (int xx = 0; xx < pw; xx++) {
                // OR-ing 0xFF000000 sets every pixel's alpha byte to full, so the crop is opaque
                // whatever alpha the frame read returned.
                crop.setRGB(xx, yy, frame.getRGB(px + xx, py + yy) | 0xFF000000);
            }
        }
        class_1653 id = new class_1653(InvHitAnim.MODID,
                "snapshot_" + (counter++));
        mc.method_5570().method_5849(id, new class_1636(crop));
        // The bounds are the clamped pixel rectangle divided back by ks, so after flooring,
        // ceiling and clamping they can differ slightly from the screen's own left, top, width and
        // height.
        return new Snapshot(id, (float)(px / ks), (float)(py / ks),
                (float)(pw / ks), (float)(ph / ks));
    }

    /**
     * Removes this id from the accessor's texture map and calls method_6992 on the removed entry
     * if it is a class_314; a second call finds nothing and does nothing.
     */
    public void release() {
        class_319 old = ((TextureManagerAccessor) class_1600.method_2965().method_5570())
                .invhitanim$getTextures().remove(tex);
        if (old instanceof class_314) {
            ((class_314) old).method_6992();
        }
    }

    private static int clamp(int v, int lo, int hi) {
        return Math.max(lo, Math.min(hi, v));
    }
}
