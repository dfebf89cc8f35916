/*
 * Provides a single-tank fluid handler for an item, keeping the tank's contents in a data
 * component on the stack. Each call reads the component through Composants, and each executed
 * change writes it back. Filling and draining need a stack count of exactly one. Draining to empty
 * removes the component. Subclasses limit accepted fluids by overriding canFillFluidType, which
 * both isFluidValid and fill consult.
 */
package com.morecubic.port1201;

import java.util.function.Supplier;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;

/** Le réservoir d'un objet seul, gardé dans un composant de la pile ; vidé, il perd son composant. */
public class FluidHandlerItemStack implements IFluidHandlerItem {

    protected final Supplier<DataComponentType<SimpleFluidContent>> composant;
    protected ItemStack container;
    protected final int capacity;

    public FluidHandlerItemStack(Supplier<DataComponentType<SimpleFluidContent>> composant, ItemStack container, int capacity) {
        this.composant = composant;
        this.container = container;
        this.capacity = capacity;
    }

    /** À redéfinir pour n'accepter que certains fluides. */
    public boolean canFillFluidType(FluidStack fluide) {
        return true;
    }

    @Override
    public ItemStack getContainer() {
        return container;
    }

    @Override
    public int getTanks() {
        return 1;
    }

    @Override
    public FluidStack getFluidInTank(int reservoir) {
        // drain shrinks this result, then writes the new amount back explicitly.
        return Composants.getOrDefault(container, composant, SimpleFluidContent.EMPTY).copy();
    }

    @Override
    public int getTankCapacity(int reservoir) {
        return capacity;
    }

    @Override
    public boolean isFluidValid(int reservoir, FluidStack fluide) {
        return canFillFluidType(fluide);
    }

    @Override
    public int fill(FluidStack offert, FluidAction action) {
        FluidStack dedans = getFluidInTank(0);
        // Only a single item takes fluid, and only one kind at a time.
        if (container.m_41613_() != 1 || offert.isEmpty() || !canFillFluidType(offert)
                || !dedans.isEmpty() && !dedans.isFluidEqual(offert)) {
            return 0;
        }
        // For example, with capacity 1000, 600 stored and 500 offered, 400 enters and the stored
        // amount becomes 1000.
        int entre = Math.min(capacity - dedans.getAmount(), offert.getAmount());
        if (entre > 0 && action.execute()) {
            FluidStack plein = offert.copy();
            // The fluid kind and its data come from the offered stack, and the amount is the new
            // total.
            plein.setAmount(dedans.getAmount() + entre);
            Composants.set(container, composant, SimpleFluidContent.copyOf(plein));
        }
        // If the stored amount is above capacity, entre is negative; the result is then 0 and
        // nothing is written.
        return Math.max(entre, 0);
    }

    @Override
    public FluidStack drain(FluidStack voulu, FluidAction action) {
        // A request for a different fluid, or for an empty tank, returns EMPTY without changing
        // anything.
        return voulu.isFluidEqual(getFluidInTank(0)) ? drain(voulu.getAmount(), action) : FluidStack.EMPTY;
    }

    @Override
    public FluidStack drain(int voulu, FluidAction action) {
        FluidStack dedans = getFluidInTank(0);
        if (container.m_41613_() != 1 || voulu <= 0 || dedans.isEmpty()) {
            return FluidStack.EMPTY;
        }
        FluidStack sorti = dedans.copy();
        // For example, with 250 stored and 1000 asked, 250 comes out, and on execute the component
        // is removed.
        sorti.setAmount(Math.min(voulu, dedans.getAmount()));
        if (action.execute()) {
            dedans.shrink(sorti.getAmount());
            // Passing null makes Composants remove the key, and it also drops the tag if that
            // leaves it empty.
            Composants.set(container, composant, dedans.isEmpty() ? null : SimpleFluidContent.copyOf(dedans));
        }
        return sorti;
    }
}
