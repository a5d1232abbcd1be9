// Stand-in of Minecraft 1.12.2 for this repository's build, tests and start: class_2403, the GL state manager; each call goes straight to GL. Not the game's code.
package net.minecraft;

import java.nio.FloatBuffer;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL14;

public class class_2403 {
    public static void method_9847(int mode) { GL11.glMatrixMode(mode); }
    public static void method_9791() { GL11.glPushMatrix(); }
    public static void method_9792() { GL11.glPopMatrix(); }
    public static void method_9790() { GL11.glLoadIdentity(); }
    public static void method_9810(FloatBuffer m) { GL11.glMultMatrixf(m); }
    public static void method_9814(double x, double y, double z) { GL11.glTranslated(x, y, z); }
    public static void method_9816(float x, float y, float z) { GL11.glTranslatef(x, y, z); }
    public static void method_9845(int mask) { GL11.glClear(mask); }
    public static void method_9805(int src, int dst, int srcAlpha, int dstAlpha) { GL14.glBlendFuncSeparate(src, dst, srcAlpha, dstAlpha); }
    public static void method_9825(float r, float g, float b, float a) { GL11.glColor4f(r, g, b, a); }
    public static void method_9811(boolean mask) { GL11.glDepthMask(mask); }
    public static void method_9812(boolean r, boolean g, boolean b, boolean a) { GL11.glColorMask(r, g, b, a); }
    public static void method_9841(int mode) { GL11.glShadeModel(mode); }
    public static void method_9840() { GL11.glEnable(GL11.GL_DEPTH_TEST); }
    public static void method_9838() { GL11.glDisable(GL11.GL_DEPTH_TEST); }
    public static void method_9843() { GL11.glEnable(GL11.GL_BLEND); }
    public static void method_9842() { GL11.glDisable(GL11.GL_BLEND); }
    public static void method_9848() { GL11.glEnable(GL11.GL_CULL_FACE); }
    public static void method_9850() { GL11.glDisable(GL11.GL_CULL_FACE); }
    public static void method_9855() { GL11.glEnable(GL11.GL_TEXTURE_2D); }
    public static void method_9856() { GL11.glDisable(GL11.GL_TEXTURE_2D); }
    public static void method_9828() { GL11.glEnable(GL11.GL_ALPHA_TEST); }
    public static void method_9822() { GL11.glDisable(GL11.GL_ALPHA_TEST); }
    public static void method_9846() { GL11.glDisable(GL11.GL_FOG); }
    public static void method_9788() { GL11.glEnable(GL12.GL_RESCALE_NORMAL); }
    public static void method_9832() { GL11.glDisable(GL11.GL_LIGHTING); }
}
