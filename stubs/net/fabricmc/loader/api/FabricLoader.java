// Stand-in for Fabric Loader's FabricLoader: the game's folders and the mods' entrypoints, as the launch set them.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.launch.Launch;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public Path getConfigDir() {
		return Launch.gameDir.resolve("config");
	}

	/** Creates the entrypoint classes that fabric.mod.json lists under this key. */
	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> entrypoints = new ArrayList<>();
		for (String name : Launch.ENTRYPOINTS.getOrDefault(key, List.of())) {
			try {
				entrypoints.add(type.cast(Class.forName(name, true, type.getClassLoader()).getConstructor().newInstance()));
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Cannot create entrypoint " + name, e);
			}
		}
		return entrypoints;
	}
}
