package com.morecubic.port1201;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidStack;

/** Petits tests sur les fluides. */
public final class Fluides {

    private Fluides() {
    }

    /** Vrai si la pile n'est pas vide et que son fluide est dans l'étiquette. */
    public static boolean is(FluidStack pile, TagKey<Fluid> etiquette) {
        return !pile.isEmpty() && pile.getFluid().m_205067_(etiquette);
    }
}
