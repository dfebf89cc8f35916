// Stand-in for Minecraft 1.20.1's net.minecraft.client.player.LocalPlayer: the client's own player, which
// follows its server player (position, game mode) as the network would keep it in step.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    private final Minecraft minecraft;

    /** The stand-in's own constructor (the real one takes the network listener, stats and recipe book). */
    public LocalPlayer(Minecraft minecraft, ClientLevel level, GameProfile profile) {
        super(level, level.m_220360_(), 0F, profile);
        this.minecraft = minecraft;
    }

    /** The stand-in's own: this player's counterpart on the integrated server, if logged in. */
    @Nullable
    public ServerPlayer serverPlayer() {
        var server = minecraft.m_91092_();
        return server == null ? null : server.m_6846_().m_11259_(m_20148_());
    }

    @Override
    public boolean m_7500_() {
        ServerPlayer other = serverPlayer();
        return other != null && other.m_7500_();
    }

    @Override
    public boolean m_5833_() {
        ServerPlayer other = serverPlayer();
        return other != null && other.m_5833_();
    }

    /** The stand-in's own: takes the server player's position and look, as the server's packets do. */
    public void follow(ServerPlayer other) {
        m_7678_(other.m_20185_(), other.m_20186_(), other.m_20189_(), other.m_146908_(), other.m_146909_());
        m_20260_(other.m_6144_());
    }

    /** Closes the open menu on the server too, then the screen. */
    @Override
    public void m_6915_() {
        ServerPlayer other = serverPlayer();
        if (other != null && other.f_36096_ != other.f_36095_) {
            other.m_6915_();
        }
        super.m_6915_();
        minecraft.m_91152_(null);
    }
}
