/*
 * Drives the mod end to end through class_1600's tick, frame and server calls: startGame starts
 * the one shared game and wraps the mod's registered receiver, so every payload is decoded into
 * received before the mod sees it. Each test opens screens, hurts the player, then checks received
 * payloads, the open screen, played sounds, chat, player fields and pixels of rendered frames. The
 * game and list are static, so clean zeroes them before each test and letAnimationsEnd rejoins,
 * closes the screen and ticks until no invhitanim texture is left after each. The last tests check
 * payload bytes, direct-source kinds, the shard layout and ScreenAnimation's easing helpers.
 */
package com.cyroza.invhitanim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyroza.invhitanim.client.ArrowHit;
import com.cyroza.invhitanim.client.GuiGraphics;
import com.cyroza.invhitanim.client.ScreenAnimation;
import com.cyroza.invhitanim.mixin.client.TextureManagerAccessor;
import com.cyroza.invhitanim.network.HitAnimPayload;

import io.netty.buffer.Unpooled;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.legacyfabric.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.legacyfabric.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1600;
import net.minecraft.class_1967;
import net.minecraft.class_352;
import net.minecraft.class_388;
import net.minecraft.class_422;
import net.minecraft.class_798;
import net.minecraft.class_856;
import net.minecraft.class_864;
import net.minecraft.class_952;
import net.minecraft.class_982;
import net.minecraft.class_990;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The mod's jobs in the stand-in game, loaded by the loader stand-in, then the rules they rest on. */
class InvHitAnimTest {
    /**
     * The single game every test shares; set once in startGame and never replaced.
     */
    static class_1600 mc;
    /** payloads the client received, decoded by the mod's own decode */
    static final List<HitAnimPayload> received = new ArrayList<>();

    @BeforeAll
    static void startGame() {
        mc = class_1600.start();
        // The mod's handler is taken out before the put replaces it, so the wrapper can still pass
        // every buffer on to it.
        final ClientPlayNetworking.PlayChannelHandler mod = ClientPlayNetworking.receivers.get(InvHitAnim.HIT_ANIM);
        ClientPlayNetworking.receivers.put(InvHitAnim.HIT_ANIM, (client, handler, buf, sender) -> {
            // The test decodes its own wrapped copy of the bytes instead of reading buf, which
            // then goes to the mod's handler.
            received.add(HitAnimPayload.decode(new class_1967(Unpooled.wrappedBuffer(buf.readableBytes()))));
            mod.receive(client, handler, buf, sender);
        });
    }

    @BeforeEach
    void clean() {
        received.clear();
        mc.chat.clear();
        mc.method_6630().played.clear();
        // Zeroes five numeric fields of field_10310, including the two whose hypot the golem test
        // measures, so no test inherits another's values.
        mc.field_10310.field_3255 = mc.field_10310.field_3256 = mc.field_10310.field_3257 = 0;
        mc.field_10310.field_3258 = mc.field_10310.field_3193 = 0;
    }

    @AfterEach
    void letAnimationsEnd() {
        // A test that disconnected leaves networkHandler null, and ServerPlayNetworking.canSend is
        // false without it, so the next test's hits would reach nothing.
        if (mc.networkHandler == null) mc.join();
        mc.method_2928(null);
        mc.runTicks(2);  // runs what the test left queued, with no screen open
        // Ticks two at a time until no invhitanim texture is left, stopping after 60 rounds (120
        // ticks) so a test that leaves one behind cannot hang here.
        for (int i = 0; i < 60 && snapshots() > 0; i++) mc.runTicks(2);
    }

    static int snapshots() {
        // Counts textures registered under the invhitanim namespace, read through the
        // TextureManagerAccessor mixin; the tests treat this as the number of live snapshots.
        return (int) ((TextureManagerAccessor) mc.method_5570()).invhitanim$getTextures().keySet().stream()
                .filter(id -> id.getNamespace().equals("invhitanim")).count();
    }

    static class_422 openInventory() {
        final class_422 inv = new class_422(mc.field_10310);
        mc.method_2928(inv);
        return inv;
    }

    static BufferedImage frame() {
        mc.renderFrame(0.0f);
        return class_352.method_12153(mc.field_3801, mc.field_3802, mc.method_6633());
    }

