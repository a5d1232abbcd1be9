package com.cyroza.invhitanim.client;

import com.cyroza.invhitanim.InvHitAnim;
import com.cyroza.invhitanim.network.HitAnimPayload;

import net.fabricmc.api.ClientModInitializer;
import net.legacyfabric.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.legacyfabric.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.legacyfabric.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.legacyfabric.fabric.api.client.rendering.v1.HudRenderCallback;

/**
 * Client entrypoint. Hits arrive on the "invhitanim:hit_anim" channel and are
 * handed to {@link ClientPayloadHandler} on the client thread; animations tick with the
 * client and draw on the HUD.
 */
public final class InvHitAnimClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(InvHitAnim.HIT_ANIM, (client, handler, buf, sender) -> {
            HitAnimPayload payload = HitAnimPayload.decode(buf);
            // The payload is decoded inside the receiver, so only the decoded payload reaches the
            // task run on the client thread.
            client.method_6635(() -> ClientPayloadHandler.handle(payload));
        });

        ClientTickEvents.START_CLIENT_TICK.register(client -> AnimManager.onClientTick());

        // Disconnect — drop any in-flight anim.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> AnimManager.onLogout());

        // Draw the active animation over the HUD.
        HudRenderCallback.EVENT.register((graphics, delta) -> AnimManager.onRenderGui(new GuiGraphics()));
    }
}
