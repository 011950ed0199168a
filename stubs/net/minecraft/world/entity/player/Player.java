// Stand-in for Minecraft's Player: a player and the profile that names it.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.network.chat.Component;

public abstract class Player {
	private final GameProfile gameProfile;

	protected Player(GameProfile gameProfile) {
		this.gameProfile = gameProfile;
	}

	public GameProfile getGameProfile() {
		return gameProfile;
	}

	public UUID getUUID() {
		return gameProfile.id();
	}

	public Component getName() {
		return Component.literal(gameProfile.name());
	}
}
