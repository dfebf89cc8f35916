package com.morecubic.port1201;

import java.util.function.BiFunction;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Une capacité de bloc, demandée avec un contexte (le côté, ou rien). Les fournisseurs viennent du
 * {@link RegisterCapabilitiesEvent} ; l'hôte peut répondre pour une entité qu'aucun ne couvre.
 */
public final class BlockCapability<T, C> {

    @Nullable
    private final BiFunction<BlockEntity, C, T> hote;

    BlockCapability(@Nullable BiFunction<BlockEntity, C, T> hote) {
        this.hote = hote;
    }

    public static <T> BlockCapability<T, Void> createVoid(ResourceLocation nom, Class<T> type) {
        return new BlockCapability<>(null);
    }

    @Nullable
    T parLHote(BlockEntity entite, @Nullable C contexte) {
        return hote == null ? null : hote.apply(entite, contexte);
    }
}
