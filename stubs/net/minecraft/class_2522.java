// Stand-in of Minecraft 1.12.2 for this repository's build, tests and start: class_2522, a vertex format: which attributes a vertex carries beside its position. Not the game's code.
package net.minecraft;

public class class_2522 {
    final boolean texture;
    final boolean color;

    class_2522(boolean texture, boolean color) {
        this.texture = texture;
        this.color = color;
    }
}
