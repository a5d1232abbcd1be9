// Stand-in of Minecraft 1.12.2 for this repository's build, tests and start: class_864, an entity with an id, position, motion and view. Not the game's code.
package net.minecraft;

public class class_864 {
    private static int nextId;

    private final int id = nextId++;
    public double field_3252, field_3253, field_3254;   // position
    public double field_3255, field_3256, field_3257;   // motion, blocks per tick
    public float field_3258;                            // yaw, degrees; 0 looks along +z
    public float field_3193;                            // pitch, degrees; positive looks down
    public float field_3207;                            // height
    public float field_3210;                            // fall distance

    public class_864(float height) { this.field_3207 = height; }

    public int method_8365() { return id; }

    public boolean method_2476() { return true; }

    /** eye position */
    public class_236 method_10958(float delta) {
        return new class_236(field_3252, field_3253 + field_3207 * 0.85, field_3254);
    }

    /** unit look vector */
    public class_236 method_6146(float delta) {
        double yaw = Math.toRadians(field_3258), pitch = Math.toRadians(field_3193);
        return new class_236(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }
}
