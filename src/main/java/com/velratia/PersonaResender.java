package com.velratia;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

/**
 * Resends a player to every client, so a changed profile name shows.
 */
public final class PersonaResender {

	private PersonaResender() {
	}

	/** Runs on the integrated server's thread. */
	public static void refresh(ServerPlayer player) {
		PlayerList players = Minecraft.getInstance().getSingleplayerServer().getPlayerList();
		// Clients cannot rename a listed player in place, so the entry is removed and added again.
		players.broadcastAll(new ClientboundPlayerInfoRemovePacket(List.of(player.getUUID())));
		players.broadcastAll(ClientboundPlayerInfoUpdatePacket.createPlayerInitializing(List.of(player)));
	}
}
