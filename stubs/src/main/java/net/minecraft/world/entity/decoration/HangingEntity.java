// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.decoration.HangingEntity: an entity hung on the face of a
// block, covering width x height cells in front of it (odd sizes centred on its cell, even ones reaching one cell
// further up and counter-clockwise of its facing). SRG names here are not in noms-hote.tsv (given as remembered).
package net.minecraft.world.entity.decoration;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class HangingEntity extends Entity {
    private final BlockPos pos;
    private final Direction direction;

    protected HangingEntity(EntityType<? extends HangingEntity> type, Level level, BlockPos pos, Direction direction) {
        super(type, level);
        this.pos = pos;
        this.direction = direction;
        m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
    }

    /** getWidth, in pixels (16 a block). */
    public abstract int m_7076_();

    /** getHeight, in pixels. */
    public abstract int m_7068_();

    private List<BlockPos> cells() {
        int w = Math.max(1, m_7076_() / 16), h = Math.max(1, m_7068_() / 16);
        // The counter-clockwise step of the facing.
        int sx = direction.m_122431_(), sz = -direction.m_122429_();
        List<BlockPos> cells = new ArrayList<>();
        for (int i = -(w - 1) / 2; i <= w / 2; i++) {
            for (int j = -(h - 1) / 2; j <= h / 2; j++) {
                cells.add(pos.m_7918_(sx * i, j, sz * i));
            }
        }
        return cells;
    }

    /** A sixteenth of a block thick, against the wall. */
    @Override
    public AABB m_20191_() {
        List<BlockPos> cells = cells();
        AABB box = new AABB(Vec3.m_82512_(cells.get(0)), Vec3.m_82512_(cells.get(cells.size() - 1))).m_82400_(0.5);
        double dx = direction.m_122429_(), dz = direction.m_122431_(), t = 15 / 16.0;
        return new AABB(box.f_82288_ + (dx < 0 ? t : 0), box.f_82289_, box.f_82290_ + (dz < 0 ? t : 0),
                box.f_82291_ - (dx > 0 ? t : 0), box.f_82292_, box.f_82293_ - (dz > 0 ? t : 0));
    }

    /** survives: every cell it covers is free, with a block behind it, and no other hung entity overlaps it. */
    public boolean m_7088_() {
        Level level = m_9236_();
        for (BlockPos cell : cells()) {
            if (!level.m_8055_(cell).m_247087_() || level.m_8055_(cell.m_121945_(direction.m_122424_())).m_247087_()) {
                return false;
            }
        }
        return level.m_45976_(HangingEntity.class, m_20191_()).stream().allMatch(other -> other == this);
    }
}
