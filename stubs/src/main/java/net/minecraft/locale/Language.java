// Stand-in for Minecraft 1.20.1's net.minecraft.locale.Language: the translation table, loaded from every
// assets/<ns>/lang/en_us.json on the class path.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.packs.resources.ResourceScan;

public abstract class Language {
    private static volatile Language instance;

    public static Language m_128107_() {
        if (instance == null) {
            synchronized (Language.class) {
                if (instance == null) {
                    instance = loadDefault();
                }
            }
        }
        return instance;
    }


    private static Language loadDefault() {
        Map<String, String> table = new HashMap<>();
        ClassLoader loader = Language.class.getClassLoader();
        // Reads the en_us.json of every namespace found; the game's default language reads only
        // assets/minecraft/lang/en_us.json.
        for (String name : ResourceScan.find("assets/", "/lang/en_us.json")) {
            try {
                for (URL url : Collections.list(loader.getResources(name))) {
                    try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        JsonObject json = JsonParser.parseReader(r).getAsJsonObject();
                        // Values go in as written; the game also rewrites %d and %f style
                        // placeholders, with optional position and width, to %s when loading.
                        json.entrySet().forEach(e -> table.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            } catch (Exception e) {
                org.slf4j.LoggerFactory.getLogger(Language.class).warn("Could not read language file {}", name, e);
            }
        }
        return new Language() {
            @Override
            public boolean m_6722_(String key) {
                return table.containsKey(key);
            }

            @Override
            public String m_118919_(String key, String fallback) {
                return table.getOrDefault(key, fallback);
            }
        };
    }

    public abstract boolean m_6722_(String key);

    public abstract String m_118919_(String key, String fallback);

    public String m_6834_(String key) {
        return m_118919_(key, key);
    }
}
