// Stand-in for Minecraft 1.20.1's net.minecraft.world.SimpleContainer: a plain list of item slots.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final NonNullList<ItemStack> items;

    public SimpleContainer(int size) {
        this(NonNullList.m_122780_(size, ItemStack.f_41583_));
    }

    /** The stand-in's own: slots kept in the caller's list (crafting grids, chests). */
    public SimpleContainer(NonNullList<ItemStack> items) {
        this.items = items;
    }

    @Override
    public int m_6643_() {
        return items.size();
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.f_41583_;
    }

    @Override
    public ItemStack m_7407_(int slot, int count) {
        ItemStack stack = m_8020_(slot);
        if (stack.m_41619_() || count <= 0) return ItemStack.f_41583_;
        ItemStack taken = stack.m_255036_(Math.min(count, stack.m_41613_()));
        stack.m_41774_(taken.m_41613_());
        m_6596_();
        return taken;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        // Unlike vanilla, a stack over the limit of 64 is not cut down to it.
        items.set(slot, stack);
        m_6596_();
    }

    /**
     * Empty here; vanilla tells its listeners.
     */
    @Override
    public void m_6596_() {
    }
}
