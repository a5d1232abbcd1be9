// Stand-in of Minecraft 1.12.2 for this repository's build, tests and start: class_520, the vertex buffer the tessellator draws. Not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class class_520 {
    private int mode;
    private class_2522 format;
    // one entry a vertex: x, y, z, u, v, r, g, b, a
    private final List<double[]> vertices = new ArrayList<>();
    private final double[] current = new double[9];

    public void method_9737(int mode, class_2522 format) {
        if (this.format != null) {
            throw new IllegalStateException("Already building!");
        }
        this.mode = mode;
        this.format = format;
        vertices.clear();
    }

    public class_520 method_9742(double x, double y, double z) {
        current[0] = x;
        current[1] = y;
        current[2] = z;
        return this;
    }

    public class_520 method_9728(double u, double v) {
        current[3] = u;
        current[4] = v;
        return this;
    }

    public class_520 method_9731(float r, float g, float b, float a) {
        current[5] = r;
        current[6] = g;
        current[7] = b;
        current[8] = a;
        return this;
    }

    public class_520 method_9747(int r, int g, int b, int a) {
        return method_9731(r / 255.0f, g / 255.0f, b / 255.0f, a / 255.0f);
    }

    public void method_9750() { vertices.add(current.clone()); }

    /** draws the buffered vertices in the mode given to begin, then resets */
    void draw() {
        if (format == null) {
            throw new IllegalStateException("Not building!");
        }
        GL11.glBegin(mode);
        for (double[] v : vertices) {
            if (format.texture) GL11.glTexCoord2d(v[3], v[4]);
            if (format.color) GL11.glColor4d(v[5], v[6], v[7], v[8]);
            GL11.glVertex3d(v[0], v[1], v[2]);
        }
        GL11.glEnd();
        format = null;
        vertices.clear();
    }
}
