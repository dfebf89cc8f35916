// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.crafting.Ingredient: items accepted in a recipe slot,
// given as items or as an item tag (read from data/ns/tags/items when asked).
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.tags.TagContents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient f_43901_ = new Ingredient(List::of);

    private final Supplier<List<ItemStack>> values;

    private Ingredient(Supplier<List<ItemStack>> values) {
        this.values = values;
    }

    /** of(TagKey): every item in the tag, looked up when read. */
    public static Ingredient m_204132_(TagKey<Item> tag) {
        return new Ingredient(() -> {
            List<ItemStack> stacks = new ArrayList<>();
            for (Item item : TagContents.values(tag)) stacks.add(new ItemStack(item));
            return stacks;
        });
    }

    public ItemStack[] m_43908_() {
        return values.get().stream().map(ItemStack::m_41777_).toArray(ItemStack[]::new);
    }

    @Override
    public boolean test(@Nullable ItemStack stack) {
        if (stack == null) return false;
        return values.get().stream().anyMatch(s -> s.m_150930_(stack.m_41720_()));
    }
}
