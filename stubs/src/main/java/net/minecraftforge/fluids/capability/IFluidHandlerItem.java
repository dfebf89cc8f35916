// Stand-in for Forge 1.20.1's net.minecraftforge.fluids.capability.IFluidHandlerItem: fluid handler of an item stack.
package net.minecraftforge.fluids.capability;

import net.minecraft.world.item.ItemStack;

public interface IFluidHandlerItem extends IFluidHandler {
    /** The item stack holding the fluid, after the fills and drains made so far. */
    ItemStack getContainer();
}