    /** window pixel of a point of the inventory panel, in fractions of its size */
    static int panelPixel(BufferedImage f, float u, float v) {
        // The panel is taken as 176 by 166 units at 125, 37, with 2 window pixels per unit: u = v
        // = 0.5 gives x = (125 + 88) * 2 = 426 and y = (37 + 83) * 2 = 240. The mask drops alpha
        // so colours compare as RGB.
        return f.getRGB((int) ((125 + u * 176) * 2), (int) ((37 + v * 166) * 2)) & 0xFFFFFF;
    }

    static void hurt(class_864 direct, class_864 attacker) {
        // Health goes back to 20 before each hit, so repeated calls in one test start from the
        // same state.
        mc.server.player.setHealth(20.0f);
        mc.server.player.applyDamage(new class_856("test", direct, attacker), 2.0f);
    }

    // ---- server ------------------------------------------------------------

    @Test
    void hitsReachTheClientAsPayloadsAndOtherDamageSendsNothing() {
        final String[] steps = {"golem", "zombie", "arrow"};
        final Class<?>[] types = {class_952.class, class_982.class, class_990.class};
        final String[] ids = {"minecraft:iron_golem", "minecraft:zombie", "minecraft:arrow"};
        // Index i is both the expected kind and the expected count, so golem, zombie and arrow
        // must give kinds 0, 1 and 2, one payload each, in that order.
        for (int i = 0; i < 3; i++) {
            mc.server.hurtPlayer(steps[i], 2.0f);
            assertEquals(i + 1, received.size());
            final HitAnimPayload p = received.get(i);
            assertEquals(i, p.kind());
            // The payload's entity id must resolve in field_3803 to an entity of the expected
            // class whose three position fields equal the payload's source.
            final class_864 e = mc.field_3803.method_2133(p.entityId());
            assertInstanceOf(types[i], e);
            assertEquals(ids[i], p.entityType());
            assertEquals(e.field_3252, p.srcX());
            assertEquals(e.field_3253, p.srcY());
            assertEquals(e.field_3254, p.srcZ());
        }
        received.clear();
        mc.server.hurtPlayer("fall", 2.0f);
        mc.server.hurtPlayer("golem", 0.0f);
        // A fall, a zero-damage hit and a hit while the channel has no receiver must all send
        // nothing; removing the receiver makes canSend false, and the finally puts it back so
        // later tests still receive.
        final ClientPlayNetworking.PlayChannelHandler registered = ClientPlayNetworking.receivers.remove(InvHitAnim.HIT_ANIM);
        try {
            mc.server.hurtPlayer("golem", 2.0f);
        } finally {
            ClientPlayNetworking.receivers.put(InvHitAnim.HIT_ANIM, registered);
        }
        assertEquals(List.of(), received);
    }

    // ---- client: no container screen ---------------------------------------

    @Test
    void hitWithNoContainerScreenStartsNothing() {
        // One hit with no screen and one with a plain class_388 screen: both payloads arrive, yet
        // no snapshot is made, the plain screen stays and no sound plays.
        mc.server.hurtPlayer("golem", 2.0f);
        mc.runTicks(3);
        final class_388 plain = new class_388();
        mc.method_2928(plain);
        mc.server.hurtPlayer("zombie", 2.0f);
        mc.runTicks(3);
        assertEquals(2, received.size());
        assertEquals(0, snapshots());
        assertSame(plain, mc.field_3816);
        assertEquals(List.of(), mc.method_6630().played);
    }

    // ---- golem -------------------------------------------------------------

    @Test
    void golemClosesScreenLaunchesPlayerAtThrowTimeAndReleasesSnapshot() {
        final class_422 inv = openInventory();
        // A frame of the open inventory before any hit, the baseline for the pixel comparisons
        // below.
        final BufferedImage clear = frame();
        mc.server.hurtPlayer("golem", 2.0f);
        mc.tick();
        mc.renderFrame(0.0f);
        assertEquals(1, snapshots());
        assertSame(inv, mc.field_3816);
        // the screen stays open till the next tick, but is no longer drawn
        assertNotEquals(panelPixel(clear, 0.1f, 0.1f), panelPixel(frame(), 0.1f, 0.1f));
        mc.tick();
        assertNull(mc.field_3816);
        mc.tick();
        // Just after the close the two measured fields are still 0, so the launch comes later, at
        // the throw; 44 more ticks pass it and also free the snapshot.
        assertEquals(0.0, Math.hypot(mc.field_10310.field_3255, mc.field_10310.field_3257));
        mc.runTicks(44);
        // outward from the golem (+z of the player), or sideways with a little outward
        assertTrue(Math.hypot(mc.field_10310.field_3255, mc.field_10310.field_3257) >= 1.2);
        assertTrue(mc.field_10310.field_3257 < 0.0);
        assertEquals(0, snapshots());
    }

