// Stand-in of Legacy Fabric API for this repository's build, tests and start: packet buffers. Not the library's code.
package net.legacyfabric.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;
import net.minecraft.class_1967;

public final class PacketByteBufs {
    public static class_1967 create() { return new class_1967(Unpooled.buffer()); }
}
