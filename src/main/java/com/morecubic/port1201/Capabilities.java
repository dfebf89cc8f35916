/*
 * Holds the shared capability keys that Caps looks up: block energy and item handlers asked per
 * side, and the fluid handler of an item. Only the item-handler key has a host answer, so a
 * Container block entity with no registered provider still gets wrapped.
 */
package com.morecubic.port1201;

import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.InvWrapper;

/** Les capacités communes : énergie, objets, fluide d'un objet. */
public final class Capabilities {

    private Capabilities() {
    }

    public static final class EnergyStorage {
        /**
         * No host function here, so a block answers only through a provider registered for its
         * entity type.
         */
        public static final BlockCapability<IEnergyStorage, Direction> BLOCK =
                new BlockCapability<>(null);
    }

    public static final class ItemHandler {
        /** A vanilla container (a chest...) answers through Forge's wrapper over its slots. */
        public static final BlockCapability<IItemHandler, Direction> BLOCK = new BlockCapability<>(
                (entite, cote) -> entite instanceof Container contenant ? new InvWrapper(contenant) : null);
    }

    public static final class FluidHandler {
        /**
         * For stacks, Caps consults only providers registered per item.
         */
        public static final ItemCapability<IFluidHandlerItem, Void> ITEM = new ItemCapability<>();
    }
}
