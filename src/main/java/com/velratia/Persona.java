package com.velratia;

/**
 * A saved persona: a display username plus an optional custom skin.
 */
public class Persona {

	/** Unique id, also used to name the stored skin file. */
	public String id;

	/** Name shown in-game. Supports & colour codes (e.g. &cRed, &6Gold). */
	public String username;

	/** Stored skin file name under the skins directory, or null for default. */
	public String skinFile;

	/** "SLIM" for the slim arm model, anything else for the wide one. */
	public String model;

	/**
	 * Gson creates instances through this no-argument constructor when reading personas.json.
	 */
	public Persona() {
	}

	public Persona(String id, String username, String skinFile, String model) {
		this.id = id;
		this.username = username;
		this.skinFile = skinFile;
		this.model = model;
	}

	/**
	 * An empty file name counts as no skin, the same as null.
	 */
	public boolean hasSkin() {
		return skinFile != null && !skinFile.isEmpty();
	}
}
