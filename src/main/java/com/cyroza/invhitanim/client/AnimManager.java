/*
 * Client-side coordinator for hit animations, with all state held in static fields. trigger
 * accepts payloads only while a class_409 screen is open: arrows are drawn at once over that
 * screen, and a golem or zombie hit waits as pending. In each frame, onScreenRenderPre may skip
 * the screen or push a shake offset, and onScreenRenderPost pops the offset, draws arrows and
 * turns the pending hit into the single active full animation. onRenderGui draws the active
 * animation when no screen is open. onClientTick runs test countdowns and the deferred screen
 * close, ticks and finishes the active animation, and drops arrows or pending hits whose screen is
 * gone.
 */
package com.cyroza.invhitanim.client;

import com.cyroza.invhitanim.mixin.client.ContainerScreenAccessor;
import com.cyroza.invhitanim.network.HitAnimPayload;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.minecraft.class_1600;
import net.minecraft.class_1895;
import net.minecraft.class_236;
import net.minecraft.class_2927;
import net.minecraft.class_388;
import net.minecraft.class_409;
import net.minecraft.class_422;

import org.joml.Vector3f;

// global client-side animation coordinator, all hooks funnel in here

public final class AnimManager {

    /**
     * One shared generator covers variants, lanes, jitter, directions and test motion.
     */
    private static final Random RND = new Random();
    /**
     * Adding an arrow when 12 are already held removes the oldest first, so the list never grows
     * past this.
     */
    private static final int MAX_ARROWS = 12;

    /**
     * Arrows belong only to arrowScreen and are cleared when another screen gets an arrow, when
     * that screen closes or stops being current, when a full animation starts on it, and on
     * logout.
     */
    private static final List<ArrowHit> arrows = new ArrayList<>();
    private static class_388 arrowScreen;
    /**
     * Set only when onScreenRenderPre pushed a matrix, so onScreenRenderPost pops exactly once per
     * push.
     */
    private static boolean shakePushed;

    /**
     * At most one full animation runs; starting another disposes the current one first.
     */
    private static ScreenAnimation active;
    private static class_388 hiddenScreen;   // screen closed by an active animation
    private static boolean closeRequested;   // screen close, waits for next tick
    /**
     * Only the first golem or zombie hit is kept until the next post-render of pendingScreen,
     * where it becomes the active animation.
     */
    private static HitAnimPayload pending;
    private static class_388 pendingScreen;
    /**
     * -1 means pick at random. It is reset after each full animation starts, when a pending one
     * is dropped, or when a test does not become the pending one.
     */
    private static int forcedVariant = -1;

    // scheduled test animation, fired when the countdown reaches zero
    private static int testCountdown = -1;
    private static HitAnimPayload testPayload;
    private static int testVariant;

    private AnimManager() {}

    /**
     * Builds a fake payload from the local player's view and arms a countdown that onClientTick
     * fires later; without a player nothing is scheduled.
     */
    static void scheduleTest(int kind, int variant) {
        final class_1600 mc = class_1600.method_2965();
        if (mc.field_10310 == null) {
            return;
        }

        // three blocks ahead along the player's look
        class_236 src = mc.field_10310.method_10958(1.0F)
                .method_9349(mc.field_10310.method_6146(1.0F).method_12123(3.0));
        final class_236 look = mc.field_10310.method_6146(1.0F);
        // Any kind other than GOLEM or ZOMBIE gets the arrow type. For example, looking along +x
        // with look (1,0,0) gives motion of about (-2±0.5, -0.3, ±0.5), starting 1.5 below the
        // point three blocks ahead.
        final String type = (kind == HitAnimPayload.GOLEM) ? "minecraft:iron_golem"
                : (kind == HitAnimPayload.ZOMBIE) ? "minecraft:zombie" : "minecraft:arrow";
        // motion points back toward the player, with some sideways jitter
        testPayload = new HitAnimPayload(kind, -1, type,
                src.field_605, src.field_606 - 1.5, src.field_607, 0.0F,
                -look.field_605 * 2.0 + (RND.nextFloat() - 0.5f),
                -look.field_606 * 2.0 - 0.3,
                -look.field_607 * 2.0 + (RND.nextFloat() - 0.5f));
        testVariant = variant;
        // onClientTick lowers this once per tick: at 8 it may open the inventory, at 0 it triggers
        // the test, and at -1 it stops.
        testCountdown = 12; // ~0.6s grace period
    }

