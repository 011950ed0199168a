package com.velratia;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.PlayerSkin;

/**
 * Applies / resets a persona on the local player.
 *
 * The skin is swapped on the client; the name is changed on the player's
 * profile in the integrated server, so it only takes effect in singleplayer.
 */
public final class PersonaApply {

	private PersonaApply() {
	}

	public static void apply(Persona p) {
		Minecraft mc = Minecraft.getInstance();
		// Without a local player there is nothing to apply, so the call does nothing.
		if (mc.player == null) return;
		UUID self = mc.player.getUUID();

		// Our own view.
		PlayerSkin skin = p.hasSkin() ? PersonaSkins.get(p) : null;
		// A null skin here means the persona has none or it could not be decoded, so any earlier
		// override is cleared rather than left showing.
		if (skin != null) {
			PersonaState.setSkin(self, skin);
		} else {
			PersonaState.clearSkin(self);
		}

		// "&" colour codes become "§"; no username restores the original name.
		String text = (p.username != null && !p.username.isEmpty())
			? p.username.replace('&', '\u00a7')
			: null;
		// The rename runs on the integrated server, so on a remote server only the client-side
		// skin changes.
		onServer(mc, self, player -> {
			setProfileName(player, self, text);
			PersonaResender.refresh(player);
		});
	}

	/** Restores our own skin + name. */
	public static void reset() {
		Minecraft mc = Minecraft.getInstance();
		if (mc.player == null) return;
		UUID self = mc.player.getUUID();
		PersonaState.clearSkin(self);
		onServer(mc, self, player -> {
			GameProfile original = PersonaState.originalProfile(self);
			// A player never renamed has no stored original, so there is nothing to restore or
			// resend.
			if (original != null) {
				((PersonaProfileAccessor) player).velratia$setProfile(original);
				PersonaResender.refresh(player);
			}
		});
	}

	private static void setProfileName(ServerPlayer player, UUID self, String name) {
		PersonaProfileAccessor accessor = (PersonaProfileAccessor) player;
		// Only the first profile is stored, so later renames always start from the real one and do
		// not stack.
		PersonaState.rememberOriginal(self, accessor.velratia$getProfile());
		GameProfile original = PersonaState.originalProfile(self);
		if (name == null) {
			accessor.velratia$setProfile(original);
		} else {
			accessor.velratia$setProfile(PersonaState.profileWith(original, name));
		}
	}

	/** Runs the action on the integrated server's thread for our server-side player, if any. */
	private static void onServer(Minecraft mc, UUID self, ServerPlayerAction action) {
		IntegratedServer server = mc.getSingleplayerServer();
		if (server == null) return;
		// The player is looked up on the server thread because they may have left by the time the
		// task runs.
		server.execute(() -> {
			ServerPlayer player = server.getPlayerList().getPlayer(self);
			if (player != null) {
				action.run(player);
			}
		});
	}

	private interface ServerPlayerAction {
		void run(ServerPlayer player);
	}
}
