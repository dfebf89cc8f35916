package com.morecubic.port1201;

import net.minecraftforge.eventbus.api.Event;

/** Le tick du serveur ; {@link Post} suit la fin du tick de Forge (cf. {@link Port}). */
public abstract class ServerTickEvent extends Event {

    public static class Post extends ServerTickEvent {
    }
}
