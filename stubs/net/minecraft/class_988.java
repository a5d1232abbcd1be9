// Stand-in of Minecraft 1.12.2 for this repository's build, tests and start: class_988, a player with health. Not the game's code.
package net.minecraft;

public class class_988 extends class_864 {
    private float health = 20.0f;

    public class_988() { super(1.8f); }

    public float method_6122() { return health; }

    public void setHealth(float health) { this.health = health; }

    /** lowers health by amount, down to 0 */
    public void applyDamage(class_856 source, float amount) {
        health = Math.max(0.0f, health - amount);
    }

    @Override public boolean method_2476() { return health > 0.0f; }
}
