// Stand-in for Forge: the kinds of mod config; COMMON is read by client and server alike.
package net.minecraftforge.fml.config;

public final class ModConfig {
    public enum Type { COMMON }

    private ModConfig() {}
}
