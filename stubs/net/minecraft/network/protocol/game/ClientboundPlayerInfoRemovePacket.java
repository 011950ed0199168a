// Stand-in for Minecraft's ClientboundPlayerInfoRemovePacket: drops players from the client's tab list.
package net.minecraft.network.protocol.game;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;

public record ClientboundPlayerInfoRemovePacket(List<UUID> profileIds) implements Packet {
	@Override
	public void handle(Minecraft client) {
		client.playerInfo.keySet().removeAll(profileIds);
	}
}
