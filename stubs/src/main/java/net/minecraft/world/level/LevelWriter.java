// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.LevelWriter: set, remove and destroy blocks, add entities.
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelWriter {
    /** Flags: 1 neighbours are told, 2 clients are sent the change, 16 neighbour shapes are not updated, 32 no drops from those. */
    boolean m_7731_(BlockPos pos, BlockState state, int flags);

    boolean m_7471_(BlockPos pos, boolean isMoving);

    default boolean m_46961_(BlockPos pos, boolean dropBlock) {
        return m_7740_(pos, dropBlock, null, 512);
    }

    boolean m_7740_(BlockPos pos, boolean dropBlock, @Nullable Entity entity, int recursionLeft);

    default boolean m_7967_(Entity entity) {
        return false;
    }
}