    /**
     * Fires an arrow at once from the last test source, adding up to ±0.5 to that test's x and z
     * motion; nothing happens until scheduleTest has stored a payload.
     */
    static void scheduleTestArrowNow() {
        if (testPayload != null) {
            trigger(new HitAnimPayload(HitAnimPayload.ARROW, -1, "minecraft:arrow",
                    testPayload.srcX(), testPayload.srcY(), testPayload.srcZ(), 0.0f,
                    testPayload.motX() + RND.nextFloat() - 0.5,
                    testPayload.motY(),
                    testPayload.motZ() + RND.nextFloat() - 0.5));
        }
    }

    /**
     * Golem and zombie hits become pending for the current screen unless a hit is already pending,
     * arrows are added at once, and other kinds are ignored.
     */
    static void trigger(HitAnimPayload p) {
        final class_1600 mc = class_1600.method_2965();
        final class_388 screen = mc.field_3816;
        if (!(screen instanceof class_409)) {
            return;
        }
        final class_409 cs = (class_409) screen;
        // The screen hidden by the active animation is about to close, so new hits on it are
        // dropped.
        if (active != null && cs == hiddenScreen) {
            return;
        }

        switch (p.kind()) {
            case HitAnimPayload.GOLEM:
            case HitAnimPayload.ZOMBIE:
                if (pending == null) {
                    pending = p;
                    pendingScreen = cs;
                }
                break;
            case HitAnimPayload.ARROW:
                addArrow(mc, cs, p);
                break;
            default:
                break;
        }
    }

