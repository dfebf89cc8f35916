// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerPlayer: the integrated server's player,
// with its game mode handler, container ids for opened menus, teleports and ticking of the open menu.
package net.minecraft.server.level;

import java.util.function.Consumer;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    /** The stand-in's own: told when the server closes this player's menu, so the client can close its screen. */
    public static Consumer<ServerPlayer> closeScreenHook = player -> { };

    private final MinecraftServer server;
    public final ServerPlayerGameMode f_8941_;
    public int f_8940_;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, level.m_220360_(), 0.0F, profile);
        this.server = server;
        this.f_8941_ = new ServerPlayerGameMode(this);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    @Override
    public MinecraftServer m_20194_() {
        return server;
    }

    @Override
    public boolean m_7500_() {
        return f_8941_.m_9290_() == GameType.CREATIVE;
    }

    @Override
    public boolean m_5833_() {
        return f_8941_.m_9290_() == GameType.SPECTATOR;
    }

    public boolean m_143403_(GameType mode) {
        return f_8941_.m_143473_(mode);
    }

    /** teleportTo: another level, position and rotation. */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != m_9236_()) {
            m_284535_(level);
            level.m_7967_(this);
        }
        m_7678_(x, y, z, yRot, xRot);
    }

    public void m_9217_() {
        f_8940_ = f_8940_ % 100 + 1;
    }

    @Override
    public void m_6915_() {
        super.m_6915_();
        closeScreenHook.accept(this);
    }

    /** tick: item use and effects, then the open menu is synced to the client. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        f_36096_.m_38946_();
    }
}
