// Stand-in of Minecraft 1.12.2 for this repository's build, tests and start: class_982, a zombie. Not the game's code.
package net.minecraft;

public class class_982 extends class_864 {
    public class_982() { super(1.95f); }
}
