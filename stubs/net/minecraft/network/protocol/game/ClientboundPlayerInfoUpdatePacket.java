// Stand-in for Minecraft's ClientboundPlayerInfoUpdatePacket: adds players' profiles to the client's tab list.
package net.minecraft.network.protocol.game;

import com.mojang.authlib.GameProfile;

import java.util.Collection;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.player.Player;
import net.minecraft.server.level.ServerPlayer;

/**
 * Holds only profiles here; Minecraft's also carries actions, latency and game mode.
 */
public record ClientboundPlayerInfoUpdatePacket(List<GameProfile> entries) implements Packet {
	public static ClientboundPlayerInfoUpdatePacket createPlayerInitializing(Collection<ServerPlayer> players) {
		return new ClientboundPlayerInfoUpdatePacket(players.stream().map(Player::getGameProfile).toList());
	}

	@Override
	public void handle(Minecraft client) {
		entries.forEach(profile -> client.playerInfo.put(profile.id(), profile));
	}
}
