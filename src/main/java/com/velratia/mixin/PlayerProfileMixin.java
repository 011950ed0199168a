/*
 * Adds a getter and a setter for Player's gameProfile field, so code holding a
 * PersonaProfileAccessor can read or replace a player's profile.
 */
package com.velratia.mixin;

import com.mojang.authlib.GameProfile;
import com.velratia.PersonaProfileAccessor;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;

/**
 * Exposes Player's private, final gameProfile field through
 * PersonaProfileAccessor.
 */
@Mixin(Player.class)
public abstract class PlayerProfileMixin implements PersonaProfileAccessor {
    @Mutable @Shadow @Final private GameProfile gameProfile;

    @Override public GameProfile velratia$getProfile() { return gameProfile; }
    @Override public void velratia$setProfile(GameProfile p) { gameProfile = p; }
}
