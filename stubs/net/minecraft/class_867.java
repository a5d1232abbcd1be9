// Stand-in of Minecraft 1.12.2 for this repository's build, tests and start: class_867, the entity type registry. Not the game's code.
package net.minecraft;

public class class_867 {
    public static class_1653 method_13942(class_864 entity) {
        return new class_1653(entity instanceof class_952 ? "iron_golem" : entity instanceof class_982 ? "zombie"
                : entity instanceof class_990 ? "arrow" : "player");
    }
}
