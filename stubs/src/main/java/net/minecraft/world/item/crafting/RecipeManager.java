// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.crafting.RecipeManager: the recipes of the data files
// data/<ns>/recipes/*.json on the class path, read when first asked; of their types only "minecraft:crafting_shaped"
// (with item keys) is read, the others are left out.
package net.minecraft.world.item.crafting;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.server.packs.resources.ResourceScan;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;

public class RecipeManager {
    private List<Recipe<?>> recipes;

    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> List<T> m_44013_(RecipeType<T> type) {
        List<T> out = new ArrayList<>();
        for (Recipe<?> recipe : recipes()) {
            if (recipe.m_6671_() == type) out.add((T) recipe);
        }
        return out;
    }

    /** getRecipeFor: the first recipe of the type that matches. */
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        return m_44013_(type).stream().filter(recipe -> recipe.m_5818_(container, level)).findFirst();
    }

    private synchronized List<Recipe<?>> recipes() {
        if (recipes == null) {
            recipes = new ArrayList<>();
            for (String name : ResourceScan.find("data/", ".json")) {
                if (!name.matches("data/[^/]+/recipes/.+")) continue;
                try (Reader r = new InputStreamReader(RecipeManager.class.getClassLoader().getResourceAsStream(name), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(r).getAsJsonObject();
                    if ("minecraft:crafting_shaped".equals(json.get("type").getAsString())) {
                        recipes.add(new ShapedRecipe(json));
                    }
                } catch (Exception e) {
                    org.slf4j.LoggerFactory.getLogger(RecipeManager.class).warn("Could not read recipe {}", name, e);
                }
            }
        }
        return recipes;
    }
}
