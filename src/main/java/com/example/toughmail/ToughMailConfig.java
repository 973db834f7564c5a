/*
 * Defines a common Forge config with two item id lists and armor and toughness bonus settings, and
 * exposes static helpers that read it. Each helper reads values through safeGet, so a missing,
 * null or failing value falls back to the built-in default. List lookups turn the configured list
 * into a fresh trimmed set on every call. The bonus helpers pass their mode, fixed amount and
 * multiplier to one shared formula.
 */
package com.example.toughmail;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ToughMailConfig {
    public enum BonusMode { FIXED, MULTIPLIER }

    private static final List<String> DEFAULT_MAIL_SOURCES = List.of(
            "minecraft:chainmail_helmet",
            "minecraft:chainmail_chestplate",
            "minecraft:chainmail_leggings",
            "minecraft:chainmail_boots"
    );

    private static final List<String> DEFAULT_TARGET_BLACKLIST = List.of();

    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> MAIL_SOURCES;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> MAIL_TARGETS_BLACKLIST;

    public static final ForgeConfigSpec.EnumValue<BonusMode> ARMOR_MODE;
    public static final ForgeConfigSpec.DoubleValue ARMOR_FIXED;
    public static final ForgeConfigSpec.DoubleValue ARMOR_MULTIPLIER;

    public static final ForgeConfigSpec.EnumValue<BonusMode> TOUGHNESS_MODE;
    public static final ForgeConfigSpec.DoubleValue TOUGHNESS_FIXED;
    public static final ForgeConfigSpec.DoubleValue TOUGHNESS_MULTIPLIER;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // Both lists accept any strings and may be empty; blank entries are only filtered out
        // later by normalizedSet.
        MAIL_SOURCES = builder.defineListAllowEmpty(
                "items.mail_sources",
                DEFAULT_MAIL_SOURCES,
                obj -> obj instanceof String
        );
        MAIL_TARGETS_BLACKLIST = builder.defineListAllowEmpty(
                "items.mail_targets_blacklist",
                DEFAULT_TARGET_BLACKLIST,
                obj -> obj instanceof String
        );

        ARMOR_MODE = builder.defineEnum("bonuses.armor_mode", BonusMode.MULTIPLIER);
        // The 0 to 125 range here matches the clamp in computeBonus, which applies the same bounds
        // again to whatever value is read.
        ARMOR_FIXED = builder.defineInRange("bonuses.armor_fixed", 0.0D, 0.0D, 125.0D);
        ARMOR_MULTIPLIER = builder.defineInRange("bonuses.armor_multiplier", 0.5D, 0.0D, 1.0D);

        TOUGHNESS_MODE = builder.defineEnum("bonuses.toughness_mode", BonusMode.MULTIPLIER);
        TOUGHNESS_FIXED = builder.defineInRange("bonuses.toughness_fixed", 0.0D, 0.0D, 125.0D);
        TOUGHNESS_MULTIPLIER = builder.defineInRange("bonuses.toughness_multiplier", 1.0D, 0.0D, 1.0D);

        // SPEC must be built after every define call, since a value defined afterwards would not
        // be part of the built spec.
        SPEC = builder.build();
    }

    private ToughMailConfig() {}

    /**
     * The argument is compared exactly as given, while stored entries are trimmed, so an id passed
     * with surrounding spaces never matches.
     */
    public static boolean isConfiguredMailSource(String itemId) {
        return configuredMailSources().contains(itemId);
    }

    public static boolean isConfiguredTargetBlacklisted(String itemId) {
        return configuredTargetBlacklist().contains(itemId);
    }

    public static double armorBonus(double sourceArmor) {
        BonusMode mode = safeGet(ARMOR_MODE, BonusMode.MULTIPLIER);
        double fixed = safeGet(ARMOR_FIXED, 0.0D);
        double mult = safeGet(ARMOR_MULTIPLIER, 0.5D);
        return computeBonus(sourceArmor, mode, fixed, mult);
    }

    public static double toughnessBonus(double sourceToughness) {
        BonusMode mode = safeGet(TOUGHNESS_MODE, BonusMode.MULTIPLIER);
        double fixed = safeGet(TOUGHNESS_FIXED, 0.0D);
        double mult = safeGet(TOUGHNESS_MULTIPLIER, 1.0D);
        return computeBonus(sourceToughness, mode, fixed, mult);
    }

    /**
     * In FIXED mode the source is ignored and the clamped fixed amount is returned; otherwise, for
     * example, source armor 8 with multiplier 0.5 gives 4.0, and a negative source gives 0.
     */
    private static double computeBonus(double source, BonusMode mode, double fixed, double multiplier) {
        if (mode == BonusMode.FIXED) {
            return clamp(fixed, 0.0D, 125.0D);
        }
        return Math.max(0.0D, source) * clamp(multiplier, 0.0D, 1.0D);
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    private static Set<String> configuredMailSources() {
        return normalizedSet(safeGet(MAIL_SOURCES, DEFAULT_MAIL_SOURCES));
    }

    private static Set<String> configuredTargetBlacklist() {
        return normalizedSet(safeGet(MAIL_TARGETS_BLACKLIST, DEFAULT_TARGET_BLACKLIST));
    }

    /**
     * A null list yields an empty set, and duplicate ids collapse to one entry after trimming.
     */
    private static Set<String> normalizedSet(List<? extends String> input) {
        Set<String> result = new HashSet<>();
        if (input == null) {
            return result;
        }

        for (String itemId : input) {
            if (itemId == null || itemId.isBlank()) {
                continue;
            }
            result.add(itemId.trim());
        }
        return result;
    }

    /**
     * Catching Throwable covers reads that fail, such as one made before the config has loaded,
     * returning the fallback instead of propagating the error.
     */
    private static <T> T safeGet(ForgeConfigSpec.ConfigValue<T> value, T fallback) {
        try {
            T loaded = value.get();
            return loaded != null ? loaded : fallback;
        } catch (Throwable ignored) {
            return fallback;
        }
    }
}
