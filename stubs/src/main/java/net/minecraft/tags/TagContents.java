// The stand-in's own (the real game loads tags with its data packs): what a tag holds, read lazily from
// data/<ns>/tags/<items|blocks|fluids>/<path>.json on the class path (every copy, "replace" honoured, "#ns:tag"
// followed). Ids absent from the registry are skipped (as the game does for "required": false entries).
//   static <T> boolean contains(TagKey<T> tag, T value)   - for ItemStack.m_204117_, Fluid.m_205067_...
//   static <T> List<T> values(TagKey<T> tag)              - for Ingredient.m_43908_, in file order
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class TagContents {
    private static final Map<TagKey<?>, List<String>> ENTRIES = new ConcurrentHashMap<>();

    private TagContents() {
    }

    public static <T> boolean contains(TagKey<T> tag, T value) {
        Registry<T> registry = BuiltInRegistries.byKey(tag.f_203867_());
        ResourceLocation id = registry == null ? null : registry.m_7981_(value);
        return id != null && registry.m_7804_(id) && ids(tag).contains(id);
    }

    public static <T> List<T> values(TagKey<T> tag) {
        Registry<T> registry = BuiltInRegistries.byKey(tag.f_203867_());
        List<T> values = new ArrayList<>();
        if (registry != null) {
            for (ResourceLocation id : ids(tag)) {
                registry.m_6612_(id).ifPresent(values::add);
            }
        }
        return values;
    }

    /** The ids the tag names, nested tags expanded. */
    private static Set<ResourceLocation> ids(TagKey<?> tag) {
        Set<ResourceLocation> ids = new LinkedHashSet<>();
        collect(tag, ids, new LinkedHashSet<>());
        return ids;
    }

    private static void collect(TagKey<?> tag, Set<ResourceLocation> ids, Set<TagKey<?>> seen) {
        if (!seen.add(tag)) {
            return;
        }
        for (String entry : ENTRIES.computeIfAbsent(tag, TagContents::read)) {
            if (entry.startsWith("#")) {
                collect(new TagKey<>(tag.f_203867_(), new ResourceLocation(entry.substring(1))), ids, seen);
            } else {
                ids.add(new ResourceLocation(entry));
            }
        }
    }

    private static List<String> read(TagKey<?> tag) {
        String kind = tag.f_203867_().m_135782_().m_135815_();
        String folder = switch (kind) {
            case "item", "block", "fluid", "entity_type", "game_event" -> kind + "s";
            default -> kind;
        };
        String name = "data/" + tag.f_203868_().m_135827_() + "/tags/" + folder + "/" + tag.f_203868_().m_135815_() + ".json";
        List<String> entries = new ArrayList<>();
        try {
            for (URL url : Collections.list(TagContents.class.getClassLoader().getResources(name))) {
                try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(r).getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean()) {
                        entries.clear();
                    }
                    for (JsonElement e : json.getAsJsonArray("values")) {
                        entries.add(e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString());
                    }
                }
            }
        } catch (Exception e) {
            org.slf4j.LoggerFactory.getLogger(TagContents.class).warn("Could not read tag file {}", name, e);
        }
        return entries;
    }
}
