package com.velratia;

import com.mojang.authlib.GameProfile;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.player.PlayerSkin;

/**
 * State for the current persona: the override skin per player and the
 * original game profile of each renamed player.
 *
 * Renaming replaces the player's GameProfile, so the first one seen is kept
 * here to restore the original name.
 */
public final class PersonaState {

	/** Custom skin per player UUID. */
	private static final Map<UUID, PlayerSkin> SKINS = new ConcurrentHashMap<>();
	/**
	 * Holds the first profile seen per player, which is the one restored by reset.
	 */
	private static final Map<UUID, GameProfile> ORIGINALS = new ConcurrentHashMap<>();

	/** True while any custom skin is held. */
	private static volatile boolean skinActive = false;

	private PersonaState() {
	}

	public static void setSkin(UUID uuid, PlayerSkin skin) {
		SKINS.put(uuid, skin);
		skinActive = true;
	}

	public static void clearSkin(UUID uuid) {
		SKINS.remove(uuid);
		// The flag is recomputed so it turns false once the last skin is removed.
		skinActive = !SKINS.isEmpty();
	}

	/** Whether any custom skin is applied to any player — a cheap early-out guard. */
	public static boolean skinActive() {
		return skinActive;
	}

	/** The custom skin for this player, or null to leave their look untouched. */
	public static PlayerSkin skinFor(UUID uuid) {
		// Checking the flag first skips the map lookup when no override is held.
		return skinActive ? SKINS.get(uuid) : null;
	}

	public static void rememberOriginal(UUID uuid, GameProfile profile) {
		// Later calls never overwrite the entry, so a renamed profile cannot replace the original.
		ORIGINALS.putIfAbsent(uuid, profile);
	}

	public static GameProfile originalProfile(UUID uuid) {
		return ORIGINALS.get(uuid);
	}

	/** Builds a profile copy carrying the persona's display name. */
	public static GameProfile profileWith(GameProfile original, String name) {
		// The original id and properties are kept and only the name changes.
		return new GameProfile(original.id(), name, original.properties());
	}
}
