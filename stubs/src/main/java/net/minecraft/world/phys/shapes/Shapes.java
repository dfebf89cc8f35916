// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.shapes.Shapes: building block shapes.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

    private Shapes() {
    }

    public static VoxelShape m_83040_() {
        return EMPTY;
    }

    public static VoxelShape m_83144_() {
        return BLOCK;
    }

    /** box */
    public static VoxelShape m_83048_(double x1, double y1, double z1, double x2, double y2, double z2) {
        // No min-above-max check here; Minecraft's Shapes.box throws IllegalArgumentException
        // then.
        return m_83064_(new AABB(x1, y1, z1, x2, y2, z2));
    }

    /** create: an empty box gives the empty shape */
    public static VoxelShape m_83064_(AABB box) {
        return box.m_82362_() < 1.0E-7 || box.m_82376_() < 1.0E-7 || box.m_82385_() < 1.0E-7 ? EMPTY : new VoxelShape(List.of(box));
    }
}
