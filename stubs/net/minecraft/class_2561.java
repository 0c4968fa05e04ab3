/*
 * Stand-in for Minecraft's text: literal or translatable. Translatable keys are looked up in the
 * assets/<namespace>/lang/en_us.json files of the loaded mods; a key with no entry shows itself.
 */
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;

public class class_2561 {
    private static Map<String, String> translations;

    private final String text;
    private final boolean translatable;

    private class_2561(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    /** Translatable text. */
    public static class_2561 method_43471(String key) {
        return new class_2561(key, true);
    }

    /** Literal text. */
    public static class_2561 method_43470(String text) {
        return new class_2561(text, false);
    }

    public String getString() {
        // Only the loaded mods' en_us.json files are read, once, on first use, whereas Minecraft
        // uses the selected language, its own keys and resource packs, and reloads them.
        return translatable ? translations().getOrDefault(text, text) : text;
    }

    private static synchronized Map<String, String> translations() {
        if (translations == null) {
            translations = new HashMap<>();
            try {
                for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
                    String path = "assets/" + mod.getMetadata().getId() + "/lang/en_us.json";
                    for (URL url : Collections.list(ClassLoader.getSystemResources(path))) {
                        try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                            translations.putAll(new Gson().fromJson(r, new TypeToken<Map<String, String>>() { }));
                        }
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read the language files", e);
            }
        }
        return translations;
    }
}
