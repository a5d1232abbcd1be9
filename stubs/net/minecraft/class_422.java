// Stand-in of Minecraft 1.12.2 for this repository's build, tests and start: class_422, the player's inventory screen. Not the game's code.
package net.minecraft;

public class class_422 extends class_409 {
    public class_422(class_988 player) {
    }
}
