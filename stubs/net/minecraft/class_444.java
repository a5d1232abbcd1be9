// Stand-in of Minecraft 1.12.2 for this repository's build, tests and start: class_444, a model: the size of its texture. Not the game's code.
package net.minecraft;

public abstract class class_444 {
    public int field_1494 = 64;  // texture width
    public int field_1495 = 32;  // texture height
}
