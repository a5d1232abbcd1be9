// Stand-in of Minecraft 1.12.2 for this repository's build, tests and start: class_990, an arrow. Not the game's code.
package net.minecraft;

public class class_990 extends class_864 {
    public class_990() { super(0.5f); }
}
