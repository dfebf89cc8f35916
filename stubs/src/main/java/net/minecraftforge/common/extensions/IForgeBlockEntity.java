// Stand-in for Forge 1.20.1's net.minecraftforge.common.extensions.IForgeBlockEntity: the Forge members of BlockEntity
// that are called (render bounds only; the client's ClientLevel hands update tags and data packets straight to
// BlockEntity.m_142466_, without Forge's onDataPacket/handleUpdateTag).
package net.minecraftforge.common.extensions;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;

public interface IForgeBlockEntity {
    private BlockEntity self() {
        return (BlockEntity) this;
    }

    /** The block's own cell; a renderer drawing beyond it overrides this. */
    default AABB getRenderBoundingBox() {
        return new AABB(self().m_58899_());
    }

}
