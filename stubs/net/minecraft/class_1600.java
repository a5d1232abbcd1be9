// Stand-in of Minecraft 1.12.2 for this repository's build, tests and start: class_1600, the game client: a hidden GL window, a 20 ticks/s loop and frames. Not the game's code.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.imageio.ImageIO;

import net.fabricmc.loader.Entrypoints;
import net.legacyfabric.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.legacyfabric.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.legacyfabric.fabric.api.client.rendering.v1.HudRenderCallback;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL11;

public class class_1600 {
    /**
     * Fixed at false here, while the game sets this from the operating system it runs on.
     */
    public static boolean field_6269 = false;  // running on a Mac

    private static class_1600 instance;

    public class_518 field_10310;   // the player
    public class_388 field_3816;    // the open screen
    public World field_3803;        // the world
    public int field_3801 = 854;    // window width
    public int field_3802 = 480;    // window height
    public IntegratedServer server;
    public ClientPlayNetworkHandler networkHandler;
    /** chat messages shown to the player */
    public final List<String> chat = new ArrayList<>();
    /** while set, a frame is saved every 100 ms as PREFIX-MSms.png */
    public String framePrefix;

    private final long window;
    private final Framebuffer framebuffer;
    private final class_1532 textures;
    private final SoundManager sounds = new SoundManager();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private String lastPlayerState = "";

