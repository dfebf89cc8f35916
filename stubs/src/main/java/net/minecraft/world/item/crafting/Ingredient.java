// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.crafting.Ingredient: items accepted in a recipe slot,
// given as an item tag (read from data/ns/tags/items when asked).
package net.minecraft.world.item.crafting;

import net.minecraft.tags.TagContents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Ingredient {
    private final TagKey<Item> tag;

    private Ingredient(TagKey<Item> tag) {
        this.tag = tag;
    }

    /** of(TagKey): every item in the tag. */
    public static Ingredient m_204132_(TagKey<Item> tag) {
        return new Ingredient(tag);
    }

    /** getItems: one stack of each item in the tag, looked up now. */
    public ItemStack[] m_43908_() {
        return TagContents.values(tag).stream().map(ItemStack::new).toArray(ItemStack[]::new);
    }
}
