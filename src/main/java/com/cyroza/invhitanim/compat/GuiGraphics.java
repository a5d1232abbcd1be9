/*
 * Wraps the inherited Gui fill methods and raw GL11 scissor calls behind a small drawing surface
 * that carries a pose stack; gui sizes come from a new ScaledResolution on each call.
 */
package com.cyroza.invhitanim.compat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;

import org.lwjgl.opengl.GL11;

public final class GuiGraphics extends Gui {

    private final PoseStack pose = new PoseStack();

    public void flush() {}

    public PoseStack pose() { return pose; }

    public int guiWidth() { return new ScaledResolution(Minecraft.func_71410_x()).func_78326_a(); }

    public int guiHeight() { return new ScaledResolution(Minecraft.func_71410_x()).func_78328_b(); }

    public void fill(int x0, int y0, int x1, int y1, int c) { this.func_73734_a(x0, y0, x1, y1, c); }

    public void fillGradient(int x0, int y0, int x1, int y1, int tl, int br) {
        this.func_73733_a(x0, y0, x1, y1, tl, br);
    }

    public void enableScissor(int x0, int y0, int x1, int y1) {
        Minecraft mc = Minecraft.func_71410_x();
        int sf = new ScaledResolution(mc).func_78325_e();
        GL11.glEnable(GL11.GL_SCISSOR_TEST);
        // GL counts scissor pixels from the window bottom, so GUI units are multiplied by sf and y
        // is flipped: sf 2 with box (10,20)-(110,70) gives x 20, y field_71440_d - 140, size 200
        // by 100.
        GL11.glScissor(x0 * sf, mc.field_71440_d - y1 * sf, (x1 - x0) * sf, (y1 - y0) * sf);
    }

    public void disableScissor() { GL11.glDisable(GL11.GL_SCISSOR_TEST); }
}
