// Stand-in for Minecraft: the English language table, from each namespace's assets/<namespace>/lang/en_us.json.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Map<String, String> TABLE = new HashMap<>();

    private Language() {}

    /**
     * Reads English only; the game loads the chosen language from resource packs, English as
     * fallback.
     */
    public static void load(String namespace) throws IOException {
        try (InputStream in = Language.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            if (in != null) {
                TABLE.putAll(new Gson().<Map<String, String>>fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                        new TypeToken<Map<String, String>>() {}.getType()));
            }
        }
    }

    /** A key with no text shows as itself. */
    public static String get(String key) {
        return TABLE.getOrDefault(key, key);
    }
}
