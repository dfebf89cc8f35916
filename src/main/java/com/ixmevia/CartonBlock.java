/*
 * Bottle carton block with a horizontal facing as its only state property and one fixed outline
 * box. It survives only while the block below passes m_49863_ on its UP face. When a change from
 * below breaks that support, it is replaced by the default state of Blocks.f_50016_.
 */
package com.ixmevia;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Carton de bouteilles, orienté face au joueur qui le pose.
 */
public class CartonBlock extends HorizontalDirectionalBlock {
    /**
     * A single box serves every facing because it spans 6–10 on both horizontal axes, so rotating
     * it changes nothing; it is 3.375 high.
     */
    private static final VoxelShape FORME =
            m_49796_(6, 0, 6, 10, 3.375, 10);

    public CartonBlock(BlockBehaviour.Properties proprietes) {
        super(proprietes);
        // NORTH is only the registered default; m_5573_ sets the facing from the placement
        // context.
        m_49959_(m_49966_().m_61124_(f_54117_, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> etats) {
        etats.m_61104_(f_54117_);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext contexte) {
        return m_49966_().m_61124_(f_54117_, contexte.m_8125_().m_122424_());
    }

    @Override
    public VoxelShape m_5940_(BlockState etat, BlockGetter monde, BlockPos ou,
                              CollisionContext contexte) {
        return FORME;
    }

    @Override
    public boolean m_7898_(BlockState etat, LevelReader monde, BlockPos ou) {
        // Support is judged on the block directly below only.
        return m_49863_(monde, ou.m_7495_(), Direction.UP);
    }

    @Override
    public BlockState m_7417_(BlockState etat, Direction cote, BlockState voisin,
                              LevelAccessor monde, BlockPos ou, BlockPos ouVoisin) {
        // Changes on the other sides never remove the carton; they fall through to the parent
        // handling.
        if (cote == Direction.DOWN && !m_7898_(etat, monde, ou)) {
            return Blocks.f_50016_.m_49966_();
        }
        return super.m_7417_(etat, cote, voisin, monde, ou, ouVoisin);
    }
}
