package com.morecubic.port1201;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Petits outils sur les piles, les listes et le NBT. */
public final class Objets {

    private Objets() {
    }

    /** Retire {@code combien} de la pile, sauf pour un joueur qui a des ressources sans fin (créatif). */
    public static void consume(ItemStack pile, int combien, @Nullable Player joueur) {
        if (joueur == null || !joueur.m_150110_().f_35937_) {
            pile.m_41774_(combien);
        }
    }

    /** Le dernier élément d'une liste non vide. */
    public static <T> T dernier(List<T> liste) {
        return liste.get(liste.size() - 1);
    }

    /** La position rangée sous la clé (par {@code NbtUtils.m_129224_}), si elle y est. */
    public static Optional<BlockPos> lirePos(CompoundTag donnees, String cle) {
        // 10 is the compound tag type.
        return donnees.m_128425_(cle, 10)
                ? Optional.of(NbtUtils.m_129239_(donnees.m_128469_(cle)))
                : Optional.empty();
    }
}
