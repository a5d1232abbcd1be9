// Stand-in of Legacy Fabric API for this repository's build, tests and start: what sends packets back on a connection. Not the library's code.
package net.legacyfabric.fabric.api.networking.v1;

public interface PacketSender {
}
