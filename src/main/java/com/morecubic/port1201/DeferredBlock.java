/*
 * Lets a deferred block be passed wherever an item-like is expected, and looks up the block's item
 * only when asked.
 */
package com.morecubic.port1201;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

/** Un bloc différé ; comme objet, c'est l'objet du bloc. */
public class DeferredBlock<B extends Block> extends DeferredHolder<Block, B> implements ItemLike {

    protected DeferredBlock(ResourceKey<Block> cle) {
        super(cle);
    }

    @Override
    public Item m_5456_() {
        // get() throws if the block has not been created yet.
        return get().m_5456_();
    }
}
