/*
 * Client side of the proxy: init registers an AnimManager on the Forge event bus and TestCommand
 * as a client command, and handle passes each received HitAnimPayload to AnimManager.trigger
 * inside a lambda given to the Minecraft instance.
 */
package com.cyroza.invhitanim.client;

import com.cyroza.invhitanim.CommonProxy;
import com.cyroza.invhitanim.network.HitAnimPayload;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.common.MinecraftForge;

public final class ClientProxy extends CommonProxy {

    @Override
    public void init() {
        MinecraftForge.EVENT_BUS.register(new AnimManager());
        ClientCommandHandler.instance.func_71560_a(new TestCommand());
    }

    @Override
    public void handle(HitAnimPayload payload) {
        Minecraft.func_71410_x().func_152344_a(() -> AnimManager.trigger(payload));
    }
}
