// Stand-in of Minecraft 1.12.2 for this repository's build, tests and start: class_952, an iron golem. Not the game's code.
package net.minecraft;

public class class_952 extends class_864 {
    public class_952() { super(2.7f); }
}
