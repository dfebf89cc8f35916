package com.morecubic.port1201;

import net.minecraft.resources.ResourceLocation;

/** Une capacité d'objet, demandée à une pile. */
public final class ItemCapability<T, C> {

    private final ResourceLocation nom;

    private ItemCapability(ResourceLocation nom) {
        this.nom = nom;
    }

    public static <T> ItemCapability<T, Void> createVoid(ResourceLocation nom, Class<T> type) {
        return new ItemCapability<>(nom);
    }
}