    private static void addArrow(class_1600 mc, class_388 screen, HitAnimPayload p) {
        // An arrow on a different screen starts a fresh list for that screen.
        if (arrowScreen != screen) {
            arrows.clear();
            arrowScreen = screen;
        }
        if (arrows.size() >= MAX_ARROWS) {
            arrows.remove(0);
        }

        // prefer an empty track so two arrows never stack on one lane
        final ArrayList<Integer> free = new ArrayList<>(Arrays.asList(0, 1, 2));
        for (ArrowHit a : arrows) {
            free.remove(Integer.valueOf(a.slot));
        }
        // Example: with arrows in lanes 0 and 2, free is [1], so lane 1 is used with zero jitter;
        // with all three lanes taken the lane is random and ju and jv fall within ±0.06.
        final int slot = free.isEmpty() ? RND.nextInt(3) : free.get(RND.nextInt(free.size()));
        // only nudge the lane on top of that when tracks collide
        final float ju = free.isEmpty() ? (RND.nextFloat() - 0.5f) * 0.12f : 0.0f;
        final float jv = free.isEmpty() ? (RND.nextFloat() - 0.5f) * 0.12f : 0.0f;

        // project the arrow's travel direction onto the screen plane
        final class_236 camLook = mc.method_9388().method_6146(1.0f);
        final Vector3f look = new Vector3f((float) camLook.field_605, (float) camLook.field_606, (float) camLook.field_607);
        // left lies in the horizontal plane and is built from the cosine and sine of field_3258
        // taken as degrees.
        final Vector3f left = new Vector3f(
                (float) Math.cos(Math.toRadians(mc.method_9388().field_3258)), 0.0f,
                (float) Math.sin(Math.toRadians(mc.method_9388().field_3258)));
        // The cross product's length depends on the angle between look and left, so it is
        // normalized to a unit up vector.
        final Vector3f up = new Vector3f(look).cross(left).normalize();
        // with almost no motion the direction is meaningless, so use the vector from the eye to the source
        class_236 mot = new class_236(p.motX(), p.motY(), p.motZ());
        // The fallback needs a player; without one the near-zero motion stays and is caught by the
        // zero-length check below.
        if (mot.method_13407() < 1.0e-6 && mc.field_10310 != null) {
            mot = mc.field_10310.method_10958(1.0f).method_9345(p.srcX(), p.srcY(), p.srcZ());
        }
        final Vector3f v = new Vector3f((float) mot.field_605, (float) mot.field_606, (float) mot.field_607);
        // In screen terms x is minus the left component, y is the up component, and z is minus the
        // look component, so motion toward the camera gives positive z.
        final Vector3f d = new Vector3f(-v.dot(left), v.dot(up), -v.dot(look));
        // A zero-length result falls back to a direction straight at the camera.
        if (d.lengthSquared() < 1.0e-6f) {
            d.set(0.0f, 0.0f, 1.0f);
        }
        d.normalize();
        // xy is the in-plane length of the unit direction; below 0.001 the arrow is head-on, so a
        // random in-plane angle is chosen and xy is set to 1.
        float xy = (float) Math.sqrt(d.x * d.x + d.y * d.y);
        if (xy < 0.001f) {
            final float a = RND.nextFloat() * 6.2832f;
            d.x = (float) Math.cos(a);
            d.y = (float) Math.sin(a);
            xy = 1.0f;
        }
        // never flat-on or it would fly straight at the camera and vanish in the center
        final float want = Math.max(xy, 0.55f + RND.nextFloat() * 0.2f);
        d.x = d.x / xy * want;
        d.y = d.y / xy * want;
        // The 0.05 floor keeps z at least about 0.22 when want is close to 1.
        d.z = (float) Math.sqrt(Math.max(0.05f, 1.0f - want * want));
        d.normalize();

        arrows.add(new ArrowHit(slot, ju, jv, d, p.entityType(), RND));
        // Each arrow plays two sounds through the sound manager.
        mc.method_6630().method_7121(class_1895.method_14699(class_2927.field_14004, 1.5f, 0.6f));
        mc.method_6630().method_7121(class_1895.method_14699(class_2927.field_14345, 1.0f, 1.0f));
    }

    /**
     * Each arrow adds a shake that falls off linearly over its first 0.3 of time(): 2.5 at t = 0,
     * 1.25 at t = 0.15 and nothing afterward, so several fresh arrows add up.
     */
    private static float arrowShake() {
        float s = 0.0f;
        for (ArrowHit a : arrows) {
            final float t = a.time();
            if (t < 0.3f) {
                s += 2.5f * (1.0f - t / 0.3f);
            }
        }
        return s;
    }

    // returning false skips drawing the screen
    public static boolean onScreenRenderPre(class_388 screen, GuiGraphics g) {
        // While the animation runs, the screen it hid is not drawn at all.
        if (active != null && screen == hiddenScreen) {
            return false;
        }
        // A screen with a pending full animation is drawn without shake, and post-render then
        // starts the animation from it.
        if (pending != null && screen == pendingScreen) {
            return true;
        }
        if (screen == arrowScreen && !arrows.isEmpty()) {
            final float s = arrowShake();
            if (s > 0.01f) {
                // The offset swings at different rates on x and y using wall-clock seconds,
                // reaching up to s on each axis.
                final float t = System.nanoTime() / 1e9f;
                // This push must be matched by the pop at the start of onScreenRenderPost, and
                // shakePushed records it.
                RenderSystem.pushMatrix();
                RenderSystem.translate(Math.sin(t * 90.0f) * s, Math.cos(t * 70.0f) * s, 0.0);
                shakePushed = true;
            }
        }
        return true;
    }