    private class_1600() {
        GLFW.glfwInitHint(GLFW.GLFW_PLATFORM, GLFW.GLFW_PLATFORM_X11);
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("GLFW cannot start; run under Xvfb");
        }
        GLFW.glfwDefaultWindowHints();
        // The window stays hidden here, unlike the game's visible window.
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
        GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_VERSION_MAJOR, 2);
        GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_VERSION_MINOR, 1);
        window = GLFW.glfwCreateWindow(field_3801, field_3802, "Minecraft 1.12.2 (stand-in)", 0L, 0L);
        if (window == 0L) {
            throw new IllegalStateException("No GL window");
        }
        GLFW.glfwMakeContextCurrent(window);
        GL.createCapabilities();
        System.out.println("[game] GL " + GL11.glGetString(GL11.GL_VERSION) + ", " + GL11.glGetString(GL11.GL_RENDERER));
        framebuffer = new Framebuffer();
        textures = new class_1532();
    }

    /** starts the game once: window, mods, then a world with the player in it */
    public static synchronized class_1600 start() {
        if (instance == null) {
            instance = new class_1600();
            Entrypoints.init();
            instance.join();
        }
        return instance;
    }

    public static class_1600 method_2965() { return instance; }

    public void join() {
        // Joining builds the world and the player at once here, with no connection or loading
        // screen as in the game.
        server = new IntegratedServer();
        field_3803 = server.world;
        field_10310 = new class_518(this);
        field_10310.field_3252 = server.player.field_3252;
        field_10310.field_3253 = server.player.field_3253;
        field_10310.field_3254 = server.player.field_3254;
        field_3803.spawn(field_10310);
        networkHandler = new ClientPlayNetworkHandler();
        System.out.println("[game] joined the world");
    }

    public void disconnect() {
        if (networkHandler == null) {
            return;
        }
        for (ClientPlayConnectionEvents.Disconnect l : ClientPlayConnectionEvents.DISCONNECT.listeners()) {
            l.onPlayDisconnect(networkHandler, this);
        }
        method_2928(null);
        networkHandler = null;
        field_10310 = null;
        field_3803 = null;
        server = null;
        System.out.println("[game] disconnected");
    }

    public Framebuffer method_6633() { return framebuffer; }

    public class_1532 method_5570() { return textures; }

    public SoundManager method_6630() { return sounds; }

    /** the entity the camera looks from */
    public class_864 method_9388() { return field_10310; }

    /** runs the task on the client thread, at the next tick */
    public void method_6635(Runnable task) { tasks.add(task); }

    /** opens the screen, or closes the open one with null */
    public void method_2928(class_388 screen) {
        // A null screen only closes the open one here, whereas the game opens its main menu when
        // no world is loaded.
        if (field_3816 != null) {
            System.out.println("[screen] closed " + field_3816.getClass().getSimpleName());
            field_3816.removed();
        }
        field_3816 = screen;
        if (screen != null) {
            final class_389 w = new class_389(this);
            screen.init(this, w.method_1045(), w.method_1046());
            System.out.println("[screen] opened " + screen.getClass().getSimpleName());
        }
    }

    /** runs n ticks at 20 a second in real time, drawing frames between them */
    public void runTicks(int n) {
        final long start = System.nanoTime();
        long nextTick = start;
        long nextShot = start;
        long nextFrame = start;
        int done = 0;
        while (done < n) {
            final long now = System.nanoTime();
            if (now >= nextTick) {
                tick();
                done++;
                nextTick += 50_000_000L;
            } else if (now >= nextFrame) {
                renderFrame(1.0f - (nextTick - now) / 50_000_000f);
                if (framePrefix != null && now >= nextShot) {
                    saveFrame(new File(String.format("%s-%04dms.png", framePrefix, (now - start) / 1_000_000)));
                    nextShot += 100_000_000L;
                }
                GLFW.glfwSwapBuffers(window);
                GLFW.glfwPollEvents();
                nextFrame = now + 20_000_000L;
            } else {
                sleepNanos(Math.min(nextTick, nextFrame) - now);
            }
        }
    }

    /**
     * A tick here only runs queued tasks and start-tick listeners and logs the player, without
     * ticking the world or entities as the game does.
     */
    public void tick() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
        for (ClientTickEvents.StartTick l : ClientTickEvents.START_CLIENT_TICK.listeners()) {
            l.onStartTick(this);
        }
        if (field_10310 != null) {
            final class_518 p = field_10310;
            final String state = String.format("velocity (%.2f, %.2f, %.2f) yaw %.1f pitch %.1f",
                    p.field_3255, p.field_3256, p.field_3257, p.field_3258, p.field_3193);
            if (!state.equals(lastPlayerState)) {
                System.out.println("[player] " + state);
                lastPlayerState = state;
            }
        }
    }

    /** world background, then the HUD, then the open screen */
    public void renderFrame(float delta) {
        final class_389 w = new class_389(this);
        GL11.glViewport(0, 0, field_3801, field_3802);
        // A flat sky colour and a green lower half stand in for the 3D world the game draws.
        GL11.glClearColor(0.47f, 0.65f, 1.0f, 1.0f);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glOrtho(0, w.method_1045(), w.method_1046(), 0, 1000, 3000);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
        GL11.glTranslatef(0, 0, -2000);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glDepthFunc(GL11.GL_LEQUAL);
        GL11.glEnable(GL11.GL_ALPHA_TEST);
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.1f);
        if (field_3803 != null) {
            // the ground below the horizon
            class_388.fill(0, w.method_1046() / 2, w.method_1045(), w.method_1046(), 0xFF4E7A34);
            for (HudRenderCallback l : HudRenderCallback.EVENT.listeners()) {
                l.onHudRender(w, delta);
            }
        }
        if (field_3816 != null) {
            // The mouse position is always passed as 0, 0 here, not the cursor's position as in
            // the game.
            field_3816.render(0, 0, delta);
        }
    }

    public void saveFrame(File file) {
        final BufferedImage frame = class_352.method_12153(field_3801, field_3802, framebuffer);
        try {
            file.getAbsoluteFile().getParentFile().mkdirs();
            ImageIO.write(frame, "png", file);
        } catch (IOException e) {
            System.out.println("[game] cannot save " + file + ": " + e);
        }
    }

    private static void sleepNanos(long nanos) {
        try {
            Thread.sleep(nanos / 1_000_000L, (int) (nanos % 1_000_000L));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
