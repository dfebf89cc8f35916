// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.BlockHitResult: a click on a block face.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Direction direction;
    private final BlockPos blockPos;
    private final boolean inside;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) {
        super(location);
        this.direction = direction;
        this.blockPos = pos;
        this.inside = inside;
    }

    /**
     * Vanilla keeps a miss result a miss; this stub has no misses.
     */
    public BlockHitResult m_82430_(BlockPos pos) {
        return new BlockHitResult(f_82445_, direction, pos, inside);
    }

    public BlockPos m_82425_() {
        return blockPos;
    }

    public Direction m_82434_() {
        return direction;
    }

}
