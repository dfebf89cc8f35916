/*
 * Soda can item whose flavour is stored in the Soda.PARFUM component. avec builds a flavoured
 * stack, and the display name becomes the ".de" key filled with that flavour's name. When no
 * flavour is set, the default name is used.
 */
package com.ixmevia;

import com.morecubic.port1201.Composants;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Canette de soda : nom localisé « de (saveur) ». */
public class CanetteItem extends Item {
    public CanetteItem(Item.Properties proprietes) {
        super(proprietes);
    }

    public static ItemStack avec(Item canette, Parfum parfum) {
        ItemStack pile = new ItemStack(canette);
        Composants.set(pile, Soda.PARFUM.get(), parfum);
        return pile;
    }

    @Override
    public Component m_7626_(ItemStack pile) {
        Parfum p = Composants.get(pile, Soda.PARFUM.get());
        return p == null
                ? super.m_7626_(pile)
                : Component.m_237110_(m_5671_(pile) + ".de", p.nom());
    }
}
