// Stand-in of Minecraft 1.12.2 for this repository's build, tests and start: class_319, a texture the texture manager can bind. Not the game's code.
package net.minecraft;

public interface class_319 {
    int getGlId();
}
