// Stand-in of Minecraft 1.12.2 for this repository's build, tests and start: class_314, a texture owning one GL texture name. Not the game's code.
package net.minecraft;

import org.lwjgl.opengl.GL11;

public abstract class class_314 implements class_319 {
    protected int glId = -1;

    @Override
    public int getGlId() {
        if (glId == -1) {
            glId = GL11.glGenTextures();
        }
        return glId;
    }

    /** deletes the GL texture */
    public void method_6992() {
        if (glId != -1) {
            GL11.glDeleteTextures(glId);
            glId = -1;
        }
    }
}
