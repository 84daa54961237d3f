// Stand-in for the game's Language: en_us names read from assets/<namespace>/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Language {
    private static final Map<String, Map<String, String>> BY_NAMESPACE = new HashMap<>();

    /** The text for a key such as item.vitalwane.bandage; any dotted part of the key may be the namespace. */
    public static synchronized String translate(String key) {
        for (String part : key.split("\\.")) {
            String text = BY_NAMESPACE.computeIfAbsent(part, Language::load).get(key);
            if (text != null) return text;
        }
        return key;
    }

    private static Map<String, String> load(String namespace) {
        try (InputStream in = Language.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            if (in == null) return Map.of();
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, String>>() {}.getType());
        } catch (Exception e) {
            return Map.of();
        }
    }
}
