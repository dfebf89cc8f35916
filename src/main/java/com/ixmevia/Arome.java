/*
 * Maps an item stack to one of the flavours by testing it against each constant's item tag. The
 * constructor builds that tag from a path in the morefood_soda namespace, and AUCUN has no tag.
 */
package com.ixmevia;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Arôme reconnu par la machine, déterminé par les étiquettes données.
 */
public enum Arome {
    AUCUN(null),
    COLA("aromes/cola"),
    CITRON_VERT("aromes/citron_vert"),
    ORANGE("aromes/orange");

    @Nullable
    private final TagKey<Item> etiquette;

    Arome(@Nullable String chemin) {
        this.etiquette = chemin == null ? null : TagKey.m_203882_(
                Registries.f_256913_, new ResourceLocation("morefood_soda", chemin));
    }

    @Nullable
    public static Arome de(ItemStack pile) {
        if (pile.m_41619_()) {
            return AUCUN;
        }
        // Constants are tested in declaration order, so a stack in several tags gets the first
        // match. AUCUN is skipped because its tag is null.
        for (Arome a : values()) {
            if (a.etiquette != null && pile.m_204117_(a.etiquette)) {
                return a;
            }
        }
        // A null result means the stack passed the first check but matched no tag, so callers must
        // tell it apart from AUCUN.
        return null;
    }
}
