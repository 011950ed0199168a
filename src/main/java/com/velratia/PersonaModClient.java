/*
 * Client entry point: loads saved personas, registers the `/persona` command and a K key mapping,
 * and checks that key at the end of each client tick to open the editor.
 */
package com.velratia;

import com.mojang.blaze3d.platform.InputConstants;
import com.velratia.gui.PersonaScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;

import org.lwjgl.glfw.GLFW;

public class PersonaModClient implements ClientModInitializer {

	public static final String MOD_ID = "velratia";

	private static KeyMapping openMenuKey;

	@Override
	public void onInitializeClient() {

		PersonaManager.load();
		PersonaCommand.register();

		openMenuKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
				"key.velratia.open_menu",
				InputConstants.Type.KEYSYM,
				GLFW.GLFW_KEY_K,
				KeyMapping.Category.GAMEPLAY
		));

		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// Drains every queued press; presses made outside a world or while a screen is open
			// are consumed without opening anything.
			while (openMenuKey.consumeClick()) {
				if (client.player != null && client.screen == null) {
					client.setScreen(new PersonaScreen());
				}
			}
		});
	}
}
