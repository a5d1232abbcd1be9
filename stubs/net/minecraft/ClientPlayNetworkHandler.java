// Stand-in of Minecraft 1.12.2 for this repository's build, tests and start: the client's connection to the server. Not the game's code.
package net.minecraft;

import net.legacyfabric.fabric.api.networking.v1.PacketSender;

public class ClientPlayNetworkHandler implements PacketSender {
}
