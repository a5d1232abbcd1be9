// Stand-in of Minecraft 1.12.2 for this repository's build, tests and start: class_798, the server's player. Not the game's code.
package net.minecraft;

public class class_798 extends class_988 {
}
