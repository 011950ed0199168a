// Stand-in for Fabric API's FabricClientCommandSource: the client a client-side command runs on.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.client.Minecraft;

public interface FabricClientCommandSource {
	Minecraft getClient();
}
