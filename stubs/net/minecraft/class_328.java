// Stand-in of Minecraft 1.12.2 for this repository's build, tests and start: class_328, the item/entity lighting switch. Not the game's code.
package net.minecraft;

import org.lwjgl.opengl.GL11;

public class class_328 {
    /** turns the standard lighting off */
    public static void method_846() {
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_LIGHT0);
        GL11.glDisable(GL11.GL_LIGHT1);
        GL11.glDisable(GL11.GL_COLOR_MATERIAL);
    }
}
