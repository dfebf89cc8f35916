package com.morecubic.port1201;

import com.mojang.serialization.Codec;

import net.minecraft.resources.ResourceLocation;

/**
 * Un composant de données d'objet. En 1.20.1 il vit dans le NBT de la pile, sous sa clé, écrit avec
 * son codec (cf. {@link Composants}).
 */
public final class DataComponentType<T> {

    private final Codec<T> codec;
    private String cle;

    private DataComponentType(Codec<T> codec) {
        this.codec = codec;
    }

    public static <T> Builder<T> builder() {
        return new Builder<>();
    }

    /** Sa clé dans le NBT de la pile : son id, sauf clé donnée (le "BlockEntityTag" de l'hôte). */
    DataComponentType<T> nommer(ResourceLocation id) {
        return nommer(id.toString());
    }

    DataComponentType<T> nommer(String cle) {
        this.cle = cle;
        return this;
    }

    public Codec<T> codec() {
        return codec;
    }

    String cle() {
        return cle;
    }

    public static final class Builder<T> {
        private Codec<T> codec;

        public Builder<T> persistent(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        /** Nothing to keep: 1.20.1 syncs a stack's NBT, components included. */
        public Builder<T> networkSynchronized(StreamCodec<?, T> fluxReseau) {
            return this;
        }

        public DataComponentType<T> build() {
            return new DataComponentType<>(codec);
        }
    }
}
