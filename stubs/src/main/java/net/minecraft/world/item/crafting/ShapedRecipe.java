// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.crafting.ShapedRecipe: a crafting recipe of a pattern of
// items, found anywhere in the grid and mirrored left to right, the rest of the grid empty. The stand-in's
// RecipeManager reads it from a "minecraft:crafting_shaped" recipe file whose keys name items.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class ShapedRecipe implements CraftingRecipe {
    private final int width;
    private final int height;
    /** Row by row; air where the pattern has a space. */
    private final List<Item> pattern = new ArrayList<>();
    private final ItemStack result;

    /** The stand-in's own: from the recipe file's pattern, key and result. */
    public ShapedRecipe(JsonObject json) {
        JsonArray rows = json.getAsJsonArray("pattern");
        JsonObject key = json.getAsJsonObject("key");
        height = rows.size();
        width = rows.get(0).getAsString().length();
        for (int k = 0; k < width * height; k++) {
            String symbol = String.valueOf(rows.get(k / width).getAsString().charAt(k % width));
            pattern.add(symbol.equals(" ") ? Items.f_41852_ : item(key.getAsJsonObject(symbol)));
        }
        JsonObject out = json.getAsJsonObject("result");
        result = new ItemStack(item(out), out.has("count") ? out.get("count").getAsInt() : 1);
    }

    private static Item item(JsonObject json) {
        return BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(json.get("item").getAsString()));
    }

    @Override
    public boolean m_5818_(CraftingContainer grid, Level level) {
        for (int dx = 0; dx + width <= grid.m_39347_(); dx++) {
            for (int dy = 0; dy + height <= grid.m_39346_(); dy++) {
                if (at(grid, dx, dy, false) || at(grid, dx, dy, true)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The pattern with its top left corner at dx, dy, mirrored or not, and nothing elsewhere. */
    private boolean at(CraftingContainer grid, int dx, int dy, boolean mirrored) {
        for (int x = 0; x < grid.m_39347_(); x++) {
            for (int y = 0; y < grid.m_39346_(); y++) {
                int px = mirrored ? width - 1 - (x - dx) : x - dx, py = y - dy;
                boolean inside = x >= dx && x < dx + width && py >= 0 && py < height;
                Item wanted = inside ? pattern.get(py * width + px) : Items.f_41852_;
                ItemStack stack = grid.m_8020_(x + y * grid.m_39347_());
                if (wanted == Items.f_41852_ ? !stack.m_41619_() : !stack.m_150930_(wanted)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public ItemStack m_5874_(CraftingContainer grid, RegistryAccess registryAccess) {
        return result.m_41777_();
    }
}
