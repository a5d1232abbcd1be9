/*
 * Runs a fixed capture script from tick(), which is meant to be called once per client tick and
 * does nothing unless the invhitanim.autotest property is set. After 100 settle ticks, each queued
 * shot gets its own 70-tick slot: slot tick 0 starts its animation, later slot ticks can add extra
 * hits, and even slot ticks 6 to 60 save frames. All progress lives in static counters that are
 * never rewound, so the script runs once per JVM. The network_arrow shot instead opens the
 * inventory and hurts the player on the integrated server, so its animation arrives as a server
 * payload.
 */
package com.cyroza.invhitanim.client;

import com.cyroza.invhitanim.network.HitAnimPayload;

import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.projectile.arrow.Arrow;

/**
 * Automated capture driven by a JVM property: -Dinvhitanim.autotest is a comma-separated
 * list of shot names, each triggered in turn and screenshotted into the game directory as
 * &lt;shot&gt;_NNN.png (one frame every other tick). The game stops after the last shot.
 */
final class AutoTest {
    /**
     * Read once at class load; null turns every tick() call into a no-op.
     */
    private static final String SPEC = System.getProperty("invhitanim.autotest");
    /**
     * Stays null until the first tick with a player and a level, which marks that first-time setup
     * has run.
     */
    private static String[] queue;
    private static int idx = 0;
    private static int ticks = 0;
    /**
     * Number appended to each screenshot name; reset at slot tick 69 so each shot's files start
     * again at 000.
     */
    private static int frame = 0;

    private AutoTest() {
    }

    static void tick(Minecraft mc) {
        if (SPEC == null || mc.player == null || mc.level == null)
            return;
        // The difficulty change is queued onto the server thread with execute rather than applied
        // from the client thread.
        if (queue == null) {
            queue = SPEC.split(",");
            IntegratedServer server = mc.getSingleplayerServer();
            if (server != null)
                server.execute(() -> server.setDifficulty(Difficulty.PEACEFUL, true));
        }
        ticks++;
        if (ticks < 100)
            return; // world settle
        int local = ticks - 100;
        int slotLen = 70;
        // Example: ticks 245 gives local 145, so which is 2 and inSlot is 5.
        int which = local / slotLen, inSlot = local % slotLen;
        if (which >= queue.length) {
            // With two shots, which reaches 2 at ticks 240, and the game stops at ticks 245.
            if (inSlot == 5)
                mc.stop();
            return;
        }
        String name = queue[which];
        if (inSlot == 0 && name.equals("network_arrow"))
            mc.gui.setScreen(new InventoryScreen(mc.player));
        // Real server-side arrow damage, to exercise the network payload path.
        if (name.equals("network_arrow") && inSlot == 12) {
            IntegratedServer server = mc.getSingleplayerServer();
            UUID id = mc.player.getUUID();
            if (server != null)
                server.execute(() -> {
                    ServerPlayer p = server.getPlayerList().getPlayer(id);
                    if (p == null)
                        return;
                    ServerLevel sl = p.level();
                    Arrow a = new Arrow(EntityTypes.ARROW, sl);
                    a.setPos(p.getX(), p.getY() + 1, p.getZ() + 3);
                    a.setDeltaMovement(0, -0.15, -2);
                    // Deals 1 damage from an arrow placed 3 blocks along +Z and moving toward the
                    // player, then logs whether the hit landed and whether this player can receive
                    // HitAnimPayload.
                    boolean hurt = p.hurtServer(sl, sl.damageSources().arrow(a, null), 1f);
                    System.out.println("[invhitanim autotest] arrow hurt=" + hurt + ", channel="
                            + ServerPlayNetworking.canSend(p, HitAnimPayload.TYPE));
                });
        }
        if (inSlot == 0 && !name.equals("network_arrow"))
            switch (name) {
                case "golem_grab_right" ->
                    AnimManager.scheduleTest(0, 2);
                case "golem_grab_left" ->
                    AnimManager.scheduleTest(0, 1);
                case "golem_grab_forward" ->
                    AnimManager.scheduleTest(0, 0);
                case "golem_punch" ->
                    AnimManager.scheduleTest(0, 3);
                case "zombie_right" ->
                    AnimManager.scheduleTest(1, 2);
                case "zombie_left" ->
                    AnimManager.scheduleTest(1, 1);
                case "zombie_up" ->
                    AnimManager.scheduleTest(1, 0);
                // Also catches any name not listed above.
                default ->
                    AnimManager.scheduleTest(2, 0); // arrow, arrow3
            }
        // "arrow3" adds two more arrow hits while the first is still animating.
        if (name.equals("arrow3") && (inSlot == 25 || inSlot == 35))
            AnimManager.scheduleTestArrowNow();
        // Even ticks from 6 to 60 give 28 frames per shot, numbered 000 to 027.
        if (inSlot >= 6 && inSlot <= 60 && inSlot % 2 == 0) {
            Screenshot.grab(mc.gameDirectory,
                    name + "_" + String.format("%03d", frame++) + ".png",
                    mc.gameRenderer.mainRenderTarget(), 1, c -> {});
        }
        if (inSlot == 69)
            frame = 0;
    }
}
