// Stand-in for brigadier's CommandDispatcher: runs the registered command whose literal is typed.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
	private final Map<String, LiteralArgumentBuilder<S>> commands = new HashMap<>();

	public void register(LiteralArgumentBuilder<S> command) {
		commands.put(command.getLiteral(), command);
	}

	/** Throws IllegalArgumentException for an unknown command or one that runs nothing. */
	public int execute(String input, S source) {
		LiteralArgumentBuilder<S> command = commands.get(input.trim());
		if (command == null || command.getCommand() == null) {
			throw new IllegalArgumentException("Unknown or incomplete command: " + input);
		}
		return command.getCommand().run(new CommandContext<>(source));
	}
}
