// Stand-in of Minecraft 1.12.2 for this repository's build, tests and start: class_389, the GUI size and scale of the window. Not the game's code.
package net.minecraft;

public class class_389 {
    private final int scale;
    private final int width;
    private final int height;

    /** the largest scale that leaves the GUI at least 320 x 240 */
    public class_389(class_1600 client) {
        int s = 1;
        while (client.field_3801 / (s + 1) >= 320 && client.field_3802 / (s + 1) >= 240) {
            s++;
        }
        this.scale = s;
        this.width = (int) Math.ceil(client.field_3801 / (double) s);
        this.height = (int) Math.ceil(client.field_3802 / (double) s);
    }

    public int method_1045() { return width; }

    public int method_1046() { return height; }

    public double method_1049() { return scale; }
}
