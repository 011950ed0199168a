package com.velratia;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.core.ClientAsset;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.entity.player.PlayerSkin;

/**
 * Decodes persona skin images into {@link PlayerSkin}s, cached per persona.
 */
public final class PersonaSkins {

	/**
	 * Keyed by persona id, and entries stay until invalidate is called, even if the file on disk
	 * changes.
	 */
	private static final Map<String, PlayerSkin> CACHE = new ConcurrentHashMap<>();

	private PersonaSkins() {
	}

	/** Returns the persona's skin, decoding it on first use, or null if it has none. */
	public static PlayerSkin get(Persona persona) {
		// Failures are not cached, so a missing or unreadable image is tried again on every call.
		if (!persona.hasSkin()) return null;

		PlayerSkin cached = CACHE.get(persona.id);
		if (cached != null) return cached;

		Path path = PersonaManager.skinPath(persona);
		if (path == null || !Files.exists(path)) return null;

		try {
			PlayerSkin skin = build(persona.id, path, modelOf(persona));
			CACHE.put(persona.id, skin);
			return skin;
		} catch (IOException e) {
			return null;
		}
	}

	/** Drops a cached skin for one persona (e.g. after its skin was replaced or removed). */
	public static void invalidate(String personaId) {
		CACHE.remove(personaId);
	}

	/**
	 * Returns the skin of the persona whose name, with colour codes converted
	 * to §, equals this exact name, or null if there is none.
	 */
	public static PlayerSkin forName(String name) {
		if (name == null || name.isEmpty()) return null;
		List<Persona> all = PersonaManager.all();
		for (int i = 0; i < all.size(); i++) {
			Persona p = all.get(i);
			// When several personas share a name, the first one with a skin wins.
			if (p.hasSkin() && p.username != null
					&& name.equals(p.username.replace('&', '§'))) {
				return get(p);
			}
		}
		return null;
	}

	private static PlayerModelType modelOf(Persona persona) {
		// The match ignores case, and null or any other value gives the wide model.
		return "SLIM".equalsIgnoreCase(persona.model) ? PlayerModelType.SLIM : PlayerModelType.WIDE;
	}

	private static PlayerSkin build(String id, Path path, PlayerModelType model) throws IOException {
		NativeImage image;
		try (InputStream in = Files.newInputStream(path)) {
			// An image that cannot be read throws IOException, and get turns that into null.
			image = NativeImage.read(in);
		}

		// Identifier paths must be lowercase, so the id is lowercased. For example, id "AB" maps
		// to velratia:skins/ab.
		Identifier texture = Identifier.fromNamespaceAndPath(PersonaModClient.MOD_ID, "skins/" + id.toLowerCase());
		DynamicTexture tex = new DynamicTexture(() -> PersonaModClient.MOD_ID + "/" + id, image);
		Minecraft.getInstance().getTextureManager().register(texture, tex);

		// No cape or elytra texture.
		ClientAsset.Texture asset = new ClientAsset.DownloadedTexture(texture, PersonaModClient.MOD_ID + ":" + id);
		return PlayerSkin.insecure(asset, null, null, model);
	}
}
