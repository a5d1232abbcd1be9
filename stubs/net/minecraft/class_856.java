// Stand-in of Minecraft 1.12.2 for this repository's build, tests and start: class_856, a damage source: the entity that dealt it and the one behind it. Not the game's code.
package net.minecraft;

public class class_856 {
    private final String name;
    private final class_864 source;
    private final class_864 attacker;

    /** source and attacker are null for damage with no entity, such as a fall */
    public class_856(String name, class_864 source, class_864 attacker) {
        this.name = name;
        this.source = source;
        this.attacker = attacker;
    }

    /** the entity that dealt the damage, e.g. the arrow */
    public class_864 method_2424() { return source; }

    /** the entity behind it, e.g. the arrow's shooter */
    public class_864 method_2425() { return attacker; }

    @Override public String toString() { return name; }
}
