// Stand-in of Minecraft 1.12.2 for this repository's build, tests and start: the window's framebuffer that frames are drawn into. Not the game's code.
package net.minecraft;

public class Framebuffer {
    public final int width;
    public final int height;

    public Framebuffer(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
