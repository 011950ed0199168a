package com.velratia;

import com.mojang.authlib.GameProfile;

/**
 * Reads and replaces the GameProfile of a server-side player.
 */
public interface PersonaProfileAccessor {
	/**
	 * PersonaApply casts a ServerPlayer to this interface to call these methods.
	 */
	GameProfile velratia$getProfile();

	void velratia$setProfile(GameProfile profile);
}
