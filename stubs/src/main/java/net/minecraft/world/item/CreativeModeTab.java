// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.CreativeModeTab (with Forge's builder()): the item list
// its generator fills (title and icon are not kept: the stand-in draws no creative inventory).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final DisplayItemsGenerator displayItemsGenerator;
    @Nullable
    private List<ItemStack> displayItems;

    CreativeModeTab(DisplayItemsGenerator generator) {
        this.displayItemsGenerator = generator;
    }

    /** Forge's builder(). */
    public static Builder builder() {
        return new Builder();
    }

    /** getDisplayItems: the generator's items, gathered on the first call. */
    public Collection<ItemStack> m_260957_() {
        if (displayItems == null) {
            List<ItemStack> items = new ArrayList<>();
            displayItemsGenerator.m_257865_(new ItemDisplayParameters(FeatureFlagSet.m_246902_(), false),
                    (stack, visibility) -> items.add(stack));
            displayItems = items;
        }
        return displayItems;
    }

    public static class Builder {
        private DisplayItemsGenerator generator = (parameters, output) -> { };

        public Builder m_257941_(Component title) {
            return this;
        }

        public Builder m_257737_(Supplier<ItemStack> icon) {
            return this;
        }

        public Builder m_257501_(DisplayItemsGenerator generator) {
            this.generator = generator;
            return this;
        }

        public CreativeModeTab m_257652_() {
            return new CreativeModeTab(generator);
        }
    }

    /** The stand-in keeps only the feature set and permission flag (the real record also holds a lookup provider). */
    public record ItemDisplayParameters(FeatureFlagSet enabledFeatures, boolean hasPermissions) {
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void m_257865_(ItemDisplayParameters parameters, Output output);
    }

    public enum TabVisibility {
        PARENT_AND_SEARCH_TABS
    }

    @FunctionalInterface
    public interface Output {
        void m_246267_(ItemStack stack, TabVisibility visibility);

        default void m_246326_(ItemLike item) {
            m_246267_(new ItemStack(item), TabVisibility.PARENT_AND_SEARCH_TABS);
        }
    }
}
