// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.item.ItemEntity: a dropped stack lying in the world.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item;

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(EntityType.f_20461_, level);
        this.item = stack;
        m_6034_(x, y, z);
    }

    public ItemStack m_32055_() {
        return item;
    }

    /** tick: an emptied stack (picked up) goes away. */
    @Override
    public void m_8119_() {
        if (item.m_41619_()) m_146870_();
    }

}
