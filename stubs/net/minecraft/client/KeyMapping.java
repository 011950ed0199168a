// Stand-in for Minecraft's KeyMapping: counts the presses of its key until they are consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
	/** The registered key mappings. */
	public static final List<KeyMapping> ALL = new ArrayList<>();

	private final int key;
	private int clickCount;

	public KeyMapping(String name, InputConstants.Type type, int key, Category category) {
		this.key = key;
	}

	/** A press of a key reaches each registered mapping bound to it. */
	static void click(int key) {
		for (KeyMapping mapping : ALL) {
			if (mapping.key == key) mapping.clickCount++;
		}
	}

	public boolean consumeClick() {
		if (clickCount == 0) return false;
		clickCount--;
		return true;
	}

	public enum Category { GAMEPLAY }
}
