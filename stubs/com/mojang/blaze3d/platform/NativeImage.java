// Stand-in for Minecraft's NativeImage: an image decoded in memory.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class NativeImage {
	private final BufferedImage pixels;

	private NativeImage(BufferedImage pixels) {
		this.pixels = pixels;
	}

	/** Decodes an image, throwing IOException when the data is no readable image. */
	public static NativeImage read(InputStream in) throws IOException {
		BufferedImage pixels = ImageIO.read(in);
		if (pixels == null) throw new IOException("Not a readable image");
		return new NativeImage(pixels);
	}
}