    // ---- zombie ------------------------------------------------------------

    @Test
    void zombieClosesScreenAndEndsAfterItsDuration() {
        openInventory();
        mc.server.hurtPlayer("zombie", 2.0f);
        mc.tick();
        mc.renderFrame(0.0f);
        mc.tick();
        assertNull(mc.field_3816);
        // Fourteen ticks after the close the snapshot still exists and the sound has played at
        // pitch 0.9; twelve more end the animation and free it.
        mc.runTicks(14);
        assertEquals(1, snapshots());
        assertTrue(mc.method_6630().played.contains("field_14174 pitch=0.9 volume=1.0"));
        mc.runTicks(12);
        assertEquals(0, snapshots());
    }

    // ---- arrows ------------------------------------------------------------

    @Test
    void threeArrowsTakeThreeLanesAndGoWithTheScreen() {
        final class_422 inv = openInventory();
        final BufferedImage clear = frame();
        // Three arrow hits a tick apart, then 8 more ticks, must change the pixel at every lane of
        // ArrowHit.SLOTS, each read at its u, v fraction of the panel.
        for (int i = 0; i < 3; i++) {
            mc.server.hurtPlayer("arrow", 2.0f);
            mc.tick();
        }
        mc.runTicks(8);
        BufferedImage f = frame();
        for (float[] slot : ArrowHit.SLOTS) {
            assertNotEquals(panelPixel(clear, slot[0], slot[1]), panelPixel(f, slot[0], slot[1]));
        }
        // the same screen, closed and opened again before any tick, has no arrows left
        mc.field_10310.method_9723();
        // Reopening the very object inv after the close must show the lanes as in clear, so the
        // arrows end with the screen's opening, not with the object.
        mc.method_2928(inv);
        f = frame();
        for (float[] slot : ArrowHit.SLOTS) {
            assertEquals(panelPixel(clear, slot[0], slot[1]), panelPixel(f, slot[0], slot[1]));
        }
    }

    // ---- disconnect --------------------------------------------------------

    @Test
    void disconnectDropsTheAnimationAndTheArrows() {
        openInventory();
        mc.server.hurtPlayer("golem", 2.0f);
        mc.tick();
        mc.renderFrame(0.0f);
        assertEquals(1, snapshots());
        // The snapshot must be freed by the disconnect itself, with no tick between.
        mc.disconnect();
        assertEquals(0, snapshots());
        mc.join();

        // An arrow landed just before a disconnect must not show when the same screen opens after
        // rejoining.
        final class_422 inv = openInventory();
        final BufferedImage clear = frame();
        mc.server.hurtPlayer("arrow", 2.0f);
        mc.tick();
        mc.disconnect();
        mc.join();
        mc.method_2928(inv);
        final BufferedImage f = frame();
        for (float[] slot : ArrowHit.SLOTS) {
            assertEquals(panelPixel(clear, slot[0], slot[1]), panelPixel(f, slot[0], slot[1]));
        }
    }

    // ---- chat command ------------------------------------------------------

    @Test
    void testCommandOpensTheInventoryAndPlaysTheClip() {
        // Sent the way typed chat is; the command opens class_422 by itself within 6 ticks, plays
        // the zombie_left clip with its pitch 0.9 sound, and puts no line in chat.
        mc.field_10310.sendChatMessage("/invhitanim test zombie_left");
        mc.runTicks(6);
        assertInstanceOf(class_422.class, mc.field_3816);
        mc.runTicks(18);
        assertNull(mc.field_3816);
        assertEquals(1, snapshots());
        assertTrue(mc.method_6630().played.contains("field_14174 pitch=0.9 volume=1.0"));
        assertEquals(List.of(), mc.chat);
    }

