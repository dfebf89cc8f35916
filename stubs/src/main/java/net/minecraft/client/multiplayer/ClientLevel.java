// Stand-in for Minecraft 1.20.1's net.minecraft.client.multiplayer.ClientLevel: the client's copy of the
// integrated server's level. Block changes sent to clients (flag 2) are applied here as the client's
// packet handler would; block entities are the client's own, fed the server's update tags.
package net.minecraft.client.multiplayer;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    /** Flags of a block change received from the server: notify, send, no shape updates. */
    private static final int RECEIVED = 1 | 2 | 16;

    private final ServerLevel server;
    /** Positions updated since the last tick, whose block entity data the end-of-tick broadcast brings again. */
    private final Set<BlockPos> changed = new LinkedHashSet<>();

    /** The stand-in's own constructor: the server level this one mirrors. */
    public ClientLevel(ServerLevel server) {
        super(true);
        this.server = server;
        this.spawnPos = server.m_220360_();
        this.gameTime = server.m_46467_();
        this.dayTime = server.m_46468_();
        server.blockUpdateListeners.add((from, pos, oldState, newState, flags) -> receive(pos, newState));
    }

    /** A block update from the server: the new state, then the block entity's data packet, if it sends one. */
    private void receive(BlockPos pos, BlockState state) {
        m_6933_(pos, state, RECEIVED, 0);
        if (state.m_155947_()) {
            changed.add(pos.m_7949_());
            data(pos);
        }
    }

    /** The block entity's data packet from the server, if it sends one. */
    private void data(BlockPos pos) {
        BlockEntity source = server.m_7702_(pos);
        if (source != null && source.m_58483_() instanceof ClientboundBlockEntityDataPacket packet) {
            BlockEntity here = m_7702_(pos);
            if (here != null && here.m_58903_() == packet.m_195641_() && packet.m_131708_() != null) {
                here.m_142466_(packet.m_131708_());
            }
        }
    }

    /** A block entity made on the client gets the server's update tag, as chunk data would bring it. */
    @Override
    public void m_151523_(BlockEntity be) {
        super.m_151523_(be);
        BlockEntity source = server.m_7702_(be.m_58899_());
        if (source != null && source.m_58903_() == be.m_58903_()) {
            be.m_142466_(source.m_5995_());
        }
    }

    /** The stand-in's own: one client tick (time and weather follow the server; block entity tickers run). */
    public void tick() {
        gameTime = server.m_46467_();
        dayTime = server.m_46468_();
        raining = server.m_46471_();
        thundering = server.m_46470_();
        // The real host broadcasts a tick's block changes at its end, with each block entity's data as it is then.
        changed.forEach(this::data);
        changed.clear();
        m_46463_();
    }

    @Override
    public RecipeManager m_7465_() {
        return server.m_7465_();
    }

    @Override
    public RegistryAccess m_9598_() {
        return server.m_9598_();
    }
}
