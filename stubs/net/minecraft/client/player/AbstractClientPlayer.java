// Stand-in for Minecraft's AbstractClientPlayer: a player in the client's world.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.ClientAsset;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.entity.player.PlayerSkin;

public class AbstractClientPlayer extends Player {
	public AbstractClientPlayer(GameProfile profile) {
		super(profile);
	}

	/** The player's own skin: with no skin server here, the default one. */
	public PlayerSkin getSkin() {
		Identifier steve = Identifier.fromNamespaceAndPath("minecraft", "entity/player/wide/steve");
		return PlayerSkin.insecure(new ClientAsset.ResourceTexture(steve), null, null, PlayerModelType.WIDE);
	}
}
