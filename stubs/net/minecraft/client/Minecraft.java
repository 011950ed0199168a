// Stand-in for the Minecraft client, with no renderer: main reads one action a line from standard input,
// ticks the client after each and prints what the player would see.
package net.minecraft.client;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.PropertyMap;
import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.thread.BlockableEventLoop;
import net.minecraft.world.entity.player.PlayerSkin;

public class Minecraft extends BlockableEventLoop {
	private static final Pattern CLICK = Pattern.compile("(.+?)(?: (\\d+))?");
	private static Minecraft instance;

	public AbstractClientPlayer player;
	public Screen screen;
	public final Font font = new Font();
	/** The tab list: player-info entries by UUID, kept from the server's packets. */
	public final Map<UUID, GameProfile> playerInfo = new LinkedHashMap<>();
	private final List<AbstractClientPlayer> level = new ArrayList<>();
	private final TextureManager textureManager = new TextureManager();
	private final GameProfile profile;
	private IntegratedServer server;
	private CommandDispatcher<FabricClientCommandSource> commands;

	private Minecraft(String username) {
		instance = this;
		profile = new GameProfile(offlineId(username), username, new PropertyMap());
	}

	public static Minecraft getInstance() {
		return instance;
	}

	public void setScreen(Screen screen) {
		this.screen = screen;
		// Each screen is initialised at a fixed 427 by 240 and the old screen gets no removed
		// call, unlike Minecraft, which uses the window's scaled GUI size and calls removed on the
		// screen it replaces.
		if (screen != null) screen.init(this, 427, 240);
	}

	public IntegratedServer getSingleplayerServer() {
		return server;
	}

	public TextureManager getTextureManager() {
		return textureManager;
	}

	public static void main(String[] args) throws IOException {
		String username = "Player";
		for (int i = 0; i + 1 < args.length; i++) {
			if (args[i].equals("--username")) username = args[i + 1];
		}
		Minecraft client = new Minecraft(username);
		for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
			mod.onInitializeClient();
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; ) {
			if (line.isBlank()) continue;
			System.out.println("> " + line);
			client.act(line.stripLeading());
			client.tick();
			client.print();
		}
	}

	private void act(String line) {
		String[] words = line.split(" ", 2);
		String arg = words.length > 1 ? words[1] : "";
		switch (words[0]) {
			case "play", "connect" -> enterWorld(words[0].equals("play"));
			case "key" -> KeyMapping.click(Character.toUpperCase(arg.charAt(0)));
			case "click" -> click(arg);
			case "type" -> {
				if (screen != null && screen.getFocused() instanceof EditBox box) box.insertText(arg);
			}
			case "esc" -> {
				if (screen != null) screen.onClose();
			}
			case "join" -> level.add(new AbstractClientPlayer(new GameProfile(offlineId(arg), arg, new PropertyMap())));
			default -> {
				if (!line.startsWith("/") || commands == null) {
					System.out.println("Unknown action: " + line);
					return;
				}
				try {
					commands.execute(line.substring(1), () -> this);
				} catch (IllegalArgumentException e) {
					System.out.println(e.getMessage());
				}
			}
		}
	}

	/** Enters a world: in singleplayer with an integrated server, else as on a remote server. */
	private void enterWorld(boolean singleplayer) {
		player = new AbstractClientPlayer(profile);
		level.add(player);
		commands = new CommandDispatcher<>();
		// Callbacks get null for the registry access, where Fabric API passes a
		// CommandBuildContext.
		ClientCommandRegistrationCallback.EVENT.listeners().forEach(callback -> callback.register(commands, null));
		if (singleplayer) {
			server = new IntegratedServer();
			server.getPlayerList().placeNewPlayer(new ServerPlayer(profile));
		} else {
			playerInfo.put(profile.id(), profile);
		}
	}

	/** Presses the Nth (by default the first) button whose text starts with the label. */
	private void click(String arg) {
		Matcher m = CLICK.matcher(arg);
		m.matches();
		String label = m.group(1);
		int n = m.group(2) == null ? 1 : Integer.parseInt(m.group(2));
		List<AbstractWidget> widgets = screen == null ? List.of() : screen.children();
		widgets.stream().filter(w -> w instanceof Button && w.getMessage().getString().startsWith(label))
				.skip(n - 1).findFirst()
				.ifPresentOrElse(b -> ((Button) b).onPress(), () -> System.out.println("No button: " + arg));
	}

	private void tick() {
		if (server != null) server.runAllTasks();
		runAllTasks();
		ClientTickEvents.END_CLIENT_TICK.listeners().forEach(listener -> listener.onEndTick(this));
	}

	private void print() {
		System.out.println("screen: " + (screen == null ? "none" : screen.getTitle().getString()));
		if (screen != null) screen.children().forEach(w -> System.out.println("  " + w.visibleText()));
		System.out.println("tab: " + String.join(", ", playerInfo.values().stream().map(GameProfile::name).toList()));
		for (AbstractClientPlayer p : level) {
			PlayerSkin skin = p.getSkin();
			System.out.println("player " + p.getName().getString() + ": " + skin.body().texturePath() + " " + skin.model());
		}
	}

	private static UUID offlineId(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}
}
