// Stand-in for Forge: what a mod's constructor registers while ModLoader loads it.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public final class ModLoadingContext {
    private static final ModLoadingContext CONTEXT = new ModLoadingContext();

    Path configDir;
    String activeModId;

    private ModLoadingContext() {}

    public static ModLoadingContext get() {
        return CONTEXT;
    }

    /** Loads the spec at once from config/<modid>-<type>.toml, or keeps its defaults when that file is absent. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        try {
            spec.load(configDir.resolve(activeModId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
