// Stand-in of Legacy Fabric API for this repository's build, tests and start: the client's channel receivers. Not the library's code.
package net.legacyfabric.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.legacyfabric.fabric.api.networking.v1.PacketSender;
import net.minecraft.ClientPlayNetworkHandler;
import net.minecraft.class_1600;
import net.minecraft.class_1967;

public final class ClientPlayNetworking {
    /** the channels this client registered; the server sends only on these */
    public static final Map<String, PlayChannelHandler> receivers = new HashMap<>();

    public static boolean registerGlobalReceiver(String channel, PlayChannelHandler handler) {
        return receivers.putIfAbsent(channel, handler) == null;
    }

    public interface PlayChannelHandler {
        void receive(class_1600 client, ClientPlayNetworkHandler handler, class_1967 buf, PacketSender sender);
    }
}
