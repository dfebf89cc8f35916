package com.morecubic.port1201;

import javax.annotation.Nullable;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;

/**
 * L'accès aux registres du jeu, que les versions récentes passent à la sauvegarde et au chargement
 * des entités de bloc ; en 1.20.1 celles-ci s'en passent, et l'appel reste là pour le port.
 */
public final class Registres {

    /** Le serveur en marche, retenu par {@link Port} à chaque tick serveur. */
    @Nullable
    static MinecraftServer serveur;

    private Registres() {
    }

    /** Les registres que voit le monde principal du serveur ; {@code null} avant son premier tick. */
    @Nullable
    public static RegistryAccess acces() {
        return serveur == null ? null : serveur.m_129783_().m_9598_();
    }
}
