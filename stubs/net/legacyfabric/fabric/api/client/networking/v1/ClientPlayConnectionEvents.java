// Stand-in of Legacy Fabric API for this repository's build, tests and start: client connection events. Not the library's code.
package net.legacyfabric.fabric.api.client.networking.v1;

import net.legacyfabric.fabric.api.event.Event;
import net.minecraft.ClientPlayNetworkHandler;
import net.minecraft.class_1600;

public final class ClientPlayConnectionEvents {
    /** fired when the client leaves the server */
    public static final Event<Disconnect> DISCONNECT = new Event<>();

    public interface Disconnect {
        void onPlayDisconnect(ClientPlayNetworkHandler handler, class_1600 client);
    }
}
