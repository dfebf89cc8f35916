// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.decoration.Painting: a painting of one variant hung on a
// wall, as large as its variant. getVariant's SRG name is not in noms-hote.tsv (given as remembered).
package net.minecraft.world.entity.decoration;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Painting extends HangingEntity {
    private final Holder<PaintingVariant> variant;

    public Painting(Level level, BlockPos pos, Direction direction, Holder<PaintingVariant> variant) {
        super(EntityType.f_20506_, level, pos, direction);
        this.variant = variant;
    }

    /** getVariant */
    public Holder<PaintingVariant> m_28554_() {
        return variant;
    }

    @Override
    public int m_7076_() {
        return variant.m_203334_().m_218908_();
    }

    @Override
    public int m_7068_() {
        return variant.m_203334_().m_218909_();
    }
}
