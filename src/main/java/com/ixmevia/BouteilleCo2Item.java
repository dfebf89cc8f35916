/*
 * Defines the CO2 bottle item, whose gas amount lives in the Soda.GAZ data component. quantite
 * reads that amount, tirer drains it, and reservoir wraps it as a fluid handler capped at CAPACITE
 * that accepts only fluids in the c:carbon_dioxide tag. The same amount drives the display name,
 * the bar width and a tooltip line showing amount over CAPACITE.
 */
package com.ixmevia;

import com.morecubic.port1201.Composants;
import com.morecubic.port1201.FluidHandlerItemStack;
import com.morecubic.port1201.Fluides;
import com.morecubic.port1201.SimpleFluidContent;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidStack;

import org.jetbrains.annotations.Nullable;

/**
 * Bouteille de gaz carbonique utilisée par la machine.
 */
public class BouteilleCo2Item extends Item {
    public static final int CAPACITE = 1000;
    public static final TagKey<Fluid> CO2 = TagKey.m_203882_(
            Registries.f_256808_, new ResourceLocation("c", "carbon_dioxide"));

    public BouteilleCo2Item(Item.Properties proprietes) {
        super(proprietes.m_41487_(1));
    }

    public static FluidHandlerItemStack reservoir(ItemStack bouteille) {
        // The handler is backed by the GAZ component of the given stack itself, with CAPACITE as
        // its limit.
        return new FluidHandlerItemStack(Soda.GAZ, bouteille, CAPACITE) {
            @Override
            public boolean canFillFluidType(FluidStack fluide) {
                return Fluides.is(fluide, CO2);
            }
        };
    }

    public static int quantite(ItemStack bouteille) {
        return Composants.getOrDefault(bouteille, Soda.GAZ,
                SimpleFluidContent.EMPTY).getAmount();
    }

    public static int tirer(ItemStack bouteille, int combien) {
        SimpleFluidContent contenu = Composants.getOrDefault(bouteille, Soda.GAZ,
                SimpleFluidContent.EMPTY);
        // Draws at most what the bottle holds, so asking for 300 from 200 returns 200 and leaves
        // 0. A zero or negative request, or an empty bottle, returns 0 without writing the
        // component.
        int sorti = Math.min(combien, contenu.getAmount());
        if (sorti <= 0) {
            return 0;
        }
        // Works on a copy shrunk by the drawn amount and stores it back as a new component value.
        FluidStack reste = contenu.copy();
        reste.shrink(sorti);
        Composants.set(bouteille, Soda.GAZ, SimpleFluidContent.copyOf(reste));
        return sorti;
    }

    @Override
    public Component m_7626_(ItemStack pile) {
        // An empty bottle uses the item's translation key with a .vide suffix.
        return Component.m_237115_(quantite(pile) > 0 ? m_5524_() : m_5524_() + ".vide");
    }

    @Override
    public boolean m_142522_(ItemStack pile) {
        return true;
    }

    @Override
    public int m_142158_(ItemStack pile) {
        // Scales the amount to 13 steps: 500 of 1000 gives round(6.5) = 7, and a full bottle gives
        // 13.
        return Math.round(13.0F * quantite(pile) / CAPACITE);
    }

    @Override
    public int m_142159_(ItemStack pile) {
        return 0xB8C4CC;
    }

    @Override
    public void m_7373_(ItemStack pile, @Nullable Level contexte,
                        List<Component> lignes, TooltipFlag drapeau) {
        lignes.add(Component.m_237110_("item.morefood_soda.bouteille_co2.contenu",
                        quantite(pile), CAPACITE).m_130940_(ChatFormatting.GRAY));
    }
}
