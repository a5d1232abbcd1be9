// Stand-in of Minecraft 1.12.2 for this repository's build, tests and start: class_2927, a sound event, named here by its field. Not the game's code.
package net.minecraft;

public class class_2927 {
    public static final class_2927 field_14004 = new class_2927("field_14004");
    public static final class_2927 field_14047 = new class_2927("field_14047");
    public static final class_2927 field_14118 = new class_2927("field_14118");
    public static final class_2927 field_14174 = new class_2927("field_14174");
    public static final class_2927 field_14315 = new class_2927("field_14315");
    public static final class_2927 field_14345 = new class_2927("field_14345");

    private final String name;

    private class_2927(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
