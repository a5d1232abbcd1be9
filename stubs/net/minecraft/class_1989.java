// Stand-in of Minecraft 1.12.2 for this repository's build, tests and start: class_1989, a plain chat text. Not the game's code.
package net.minecraft;

public class class_1989 {
    private final String text;

    public class_1989(String text) { this.text = text; }

    @Override public String toString() { return text; }
}
