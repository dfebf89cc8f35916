package com.morecubic.port1201;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

/** Un objet différé, utilisable partout où un {@link ItemLike} est attendu. */
public class DeferredItem<I extends Item> extends DeferredHolder<Item, I> implements ItemLike {

    protected DeferredItem(ResourceKey<Item> cle) {
        super(cle);
    }

    @Override
    public Item m_5456_() {
        return get();
    }
}
