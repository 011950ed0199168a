// Stand-in for Minecraft's TextureManager: the registered textures by name.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class TextureManager {
	private final Map<Identifier, DynamicTexture> textures = new HashMap<>();

	public void register(Identifier name, DynamicTexture texture) {
		textures.put(name, texture);
	}
}
