// Stand-in for Fabric Loader's launcher: reads fabric.mod.json, has Mixin weave the mod's mixins into the classes
// it loads, and starts the game stand-in through that class loader. Run with --gameDir DIR and the game's own options.
package net.fabricmc.loader.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Launch extends ClassLoader {
	/** Classes the parent loader keeps: the JDK's, Mixin's, ASM's and this launcher's own. */
	private static final String PARENT_FIRST = "(java|javax|jdk|sun|org\\.spongepowered|org\\.objectweb\\.asm|net\\.fabricmc\\.loader\\.launch)\\..*";

	/** The game's folder, by default the working directory. */
	public static Path gameDir = Path.of("");
	/** The class names fabric.mod.json lists for each entrypoint key. */
	public static final Map<String, List<String>> ENTRYPOINTS = new HashMap<>();
	static Launch loader;
	private final IMixinTransformer transformer;

	private Launch(IMixinTransformer transformer) {
		super(Launch.class.getClassLoader());
		this.transformer = transformer;
	}

	public static void main(String[] args) throws Throwable {
		for (int i = 0; i + 1 < args.length; i++) {
			if (args[i].equals("--gameDir")) gameDir = Path.of(args[i + 1]);
		}
		JsonObject mod;
		try (Reader in = new InputStreamReader(Launch.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
			mod = JsonParser.parseReader(in).getAsJsonObject();
		}
		for (Map.Entry<String, JsonElement> key : mod.getAsJsonObject("entrypoints").entrySet()) {
			List<String> names = new ArrayList<>();
			key.getValue().getAsJsonArray().forEach(name -> names.add(name.getAsString()));
			ENTRYPOINTS.put(key.getKey(), names);
		}

		MixinBootstrap.init();
		mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		MixinGameService.phases.accept(MixinEnvironment.Phase.DEFAULT);
		loader = new Launch(MixinGameService.transformers.createTransformer());
		Class.forName("net.minecraft.client.Minecraft", true, loader).getMethod("main", String[].class).invoke(null, (Object) args);
	}

	/** Child first: every class but the parent's own is defined here, after Mixin has transformed it. */
	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		synchronized (getClassLoadingLock(name)) {
			Class<?> loaded = findLoadedClass(name);
			if (loaded != null) return loaded;
			InputStream in = name.matches(PARENT_FIRST) ? null : getResourceAsStream(name.replace('.', '/') + ".class");
			if (in == null) return super.loadClass(name, resolve);
			try (in) {
				byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
				return defineClass(name, bytes, 0, bytes.length);
			} catch (IOException e) {
				throw new ClassNotFoundException(name, e);
			}
		}
	}
}
