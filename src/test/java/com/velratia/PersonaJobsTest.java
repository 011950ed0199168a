package com.velratia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.imageio.ImageIO;

import net.fabricmc.loader.launch.Launch;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the mod as the README starts it, through the loader and game stand-ins, and reads what it shows. */
class PersonaJobsTest {
	/**
	 * The line print gives for Steve's default skin, expected wherever no persona skin applies.
	 */
	private static final String STEVE_SKIN = "player Steve: minecraft:entity/player/wide/steve WIDE";

	/**
	 * A fresh folder for each test, passed as --gameDir, so saved personas and skins never carry
	 * from one test to another.
	 */
	@TempDir
	Path dir;

	/** What the game shows after each action, in order. */
	private List<String> run(String... actions) throws Exception {
		// Uses the same java binary and class path as this JVM, with Launch as main class and
		// Steve as the username; stderr is merged so a crash shows in the assertion message.
		Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), Launch.class.getName(),
				"--gameDir", dir.toString(), "--username", "Steve").redirectErrorStream(true).start();
		try (OutputStream in = game.getOutputStream()) {
			in.write((String.join("\n", actions) + "\n").getBytes(StandardCharsets.UTF_8));
		}
		// All output is read before waitFor, so the child cannot block on a full pipe.
		String out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(0, game.waitFor(), out);
		List<String> states = Arrays.asList(out.split("(?m)^> "));
		assertEquals(actions.length + 1, states.size(), out);
		return states.subList(1, states.size());
	}

	private String last(List<String> states) {
		return states.get(states.size() - 1);
	}

	private Path config(String name) {
		return dir.resolve("config/velratia").resolve(name);
	}

	/**
	 * Also creates the skins folder, which skin writes into; the JSON is written exactly as given,
	 * even when it is invalid.
	 */
	private void save(String personasJson) throws IOException {
		Files.createDirectories(config("skins"));
		Files.writeString(config("personas.json"), personasJson);
	}

	private void skin(String file) throws IOException {
		ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB), "png", config("skins/" + file).toFile());
	}

	@Test
	void startLoadsTheSavedPersonas() throws Exception {
		save("[{\"id\":\"a\",\"username\":\"Alice\"}]");
		assertTrue(last(run("play", "/persona")).contains("  Alice (no skin)\n"));
	}

	@Test
	void personaCommandOpensTheMenu() throws Exception {
		String menu = last(run("play", "/persona"));
		assertTrue(menu.contains("screen: Personas\n  Personas\n  No personas yet"), menu);
	}

	@Test
	void keyOpensTheMenuOnlyInAWorldWithNoScreenOpen() throws Exception {
		// Actions 0, 2 and 4 are the K presses: outside a world nothing opens, in a world the menu
		// opens, and with Add Persona already open that screen stays.
		List<String> states = run("key K", "play", "key K", "click Add", "key K");
		assertTrue(states.get(0).contains("screen: none"));
		assertTrue(states.get(2).contains("screen: Personas"));
		assertTrue(states.get(4).contains("screen: Add Persona"));
	}

	@Test
	void listPagesBySevenAndPullsThePageBackAfterADelete() throws Exception {
		// Eight personas P1 to P8: page one holds P1 to P7, Next shows P8 alone, and deleting P8
		// leaves a single page, so the view returns to it and shows no page line.
		save(IntStream.rangeClosed(1, 8).mapToObj(i -> "{\"id\":\"" + i + "\",\"username\":\"P" + i + "\"}")
				.collect(Collectors.joining(",", "[", "]")));
		List<String> states = run("play", "/persona", "click Next", "click Delete");
		assertTrue(states.get(1).contains("  P7 (no skin)\n") && !states.get(1).contains("P8"));
		assertTrue(states.get(1).contains("  Page 1/2\n"));
		assertTrue(states.get(2).contains("  P8 (no skin)\n  Edit\n  Delete\n  < Prev\n  Page 2/2\n"));
		assertTrue(states.get(3).contains("  P7 (no skin)\n") && !states.get(3).contains("Page"));
	}

	@Test
	void addSavesANewPersonaWithItsModel() throws Exception {
		String menu = last(run("play", "/persona", "click Add", "type Bob", "click Model", "click Save"));
		assertTrue(menu.contains("screen: Personas\n  Personas\n  Bob (no skin)\n"), menu);
		String saved = Files.readString(config("personas.json"));
		assertTrue(saved.contains("\"username\": \"Bob\"") && saved.contains("\"model\": \"SLIM\""), saved);
	}

	@Test
	void editScreenSavesNothingOnABlankNameCancelOrEscape() throws Exception {
		// States 3 and 5 show that an empty name and a whitespace-only name both keep the edit
		// screen; Cancel and Esc then return to the empty list without writing the file.
		List<String> states = run("play", "/persona", "click Add", "click Save", "type   ", "click Save", "click Cancel",
				"click Add", "type Bob", "esc");
		assertTrue(states.get(3).contains("  Username\n  Please enter a username\n"));
		assertTrue(states.get(5).contains("screen: Add Persona"));
		assertTrue(states.get(6).contains("No personas yet"));
		assertTrue(states.get(9).contains("No personas yet"));
		assertFalse(Files.exists(config("personas.json")));
	}

	@Test
	void editChangesThePersonaInPlace() throws Exception {
		save("[{\"id\":\"a\",\"username\":\"Alice\",\"model\":\"SLIM\"}]");
		// Edit keeps id a, typing appends to the existing name, and Model switches SLIM to WIDE;
		// the assertion relies on the saved JSON's four-space indent and field order.
		run("play", "/persona", "click Edit", "type 2", "click Model", "click Save");
		String saved = Files.readString(config("personas.json"));
		assertTrue(saved.contains("\"id\": \"a\",\n    \"username\": \"Alice2\",\n    \"model\": \"WIDE\""), saved);
	}

	@Test
	void deleteRemovesThePersonaAndItsSkin() throws Exception {
		save("[{\"id\":\"a\",\"username\":\"Alice\",\"skinFile\":\"a.png\"},{\"id\":\"b\",\"username\":\"Bob\"}]");
		skin("a.png");
		// The first Delete button belongs to Alice, the first persona listed.
		String menu = last(run("play", "/persona", "click Delete"));
		assertTrue(menu.contains("  Personas\n  Bob (no skin)\n"), menu);
		assertFalse(Files.readString(config("personas.json")).contains("Alice"));
		assertFalse(Files.exists(config("skins/a.png")));
	}

	@Test
	void adoptingShowsTheColouredNameAndTheSkin() throws Exception {
		save("[{\"id\":\"AB\",\"username\":\"&6Gold\",\"skinFile\":\"AB.png\",\"model\":\"slim\"}]");
		skin("AB.png");
		// The &6 code shows as §6 in the tab list, while the button keeps the raw name; skin id AB
		// and model slim come out as velratia:skins/ab and SLIM.
		String world = last(run("play", "/persona", "click &6Gold"));
		assertTrue(world.contains("screen: none\ntab: §6Gold\nplayer Steve: velratia:skins/ab SLIM"), world);
	}

	@Test
	void resetRestoresTheRealNameAndSkinAfterSeveralPersonas() throws Exception {
		save("[{\"id\":\"a\",\"username\":\"Gold\",\"skinFile\":\"a.png\"},{\"id\":\"b\",\"username\":\"Bob\"}]");
		skin("a.png");
		// State 4 follows the Bob click: a persona with no skin brings back the default, and the
		// final Reset restores the name Steve.
		List<String> states = run("play", "/persona", "click Gold", "/persona", "click Bob", "/persona", "click Reset");
		assertTrue(states.get(4).contains("tab: Bob\n" + STEVE_SKIN));
		assertTrue(last(states).contains("tab: Steve\n" + STEVE_SKIN));
	}

	@Test
	void aJoinedPlayerNamedLikeAPersonaShowsTheFirstSuchSkin() throws Exception {
		// Persona a has no skin file, so the joined Bob gets b's skin rather than c's; the joined
		// Al keeps a default texture even though d is named &cAl.
		save("[{\"id\":\"a\",\"username\":\"Bob\"},{\"id\":\"b\",\"username\":\"Bob\",\"skinFile\":\"b.png\",\"model\":\"SLIM\"},"
				+ "{\"id\":\"c\",\"username\":\"Bob\",\"skinFile\":\"c.png\"},{\"id\":\"d\",\"username\":\"&cAl\",\"skinFile\":\"c.png\"}]");
		skin("b.png");
		skin("c.png");
		String world = last(run("play", "join Bob", "join Al"));
		assertTrue(world.contains("player Bob: velratia:skins/b SLIM\nplayer Al: minecraft:"), world);
	}

	@Test
	void aPersonaWithNoOrAnUnreadableSkinClearsTheEarlierOne() throws Exception {
		save("[{\"id\":\"a\",\"username\":\"Gold\",\"skinFile\":\"a.png\"},{\"id\":\"b\",\"username\":\"Bad\",\"skinFile\":\"b.png\"},"
				+ "{\"id\":\"c\",\"username\":\"Plain\"}]");
		skin("a.png");
		Files.writeString(config("skins/b.png"), "not a png");
		// State 4 follows Bad, whose file is not a PNG, and state 8 follows Plain, which has no
		// skin; both show the default skin instead of Gold's from the step before.
		List<String> states = run("play", "/persona", "click Gold", "/persona", "click Bad", "/persona", "click Gold",
				"/persona", "click Plain");
		assertTrue(states.get(2).contains("player Steve: velratia:skins/a WIDE"));
		assertTrue(states.get(4).contains("tab: Bad\n" + STEVE_SKIN));
		assertTrue(states.get(8).contains("tab: Plain\n" + STEVE_SKIN));
	}

	@Test
	void onARemoteServerOnlyTheSkinChanges() throws Exception {
		save("[{\"id\":\"a\",\"username\":\"Gold\",\"skinFile\":\"a.png\"}]");
		skin("a.png");
		// Connect starts no integrated server, so the tab keeps the real name while the skin still
		// changes.
		assertTrue(last(run("connect", "/persona", "click Gold")).contains("tab: Steve\nplayer Steve: velratia:skins/a WIDE"));
	}

	@Test
	void anEmptyOrCorruptFileGivesAnEmptyList() throws Exception {
		for (String file : List.of("", "[{not json")) {
			save(file);
			assertTrue(last(run("play", "/persona")).contains("No personas yet"), file);
		}
	}

	@Test
	void aNewSkinReplacesTheOldAndAFailedCopyChangesNothing() throws Exception {
		// This test runs in-process, so the game folder is set here for PersonaManager's paths.
		Launch.gameDir = dir;
		Persona persona = PersonaManager.add("Bob", null);
		Path first = dir.resolve("first.png");
		Path second = dir.resolve("second.png");
		Files.writeString(first, "first");
		Files.writeString(second, "second");
		PersonaManager.setSkinFromFile(persona, first);
		PersonaManager.setSkinFromFile(persona, second);
		// The stored skin holds the second file's bytes, so the second copy replaced the first.
		assertEquals("second", Files.readString(PersonaManager.skinPath(persona)));

		Persona other = PersonaManager.add("Al", null);
		// Copying from a missing file throws and leaves the persona without a skin.
		assertThrows(IOException.class, () -> PersonaManager.setSkinFromFile(other, dir.resolve("missing.png")));
		assertFalse(other.hasSkin());
	}
}
