/*
 * Gives an invisible, modelless block that stands in for one cell of a larger machine and sends
 * clicks, pick-block, shape and breaking to the MachineBlock at the anchor stored in its
 * CoquilleBlockEntity. Each hook first reads that block entity and then the block state at its
 * anchor. When either is missing or the anchor no longer holds a MachineBlock, the hook falls back
 * to a full cube, a pass result or an empty stack.
 */
package com.ixmevia;

import com.morecubic.port1201.ItemInteractionResult;
import com.morecubic.port1201.Utilisable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Le voile invisible d'une machine.
 *
 * <p>Elle n'a pas de modèle propre (rendue {@code INVISIBLE}) et renvoie les clics vers le
 * bloc d'ancrage de la machine. Sa forme suit la part de la machine qui tombe dans sa case
 * (cf. {@link MachineBlock} et {@link Emprise}).</p>
 */
public class CoquilleBlock extends Block implements EntityBlock, Utilisable
{
    public CoquilleBlock(BlockBehaviour.Properties proprietes)
    {
        super(proprietes);
    }

    /**
     * Each shell gets its own CoquilleBlockEntity, which is the only place the anchor position is
     * kept.
     */
    @Override
    public BlockEntity m_142194_(BlockPos ou, BlockState etat)
    {
        return new CoquilleBlockEntity(ou, etat);
    }

    @Override
    public RenderShape m_7514_(BlockState etat)
    {
        return RenderShape.INVISIBLE;
    }

    // La forme est celle de la machine dans cette case ; une case pleine si l'ancrage est perdu.
    @Override
    public VoxelShape m_5940_(BlockState etat, BlockGetter monde, BlockPos ou, CollisionContext contexte)
    {
        // The fallback also covers the case where the anchor still points somewhere but the block
        // there has been replaced by something other than a MachineBlock.
        if (!(monde.m_7702_(ou) instanceof CoquilleBlockEntity coquille)
                || !(monde.m_8055_(coquille.ancrage()).m_60734_() instanceof MachineBlock machine))
        {
            return Shapes.m_83144_();
        }
        return machine.formeDansLaCase(monde.m_8055_(coquille.ancrage()), coquille.ancrage(), ou);
    }

    /**
     * Without a CoquilleBlockEntity or a MachineBlock at the anchor, the click passes. Otherwise
     * the machine's state is used in place of this block's own state.
     */
    protected InteractionResult useWithoutItem(BlockState etat, Level monde, BlockPos ou, Player joueur, BlockHitResult coup)
    {
        if (!(monde.m_7702_(ou) instanceof CoquilleBlockEntity coquille))
        {
            return InteractionResult.PASS;
        }
        BlockState machine = monde.m_8055_(coquille.ancrage());
        if (machine.m_60734_() instanceof MachineBlock)
        {
            // Le coup est reporté sur la position de l'ancrage.
            return Utilisable.sansObjet(machine, monde, joueur, coup.m_82430_(coquille.ancrage()));
        }
        return InteractionResult.PASS;
    }

    /**
     * Works like useWithoutItem, but also forwards the held stack and hand. Its fallback is
     * PASS_TO_DEFAULT_BLOCK_INTERACTION rather than PASS.
     */
    protected ItemInteractionResult useItemOn(ItemStack objet, BlockState etat, Level monde, BlockPos ou, Player joueur, InteractionHand main, BlockHitResult coup)
    {
        if (!(monde.m_7702_(ou) instanceof CoquilleBlockEntity coquille))
        {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        BlockState machine = monde.m_8055_(coquille.ancrage());
        if (machine.m_60734_() instanceof MachineBlock)
        {
            return Utilisable.avecObjet(machine, objet, monde, joueur, main, coup.m_82430_(coquille.ancrage()));
        }
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    /**
     * Pick-block yields the item of whatever block sits at the anchor. Unlike the other hooks,
     * this one does not check that the block is a MachineBlock.
     */
    @Override
    public ItemStack getCloneItemStack(BlockState etat, HitResult cible, BlockGetter monde, BlockPos ou, Player joueur)
    {
        if (monde.m_7702_(ou) instanceof CoquilleBlockEntity coquille)
        {
            BlockState machine = monde.m_8055_(coquille.ancrage());
            return new ItemStack(machine.m_60734_());
        }
        return ItemStack.f_41583_;
    }

    /**
     * Breaking one shell cell takes the whole machine down by destroying its anchor block.
     */
    @Override
    public void m_6810_(BlockState etat, Level monde, BlockPos ou, BlockState nouveau, boolean bouge)
    {
        // The check skips state changes that keep the same block and skips the client side.
        // Without it, the machine would be destroyed whenever this cell's state was merely
        // updated.
        if (!etat.m_60713_(nouveau.m_60734_()) && !monde.m_5776_()
                && monde.m_7702_(ou) instanceof CoquilleBlockEntity coquille)
        {
            BlockPos ancrage = coquille.ancrage();
            if (monde.m_8055_(ancrage).m_60734_() instanceof MachineBlock)
            {
                // The MachineBlock check means a stale anchor never destroys an unrelated block.
                monde.m_46961_(ancrage, true);
            }
        }
        // The parent call runs in every case, after the anchor has been handled.
        super.m_6810_(etat, monde, ou, nouveau, bouge);
    }

    /**
     * Routes the single use hook through ItemInteractionResult.utiliser, which receives both the
     * with-item and the without-item handlers.
     */
    @Override
    public InteractionResult m_6227_(BlockState etat, Level monde, BlockPos ou, Player joueur, InteractionHand main, BlockHitResult coup)
    {
        return ItemInteractionResult.utiliser(this::useItemOn, this::useWithoutItem, etat, monde, ou, joueur, main, coup);
    }

    /**
     * Exposes useItemOn under the Utilisable entry point name.
     */
    public ItemInteractionResult port$avecObjet(ItemStack objet, BlockState etat, Level monde, BlockPos ou, Player joueur, InteractionHand main, BlockHitResult coup)
    {
        return useItemOn(objet, etat, monde, ou, joueur, main, coup);
    }

    public InteractionResult port$sansObjet(BlockState etat, Level monde, BlockPos ou, Player joueur, BlockHitResult coup)
    {
        return useWithoutItem(etat, monde, ou, joueur, coup);
    }
}
