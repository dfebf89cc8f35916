package com.morecubic.port1201;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Une capacité de bloc, demandée avec un contexte (le côté, ou rien). Les fournisseurs viennent du
 * {@link RegisterCapabilitiesEvent} ; l'hôte peut répondre pour une entité qu'aucun ne couvre.
 */
public final class BlockCapability<T, C> {

    private static final Map<ResourceLocation, BlockCapability<?, ?>> PAR_NOM = new ConcurrentHashMap<>();

    @Nullable
    private final BiFunction<BlockEntity, C, T> hote;

    BlockCapability(@Nullable BiFunction<BlockEntity, C, T> hote) {
        this.hote = hote;
    }

    /** La capacité de ce nom : créée au premier appel, la même ensuite, d'où qu'on la demande. */
    @SuppressWarnings("unchecked")
    public static <T> BlockCapability<T, Void> createVoid(ResourceLocation nom, Class<T> type) {
        return (BlockCapability<T, Void>) PAR_NOM.computeIfAbsent(nom, n -> new BlockCapability<>(null));
    }

    @Nullable
    T parLHote(BlockEntity entite, @Nullable C contexte) {
        return hote == null ? null : hote.apply(entite, contexte);
    }
}
