// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerLevel: the integrated server's overworld; its tick advances
// time, runs block entity tickers and ticks entities (players included, which the login adds with m_7967_).
package net.minecraft.server.level;

import java.util.function.BooleanSupplier;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    /** The stand-in's own constructor: the real one takes the level storage, data and dimension too. */
    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    /** One game tick: game time (and day time with the daylight rule), block entity tickers, entities. */
    public void m_8793_(BooleanSupplier hasTimeLeft) {
        gameTime++;
        if (gameRules.m_46207_(GameRules.f_46140_)) {
            dayTime++;
        }
        m_46463_();
        tickEntities();
    }

    public void m_8615_(long time) {
        this.dayTime = time;
    }

    public void m_8606_(int clearTime, int rainTime, boolean raining, boolean thundering) {
        this.raining = raining;
        this.thundering = thundering;
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public RecipeManager m_7465_() {
        return server.m_129894_();
    }

    @Override
    public RegistryAccess m_9598_() {
        return RegistryAccess.BUILT_IN;
    }
}
