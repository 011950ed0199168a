/*
 * Adds a client-only `/persona` command that opens the persona editor screen; it makes no changes
 * to personas itself.
 */
package com.velratia;

import com.velratia.gui.PersonaScreen;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.minecraft.client.Minecraft;

/** Registers the client-side `/persona` command that opens the editor menu. */
public final class PersonaCommand {

	private PersonaCommand() {
	}

	public static void register() {
		ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) ->
				dispatcher.register(ClientCommands.literal("persona").executes(ctx -> {
					Minecraft mc = ctx.getSource().getClient();
					// The screen change is queued onto the client thread rather than done inside
					// the command callback.
					mc.execute(() -> mc.setScreen(new PersonaScreen()));
					// Returning 1 reports the command as successful to the dispatcher.
					return 1;
				}))
		);
	}
}
