package com.morecubic.port1201;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

/** Les composants d'une pile, gardés dans son NBT sous leur clé, écrits avec leur codec. */
public final class Composants {

    private Composants() {
    }

    /** Le composant, ou {@code null} si la pile ne l'a pas (ou qu'il ne se relit pas). */
    @Nullable
    public static <T> T get(ItemStack pile, DataComponentType<T> type) {
        CompoundTag nbt = pile.m_41783_();
        Tag brut = nbt == null ? null : nbt.m_128423_(type.cle());
        return brut == null ? null : type.codec().parse(NbtOps.f_128958_, brut).result().orElse(null);
    }

    public static <T> T getOrDefault(ItemStack pile, Supplier<DataComponentType<T>> type, T parDefaut) {
        T valeur = get(pile, type.get());
        return valeur == null ? parDefaut : valeur;
    }

    /** Pose le composant ; {@code null} l'enlève. */
    public static <T> void set(ItemStack pile, DataComponentType<T> type, @Nullable T valeur) {
        if (valeur != null) {
            type.codec().encodeStart(NbtOps.f_128958_, valeur).result()
                    .ifPresent(brut -> pile.m_41784_().m_128365_(type.cle(), brut));
        } else if (pile.m_41783_() != null) {
            pile.m_41783_().m_128473_(type.cle());
            // A stack left with an empty tag stacks again with a plain one.
            if (pile.m_41783_().m_128456_()) {
                pile.m_41751_(null);
            }
        }
    }

    public static <T> void set(ItemStack pile, Supplier<DataComponentType<T>> type, @Nullable T valeur) {
        set(pile, type.get(), valeur);
    }
}
