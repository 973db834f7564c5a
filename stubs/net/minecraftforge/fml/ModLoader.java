// Stand-in for Forge's mod loading, the host's part: for each META-INF/mods.toml on the class path it
// constructs the @Mod classes beside it that the file lists, with their configs read from the game
// directory, loads their language files and registers their @Mod.EventBusSubscriber classes on
// MinecraftForge.EVENT_BUS. Mods are read from class folders, not jars.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.locale.Language;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;

public final class ModLoader {
    private ModLoader() {}

    /** Returns the constructed mods; a @Mod id that its mods.toml doesn't list is refused. */
    public static List<Object> load(Path gameDir) throws Exception {
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        Language.load("minecraft");
        List<Object> mods = new ArrayList<>();
        for (URL modsToml : Collections.list(classLoader.getResources("META-INF/mods.toml"))) {
            List<String> listed = new TomlParser().parse(modsToml).<List<Config>>get("mods").stream()
                    .map(mod -> mod.<String>get("modId")).toList();
            Path root = Path.of(modsToml.toURI()).getParent().getParent();
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, classLoader));
                }
            }
            for (Class<?> modClass : classes) {
                Mod mod = modClass.getAnnotation(Mod.class);
                if (mod == null) {
                    continue;
                }
                if (!listed.contains(mod.value())) {
                    throw new IllegalStateException("Mod " + mod.value() + " is not listed in " + modsToml);
                }
                if (Files.exists(root.resolve("pack.mcmeta"))) {
                    Language.load(mod.value());
                }
                ModLoadingContext.get().configDir = gameDir.resolve("config");
                ModLoadingContext.get().activeModId = mod.value();
                mods.add(modClass.getConstructor().newInstance());
            }
            classes.stream().filter(c -> c.isAnnotationPresent(Mod.EventBusSubscriber.class))
                    .forEach(MinecraftForge.EVENT_BUS::register);
        }
        return mods;
    }
}
