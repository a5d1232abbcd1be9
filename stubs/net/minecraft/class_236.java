// Stand-in of Minecraft 1.12.2 for this repository's build, tests and start: class_236, a 3D vector. Not the game's code.
package net.minecraft;

public class class_236 {
    public final double field_605;
    public final double field_606;
    public final double field_607;

    public class_236(double x, double y, double z) {
        this.field_605 = x;
        this.field_606 = y;
        this.field_607 = z;
    }

    /** this + v */
    public class_236 method_9349(class_236 v) {
        return new class_236(field_605 + v.field_605, field_606 + v.field_606, field_607 + v.field_607);
    }

    /** this - (x, y, z) */
    public class_236 method_9345(double x, double y, double z) {
        return new class_236(field_605 - x, field_606 - y, field_607 - z);
    }

    /** this * k */
    public class_236 method_12123(double k) {
        return new class_236(field_605 * k, field_606 * k, field_607 * k);
    }

    /** squared length */
    public double method_13407() {
        return field_605 * field_605 + field_606 * field_606 + field_607 * field_607;
    }
}
