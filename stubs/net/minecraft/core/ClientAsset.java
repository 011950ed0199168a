// Stand-in for Minecraft's ClientAsset: where a texture comes from.
package net.minecraft.core;

import net.minecraft.resources.Identifier;

public interface ClientAsset {
	interface Texture {
		Identifier texturePath();
	}

	record ResourceTexture(Identifier texturePath) implements Texture {
	}

	record DownloadedTexture(Identifier texturePath, String url) implements Texture {
	}
}
