package com.morecubic.port1201;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

/** Demander une capacité à une pile, ou au bloc d'une position. */
public final class Caps {

    /** Les fournisseurs déclarés par {@link RegisterCapabilitiesEvent}. */
    static final Map<BlockCapability<?, ?>, Map<BlockEntityType<?>, BiFunction<BlockEntity, Object, Object>>> PAR_BLOC = new HashMap<>();
    static final Map<ItemCapability<?, ?>, Map<Item, BiFunction<ItemStack, Object, Object>>> PAR_OBJET = new HashMap<>();

    private Caps() {
    }

    /** Ce que la pile offre, ou {@code null}. */
    @Nullable
    @SuppressWarnings("unchecked")
    public static <T> T get(ItemStack pile, ItemCapability<T, Void> capacite) {
        var fournisseur = PAR_OBJET.getOrDefault(capacite, Map.of()).get(pile.m_41720_());
        return fournisseur == null || pile.m_41619_() ? null : (T) fournisseur.apply(pile, null);
    }

    /** Ce que le bloc offre de ce côté : le fournisseur du type de son entité, sinon l'hôte (un coffre...). */
    @Nullable
    @SuppressWarnings("unchecked")
    public static <T, C> T get(Level monde, BlockCapability<T, C> capacite, BlockPos ou, @Nullable C contexte) {
        BlockEntity entite = monde.m_7702_(ou);
        if (entite == null) {
            return null;
        }
        var fournisseur = PAR_BLOC.getOrDefault(capacite, Map.of()).get(entite.m_58903_());
        return fournisseur != null ? (T) fournisseur.apply(entite, contexte) : capacite.parLHote(entite, contexte);
    }
}
