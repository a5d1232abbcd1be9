// Stand-in of Minecraft 1.12.2 for this repository's build, tests and start: the window's framebuffer that frames are drawn into (the GL default one). Not the game's code.
package net.minecraft;

public class Framebuffer {
}
