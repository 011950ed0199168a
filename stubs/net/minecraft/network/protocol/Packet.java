// Stand-in for Minecraft's Packet: a message from the server, handled by the client.
package net.minecraft.network.protocol;

import net.minecraft.client.Minecraft;

public interface Packet {
	void handle(Minecraft client);
}