    public static void onScreenRenderPost(class_388 screen, GuiGraphics g) {
        if (shakePushed) {
            RenderSystem.popMatrix();
            shakePushed = false;
        }
        // Arrows are drawn over the screen after it renders, unless an active animation has hidden
        // that screen.
        if (screen == arrowScreen && !arrows.isEmpty() && screen instanceof class_409) {
            final class_409 cs = (class_409) screen;
            if (active == null || screen != hiddenScreen) {
                renderArrows(g, cs);
            }
        }
        if (pending != null && screen == pendingScreen && screen instanceof class_409) {
            final class_409 cs = (class_409) screen;
            // The screen has already drawn this frame, so the snapshot inside startFullAnimation
            // can capture it; clearing pending afterward means it starts only once.
            startFullAnimation(g, cs, pending);
            pending = null;
            pendingScreen = null;
        }
        // keep drawing over any screen that opened on top
        if (active != null && class_1600.method_2965().field_3816 != null) {
            renderActive(g);
        }
    }

    // draws the animation while no screen is open
    public static void onRenderGui(GuiGraphics g) {
        // With the screen branch in onScreenRenderPost, this keeps the active animation drawn
        // whether or not a screen is open.
        final class_1600 mc = class_1600.method_2965();
        if (active != null && mc.field_3816 == null && mc.field_3803 != null) {
            renderActive(g);
        }
    }

    public static void onClientTick() {
        final class_1600 mc = class_1600.method_2965();
        // Arrows are dropped once their screen is no longer the current one.
        if (arrowScreen != null && mc.field_3816 != arrowScreen) {
            arrows.clear();
            arrowScreen = null;
        }
        if (testCountdown >= 0 && mc.field_10310 != null) {
            // open the inventory mid-grace period when no container screen is showing
            if (testCountdown == 8 && !(mc.field_3816 instanceof class_409)) {
                mc.method_2928(new class_422(mc.field_10310));
            }
            if (testCountdown == 0) {
                // force the test's variant, except for arrows
                forcedVariant = testPayload.kind() == HitAnimPayload.ARROW ? -1 : testVariant;
                trigger(testPayload);
                // When the test did not become the pending hit, for example an arrow or a hit that
                // was already pending, the forced variant is cleared so a later real hit picks at
                // random.
                if (pending != testPayload) forcedVariant = -1;
            }
            // Going below 0 leaves -1, which ends the test.
            testCountdown--;
        }
        // The close asked for by startFullAnimation during rendering is carried out here, on the
        // following tick.
        if (closeRequested) {
            closeRequested = false;
            // don't close a screen the player already navigated away from
            if (mc.field_10310 != null && mc.field_3816 == hiddenScreen && hiddenScreen != null) {
                mc.field_10310.method_9723();
            }
        }
        if (active != null) {
            // The animation is ticked with its own time and is disposed once it reports finished,
            // which also releases the hidden screen.
            active.clientTick(mc, active.time());
            if (active.finished()) {
                finishActive();
            }
        }
        // drop a pending animation whose screen closed before it started
        if (pending != null && mc.field_3816 != pendingScreen) {
            pending = null;
            pendingScreen = null;
            forcedVariant = -1;
        }
    }

    /**
     * Only the arrow screen's state is cleared here; active and pending hits are handled by the
     * tick checks.
     */
    public static void onScreenClosing(class_388 screen) {
        if (screen == arrowScreen) {
            arrows.clear();
            arrowScreen = null;
        }
    }

    /**
     * Logout clears the active animation, the arrows and any pending hit.
     */
    public static void onLogout() {
        if (active != null) {
            finishActive();
        }
        arrows.clear();
        arrowScreen = null;
        pending = null;
        pendingScreen = null;
    }

