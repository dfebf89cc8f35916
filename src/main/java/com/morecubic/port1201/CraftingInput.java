package com.morecubic.port1201;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;

/** Une grille d'artisanat remplie d'avance, sans menu derrière elle. */
public class CraftingInput extends TransientCraftingContainer {

    private CraftingInput(int largeur, int hauteur, NonNullList<ItemStack> cases) {
        super(null, largeur, hauteur, cases);
    }

    /** Les piles ligne par ligne ; les cases en trop restent vides. */
    public static CraftingInput of(int largeur, int hauteur, List<ItemStack> piles) {
        NonNullList<ItemStack> cases = NonNullList.m_122780_(largeur * hauteur, ItemStack.f_41583_);
        for (int k = 0; k < Math.min(piles.size(), cases.size()); k++) {
            cases.set(k, piles.get(k));
        }
        return new CraftingInput(largeur, hauteur, cases);
    }
}
