// Stand-in of Minecraft 1.12.2 for this repository's build, tests and start: class_1532, the texture manager. Not the game's code.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.lwjgl.opengl.GL11;

public class class_1532 {
    private final Map<class_1653, class_319> textures = new HashMap<>();

    /** binds the texture, loading it from assets/NAMESPACE/PATH on first use */
    public void method_5847(class_1653 id) {
        class_319 texture = textures.get(id);
        if (texture == null) {
            texture = new class_1636(load(id));
            textures.put(id, texture);
        }
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture.getGlId());
    }

    public boolean method_5849(class_1653 id, class_319 texture) {
        textures.put(id, texture);
        return true;
    }

    /** an asset this repository lacks (the game's own textures) loads as a blank white placeholder */
    private static BufferedImage load(class_1653 id) {
        try (InputStream in = class_1532.class.getResourceAsStream("/assets/" + id.getNamespace() + "/" + id.getPath())) {
            if (in != null) {
                return ImageIO.read(in);
            }
        } catch (IOException e) {
            System.out.println("[textures] cannot read " + id + ": " + e);
        }
        final BufferedImage blank = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        final java.awt.Graphics g = blank.getGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 16, 16);
        return blank;
    }
}