    private static void startFullAnimation(GuiGraphics g, class_409 screen, HitAnimPayload p) {
        if (active != null) {
            finishActive();
        }
        final Snapshot snap = Snapshot.capture(g, screen);
        if (p.kind() == HitAnimPayload.GOLEM) {
            // For a golem, a forced variant from 0 to 2 means grab with that throw direction, and
            // 3 or more means no grab with a random direction; without a forced variant, grab has
            // a 65% chance.
            final boolean grab = forcedVariant >= 0 ? forcedVariant < 3 : RND.nextFloat() < 0.65f;
            final GolemAnimation.Throw dir = GolemAnimation.Throw.values()[forcedVariant >= 0 && forcedVariant < 3 ? forcedVariant : RND.nextInt(3)];
            active = new GolemAnimation(snap, p.entityId(), new class_236(p.srcX(), p.srcY(), p.srcZ()), grab, dir);
        } else {
            // For a zombie, the forced variant is taken modulo 3, so variant 4 picks mode 1.
            final ZombieAnimation.Mode mode = ZombieAnimation.Mode.values()[
                    forcedVariant >= 0 ? forcedVariant % 3 : RND.nextInt(3)];
            active = new ZombieAnimation(snap, p.entityType(), mode);
        }
        forcedVariant = -1;
        // The captured screen is hidden at once and is closed on the next tick through
        // closeRequested.
        hiddenScreen = screen;
        closeRequested = true;
        // the screen is about to close, so its arrows go with it
        if (arrowScreen == screen) {
            arrows.clear();
            arrowScreen = null;
        }
    }

    /**
     * Once its duration is past nothing more is drawn, and onClientTick disposes it when
     * finished() is true.
     */
    private static void renderActive(GuiGraphics g) {
        final float t = active.time();
        if (t >= active.duration()) {
            return;
        }
        // flush pending 2D draws before and after the animation
        g.flush();
        active.render(g, t);
        g.flush();
    }

    /**
     * Callers check that active is set before calling, since dispose is invoked on it directly.
     */
    private static void finishActive() {
        active.dispose();
        active = null;
        hiddenScreen = null;
    }

    /**
     * Draws arrows in two passes over the container rectangle read through the accessor. First a
     * 2D pass is raised by 350 in z and scissored to the rectangle. Then a 3D pass runs in a new
     * Scene3D, where a depth-only rectangle at depth -1 covers the container before each arrow's
     * 3D part is drawn.
     */
    private static void renderArrows(GuiGraphics g, class_409 cs) {
        final float px = ((ContainerScreenAccessor) cs).invhitanim$getLeft();
        final float py = ((ContainerScreenAccessor) cs).invhitanim$getTop();
        final float pw = ((ContainerScreenAccessor) cs).invhitanim$getWidth();
        final float ph = ((ContainerScreenAccessor) cs).invhitanim$getHeight();

        // 2D part of the arrows, drawn above the screen
        g.pose().pushPose();
        g.pose().translate(0.0, 0.0, 350.0);
        // clip to the container rect
        g.enableScissor(((ContainerScreenAccessor) cs).invhitanim$getLeft(), ((ContainerScreenAccessor) cs).invhitanim$getTop(), ((ContainerScreenAccessor) cs).invhitanim$getLeft() + ((ContainerScreenAccessor) cs).invhitanim$getWidth(), ((ContainerScreenAccessor) cs).invhitanim$getTop() + ((ContainerScreenAccessor) cs).invhitanim$getHeight());
        for (ArrowHit a : arrows) {
            a.render2D(g, px, py, pw, ph);
        }
        // Buffered 2D draws are flushed while the scissor is still active, so they stay clipped to
        // the container.
        g.flush();
        g.disableScissor();
        g.pose().popPose();

        // 3D part, with a depth-only rect over the container
        final Scene3D sc = new Scene3D();
        sc.begin(0.0f, 0.0f);
        sc.depthOnlyRect(px, py, px + pw, py + ph, -1.0f);
        final PoseStack ps = new PoseStack();
        final MultiBufferSource.BufferSource buffers = MultiBufferSource.INSTANCE;
        for (ArrowHit a : arrows) {
            a.render3D(sc, ps, buffers, px, py, pw, ph);
        }
        sc.end();
    }
}
