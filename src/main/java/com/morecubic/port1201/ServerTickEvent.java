package com.morecubic.port1201;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Event;

/** Le tick du serveur ; {@link Post} suit la fin du tick de Forge (cf. {@link Port}). */
public abstract class ServerTickEvent extends Event {

    private final MinecraftServer serveur;

    protected ServerTickEvent(MinecraftServer serveur) {
        this.serveur = serveur;
    }

    public MinecraftServer getServer() {
        return serveur;
    }

    public static class Post extends ServerTickEvent {
        public Post(MinecraftServer serveur) {
            super(serveur);
        }
    }
}
