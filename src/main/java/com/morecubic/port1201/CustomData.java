package com.morecubic.port1201;

import com.mojang.serialization.Codec;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;

/** Des données NBT libres portées par une pile (en 1.20.1 : son {@code BlockEntityTag}). */
public final class CustomData {

    public static final Codec<CustomData> CODEC = CompoundTag.f_128325_.xmap(CustomData::of, CustomData::copyTag);

    private final CompoundTag donnees;

    private CustomData(CompoundTag donnees) {
        this.donnees = donnees;
    }

    public static CustomData of(CompoundTag donnees) {
        return new CustomData(donnees.m_6426_());
    }

    public CompoundTag copyTag() {
        return donnees.m_6426_();
    }

    /**
     * Fusionne ces données dans ce que l'entité sauve, et les lui fait relire. Vrai si quelque chose
     * a changé.
     */
    public boolean loadInto(BlockEntity entite) {
        CompoundTag actuel = entite.m_187482_();
        CompoundTag avant = actuel.m_6426_();
        actuel.m_128391_(donnees);
        if (actuel.equals(avant)) {
            return false;
        }
        entite.m_142466_(actuel);
        entite.m_6596_();
        return true;
    }

    @Override
    public String toString() {
        return donnees.toString();
    }
}