    @Test
    void chatListsClipsForBareOrUnknownCommandAndLeavesOtherCommands() {
        // The clip list answers both a bare /invhitanim and an unknown clip name; /invhitanimx is
        // a different command, so it gets the game's unknown-command line instead.
        final String list = "/invhitanim test golem_grab_forward | golem_grab_left | golem_grab_right | golem_punch"
                + " | zombie_up | zombie_left | zombie_right | arrow";
        mc.field_10310.sendChatMessage("/invhitanim");
        mc.field_10310.sendChatMessage("/invhitanim test nope");
        mc.field_10310.sendChatMessage("/invhitanimx");
        assertEquals(List.of(list, list, "Unknown command. Try /help for a list of commands"), mc.chat);
    }

    // ---- rules -------------------------------------------------------------

    @Test
    void payloadSurvivesTheBytesWithNegativeIdAndLongType() {
        final String type = "minecraft:" + "x".repeat(200);
        // A 200-character type, a negative id and large and fractional values test every field's
        // round trip; yaw is the only float, so its expected value is written -91.5f to compare
        // equal as a Float.
        final HitAnimPayload p = new HitAnimPayload(2, -7, type, 1.5, -64.25, 1e9, -91.5f, 0.1, -3.0, 2.75);
        final class_1967 buf = PacketByteBufs.create();
        HitAnimPayload.encode(p, buf);
        final HitAnimPayload q = HitAnimPayload.decode(buf);
        assertEquals(List.of(2, -7, type, 1.5, -64.25, 1e9, -91.5f, 0.1, -3.0, 2.75),
                List.of(q.kind(), q.entityId(), q.entityType(), q.srcX(), q.srcY(), q.srcZ(), q.yaw(),
                        q.motX(), q.motY(), q.motZ()));
    }

    @Test
    void kindFollowsTheDirectSource() {
        final class_952 golem = new class_952();
        final class_990 arrow = new class_990();
        // Only the direct source decides: an arrow shot by a golem gives ARROW, while no direct
        // source, a zombie direct with a golem attacker and a golem direct with a zombie attacker
        // all send nothing.
        hurt(arrow, golem);
        assertEquals(1, received.size());
        assertEquals(HitAnimPayload.ARROW, received.get(0).kind());
        hurt(null, golem);
        hurt(new class_982(), golem);
        hurt(golem, new class_982());
        assertEquals(1, received.size());
    }

    @Test
    void shardsAtRestCoverThePanel() {
        openInventory();
        mc.server.hurtPlayer("golem", 2.0f);
        mc.tick();
        mc.renderFrame(0.0f);
        mc.tick();
        final BufferedImage f = frame();
        // every point of the panel away from the far-off fist is still the panel's grey
        for (float u = 0.06f; u < 0.95f; u += 0.04f) {
            for (float v = 0.06f; v < 0.95f; v += 0.04f) {
                if (Math.abs(u - 0.5f) < 0.2f && Math.abs(v - 0.5f) < 0.25f) continue;
                final int c = panelPixel(f, u, v);
                // Grey means red and green both equal blue, so 0x808080 passes and 0x808000 fails.
                assertTrue((c >> 16 & 0xFF) == (c & 0xFF) && (c >> 8 & 0xFF) == (c & 0xFF),
                        "not panel at " + u + "," + v + ": " + Integer.toHexString(c));
            }
        }
    }

    @Test
    void easingCurves() {
        Curves.check();
    }

    /**
     * Subclasses ScreenAnimation only to call its static easing helpers; duration and render are
     * empty because check never plays it.
     */
    static final class Curves extends ScreenAnimation {
        @Override public float duration() { return 0; }

        @Override public void render(GuiGraphics g, float t) {}

        static void check() {
            // easeIn(0.5) = 0.125 and easeOut(0.5) = 0.875 match t³ and 1 − (1 − t)³ at these
            // points.
            assertEquals(List.of(0f, 1f, 0.125f), List.of(easeIn(0f), easeIn(1f), easeIn(0.5f)));
            assertEquals(List.of(0f, 1f, 0.875f), List.of(easeOut(0f), easeOut(1f), easeOut(0.5f)));
            assertEquals(List.of(0f, 0.5f, 1f), List.of(easeInOut(0f), easeInOut(0.5f), easeInOut(1f)));
            // With the range 0 to 2, -1 gives 0, the midpoint 1 gives 0.5 and 3 gives 1, so inputs
            // outside the range are held at its ends.
            assertEquals(List.of(0f, 0.5f, 1f), List.of(seg(-1f, 0f, 2f), seg(1f, 0f, 2f), seg(3f, 0f, 2f)));
        }
    }
}
