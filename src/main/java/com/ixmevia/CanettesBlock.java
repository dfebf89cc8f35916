/*
 * Block for a small group of cans on the ground. The CANETTES property holds the count from 1 to
 * MAXIMUM, while a CanettesBlockEntity keeps each can's flavour in placement order. The block uses
 * RenderShape.INVISIBLE, and PLACES gives a per-count layout of two offsets and an angle for each
 * can. Its outline switches between a single-can box and a wider group box. Drops and the
 * middle-click item are rebuilt from the entity's flavour list, and the block depends on support
 * from the block below.
 */
package com.ixmevia;

import com.morecubic.port1201.Objets;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Groupe de 1 à 4 canettes posées au sol. */
public class CanettesBlock extends HorizontalDirectionalBlock implements EntityBlock {
    public static final int MAXIMUM = 4;
    /**
     * The count stays between 1 and MAXIMUM; the entity's flavour list is capped at the same
     * MAXIMUM.
     */
    public static final IntegerProperty CANETTES = IntegerProperty.m_61631_("canettes", 1, MAXIMUM);

    /** Disposition de chaque canette selon le nombre posé, indexée [nombre - 1][canette]. */
    public static final float[][][] PLACES = {
            {{0.0f, 0.0f, 0.0f}},
            {{-0.065f, -0.03f, 20.0f}, {0.065f, 0.035f, -35.0f}},
            {{-0.068f, -0.055f, 15.0f}, {0.07f, -0.045f, -40.0f}, {0.0f, 0.07f, 70.0f}},
            {{-0.066f, -0.066f, 10.0f}, {0.066f, -0.066f, -30.0f}, {-0.066f, 0.066f, 55.0f}, {0.066f, 0.066f, -80.0f}}
    };

    private static final VoxelShape UNE = m_49796_(7, 0, 7, 9, 4.5, 9);
    private static final VoxelShape GROUPE = m_49796_(6, 0, 6, 10, 4.5, 10);

    public CanettesBlock(BlockBehaviour.Properties proprietes) {
        super(proprietes);
        // A new group starts facing NORTH with one can; placement then sets the facing.
        m_49959_(m_49966_().m_61124_(f_54117_, Direction.NORTH).m_61124_(CANETTES, 1));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> etats) {
        etats.m_61104_(f_54117_, CANETTES);
    }

    @Override
    public BlockEntity m_142194_(BlockPos ou, BlockState etat) {
        return new CanettesBlockEntity(ou, etat);
    }

    @Override
    public RenderShape m_7514_(BlockState etat) {
        return RenderShape.INVISIBLE;
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext contexte) {
        return m_49966_().m_61124_(f_54117_, contexte.m_8125_().m_122424_());
    }

    @Override
    public boolean m_6864_(BlockState etat, BlockPlaceContext contexte) {
        // Ajout possible uniquement avec une canette en main, tant qu'il reste de la place.
        return contexte.m_43722_().m_41720_() instanceof SodaItem
                && etat.m_61143_(CANETTES) < MAXIMUM;
    }

    @Override
    public VoxelShape m_5940_(BlockState etat, BlockGetter monde, BlockPos ou, CollisionContext contexte) {
        // Exactly one can uses the narrower 7–9 box; any count from 2 to 4 uses the 6–10 box.
        return etat.m_61143_(CANETTES) == 1 ? UNE : GROUPE;
    }

    @Override
    public boolean m_7898_(BlockState etat, LevelReader monde, BlockPos ou) {
        return m_49863_(monde, ou.m_7495_(), Direction.UP);
    }

    @Override
    public BlockState m_7417_(BlockState etat, Direction cote, BlockState voisin,
                              LevelAccessor monde, BlockPos ou, BlockPos ouVoisin) {
        // Only updates from the DOWN side re-check support through m_7898_, which tests the block
        // below with m_49863_ on its UP face. On failure the state becomes the default of
        // Blocks.f_50016_.
        if (cote == Direction.DOWN && !m_7898_(etat, monde, ou)) {
            return Blocks.f_50016_.m_49966_();
        }
        return super.m_7417_(etat, cote, voisin, monde, ou, ouVoisin);
    }

    @Override
    public List<ItemStack> m_49635_(BlockState etat, LootParams.Builder parametres) {
        List<ItemStack> rendues = new ArrayList<>();
        // Drops come from the block entity in the loot parameters, one stack per stored flavour,
        // so three flavours give three stacks. They are built with new ItemStack from p.canette()
        // rather than through avec. Without that entity the list stays empty.
        if (parametres.m_287159_(LootContextParams.f_81462_) instanceof CanettesBlockEntity groupe) {
            for (Parfum p : groupe.canettes()) {
                rendues.add(new ItemStack(p.canette()));
            }
        }
        return rendues;
    }

    // Clic molette = une seule canette, la dernière posée.
    @Override
    public ItemStack getCloneItemStack(BlockState etat, HitResult vise, BlockGetter monde,
                                       BlockPos ou, Player joueur) {
        // When the list is empty or the entity is missing, the result falls back to
        // ItemStack.f_41583_.
        if (monde.m_7702_(ou) instanceof CanettesBlockEntity groupe
                && !groupe.canettes().isEmpty()) {
            return new ItemStack(Objets.dernier(groupe.canettes()).canette());
        }
        return ItemStack.f_41583_;
    }
}
