// Stand-in of Minecraft 1.12.2 for this repository's build, tests and start: class_2520, the vertex formats. Not the game's code.
package net.minecraft;

public class class_2520 {
    public static final class_2522 field_11206 = new class_2522(false, false);  // position
    public static final class_2522 field_11207 = new class_2522(false, true);   // position, colour
    public static final class_2522 field_11210 = new class_2522(true, true);    // position, texture, colour
}
