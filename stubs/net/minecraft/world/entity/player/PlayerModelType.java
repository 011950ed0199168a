// Stand-in for Minecraft's PlayerModelType: the slim or wide arm model.
package net.minecraft.world.entity.player;

public enum PlayerModelType { SLIM, WIDE }
