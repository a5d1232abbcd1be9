// Stand-in of Legacy Fabric API for this repository's build, tests and start: client tick events. Not the library's code.
package net.legacyfabric.fabric.api.client.event.lifecycle.v1;

import net.legacyfabric.fabric.api.event.Event;
import net.minecraft.class_1600;

public final class ClientTickEvents {
    /** fired at the start of every client tick */
    public static final Event<StartTick> START_CLIENT_TICK = new Event<>();

    public interface StartTick {
        void onStartTick(class_1600 client);
    }
}
