// Stand-in of Minecraft 1.12.2 for this repository's build, tests and start: class_388, a screen. Not the game's code.
package net.minecraft;

import org.lwjgl.opengl.GL11;

public class class_388 {
    protected class_1600 client;
    public int width;
    public int height;

    public void init(class_1600 client, int width, int height) {
        this.client = client;
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {}

    /** draws the whole screen */
    public void render(int mouseX, int mouseY, float delta) {
        drawScreen();
    }

    protected void drawScreen() {}

    /** called when the screen is replaced or closed */
    public void removed() {}

    /** a flat ARGB rectangle in GUI units */
    public static void fill(int x0, int y0, int x1, int y1, int argb) {
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glColor4f((argb >> 16 & 0xFF) / 255f, (argb >> 8 & 0xFF) / 255f, (argb & 0xFF) / 255f, (argb >>> 24) / 255f);
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glVertex2f(x0, y0);
        GL11.glVertex2f(x0, y1);
        GL11.glVertex2f(x1, y1);
        GL11.glVertex2f(x1, y0);
        GL11.glEnd();
        GL11.glColor4f(1f, 1f, 1f, 1f);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }
}
