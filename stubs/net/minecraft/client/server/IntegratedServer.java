// Stand-in for Minecraft's IntegratedServer: the singleplayer server, run on the client's thread here.
package net.minecraft.client.server;

import net.minecraft.server.players.PlayerList;
import net.minecraft.util.thread.BlockableEventLoop;

public class IntegratedServer extends BlockableEventLoop {
	private final PlayerList playerList = new PlayerList();

	public PlayerList getPlayerList() {
		return playerList;
	}
}
