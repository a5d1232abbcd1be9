// Stand-in of Legacy Fabric API for this repository's build, tests and start: the server's side of the play channels. Not the library's code.
package net.legacyfabric.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;
import net.legacyfabric.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1600;
import net.minecraft.class_1967;
import net.minecraft.class_798;

public final class ServerPlayNetworking {
    /** true only while the player's client is connected and has registered the channel */
    public static boolean canSend(class_798 player, String channel) {
        final class_1600 client = class_1600.method_2965();
        return client != null && client.networkHandler != null && ClientPlayNetworking.receivers.containsKey(channel);
    }

    /** hands the buffer's bytes to the client's receiver of the channel */
    public static void send(class_798 player, String channel, class_1967 buf) {
        if (!canSend(player, channel)) {
            throw new IllegalStateException("The client cannot receive on " + channel);
        }
        final byte[] bytes = buf.readableBytes();
        System.out.println("[net] server -> client " + channel + ", " + bytes.length + " bytes");
        final class_1600 client = class_1600.method_2965();
        ClientPlayNetworking.receivers.get(channel).receive(client, client.networkHandler,
                new class_1967(Unpooled.wrappedBuffer(bytes)), client.networkHandler);
    }
}
