/*
 * Hooks the mod into Fabric client events at startup and sends each event to static AnimManager
 * methods. Server payloads start animations, each client tick moves them forward, a disconnect
 * clears their state, and the screen and HUD callbacks draw them. It also registers a 3D
 * picture-in-picture renderer factory and a client command.
 */
package com.cyroza.invhitanim.client;

import com.cyroza.invhitanim.network.HitAnimPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.PictureInPictureRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.resources.Identifier;

/**
 * Client mod entrypoint: registers the payload receiver and all hooks.
 */
public final class ClientEntrypoint implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(HitAnimPayload.TYPE,
                (payload, ctx) -> ClientPayloadHandler.handle(payload));

        ClientTickEvents.START_CLIENT_TICK.register(AnimManager::onClientTick);

        // Drop all client state on disconnect.
        ClientPlayConnectionEvents.DISCONNECT.register(
                (handler, client) -> AnimManager.onLogout());

        // Per-screen callbacks around screen rendering and on close.
        ScreenEvents.AFTER_INIT.register((client, screen, width, height) -> {
            // These per-screen events belong to the screen instance passed in, so they are
            // registered inside AFTER_INIT for each screen that gets initialised.
            ScreenEvents.beforeExtract(screen).register(
                    (scr, g, x, y, t) -> AnimManager.onScreenRenderPre(scr, g));
            ScreenEvents.afterExtract(screen).register(
                    (scr, g, x, y, t) -> AnimManager.onScreenRenderPost(scr, g));
            ScreenEvents.remove(screen).register(
                    e -> AnimManager.onScreenClosing(e));
        });

        // HUD overlay.
        HudElementRegistry.addLast(Identifier
                .fromNamespaceAndPath("invhitanim", "animation"),
                (g, delta) -> AnimManager.renderHud(g));

        // 3D picture-in-picture renderer.
        PictureInPictureRendererRegistry.register(ctx -> new Scene3D.Renderer());

        // Client test command.
        ClientCommandRegistrationCallback.EVENT.register(
                (dispatcher, context) -> TestCommand.register(dispatcher));
    }
}
