/*
 * Keeps the persona list in memory and persists it as a pretty-printed JSON array in personas.json
 * under the mod's config folder. load replaces the in-memory list from disk, add and remove change
 * only memory, and save must be called afterwards to write them out. Skin images are copied into a
 * skins subfolder, named by persona id.
 */
package com.velratia;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;

/** Loads/saves personas and stores their skin images under the config folder. */
public final class PersonaManager {

	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Type LIST_TYPE = new TypeToken<List<Persona>>() { }.getType();

	/**
	 * Shared by every method here; all() hands out this live list, so callers see later changes
	 * and their own edits bypass the synchronized methods.
	 */
	private static final List<Persona> PERSONAS = new ArrayList<>();

	private PersonaManager() {
	}

	public static Path configDir() {
		return FabricLoader.getInstance().getConfigDir().resolve(PersonaModClient.MOD_ID);
	}

	public static Path skinsDir() {
		return configDir().resolve("skins");
	}

	private static Path personasFile() {
		return configDir().resolve("personas.json");
	}

	public static List<Persona> all() {
		return PERSONAS;
	}

	public static synchronized void load() {
		// Cleared before the existence check, so a missing or corrupt file leaves an empty list.
		PERSONAS.clear();
		Path file = personasFile();
		if (!Files.exists(file)) return;
		try (Reader reader = Files.newBufferedReader(file)) {
			// Gson returns null for an empty file, which the check below skips.
			List<Persona> loaded = GSON.fromJson(reader, LIST_TYPE);
			if (loaded != null) {
				PERSONAS.addAll(loaded);
			}
		} catch (Exception ignored) {
			// Corrupt file: start fresh rather than crash.
		}
	}

	public static synchronized void save() {
		try {
			Files.createDirectories(configDir());
			try (Writer writer = Files.newBufferedWriter(personasFile())) {
				// Rewrites the whole file from the current list each time.
				GSON.toJson(PERSONAS, LIST_TYPE, writer);
			}
		} catch (IOException ignored) {
			// Best-effort persistence.
		}
	}

	public static synchronized Persona add(String username, String model) {
		// The random id also names the skin file later; the persona starts with no skin.
		Persona p = new Persona(UUID.randomUUID().toString(), username, null, model);
		PERSONAS.add(p);
		return p;
	}

	public static synchronized void remove(Persona persona) {
		// Persona does not override equals, so only this exact instance is removed.
		PERSONAS.remove(persona);
		if (persona.hasSkin()) {
			try {
				Files.deleteIfExists(skinsDir().resolve(persona.skinFile));
			} catch (IOException ignored) {
			}
		}
	}

	/** Copies an external image into the persona's skin storage. */
	public static synchronized void setSkinFromFile(Persona persona, Path source) throws IOException {
		Files.createDirectories(skinsDir());
		// For example, id "abc" is stored as abc.png, replacing any earlier copy.
		String fileName = persona.id + ".png";
		Files.copy(source, skinsDir().resolve(fileName), StandardCopyOption.REPLACE_EXISTING);
		// Set only after the copy succeeds, so a failed copy leaves the old skin reference.
		persona.skinFile = fileName;
	}

	public static Path skinPath(Persona persona) {
		// Null when the persona has no skin, whether or not the file exists.
		return persona.hasSkin() ? skinsDir().resolve(persona.skinFile) : null;
	}
}
