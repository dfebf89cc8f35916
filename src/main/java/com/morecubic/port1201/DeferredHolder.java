package com.morecubic.port1201;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Une entrée d'un {@link DeferredRegister} : connue par son id dès la déclaration, remplie quand
 * le registre de l'hôte la crée.
 */
public class DeferredHolder<R, T extends R> implements Supplier<T> {

    private final ResourceKey<R> cle;
    private T valeur;

    protected DeferredHolder(ResourceKey<R> cle) {
        this.cle = cle;
    }

    /** The value; asking before its register event came is a bug of the caller. */
    @Override
    public T get() {
        if (valeur == null) {
            throw new IllegalStateException("Entrée pas encore créée : " + cle.m_135782_());
        }
        return valeur;
    }

    public ResourceLocation getId() {
        return cle.m_135782_();
    }

    @SuppressWarnings("unchecked")
    void lier(Object creee) {
        this.valeur = (T) creee;
    }
}
