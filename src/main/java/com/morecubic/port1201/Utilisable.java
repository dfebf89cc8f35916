package com.morecubic.port1201;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.core.BlockPos;

/**
 * Un bloc dont les deux temps du clic ({@code useItemOn}, {@code useWithoutItem}, protégés) sont
 * ouverts par des passerelles publiques, pour qu'un autre bloc lui fasse suivre un clic.
 */
public interface Utilisable {

    ItemInteractionResult port$avecObjet(ItemStack objet, BlockState etat, Level monde, BlockPos ou, Player joueur,
                                         InteractionHand main, BlockHitResult coup);

    InteractionResult port$sansObjet(BlockState etat, Level monde, BlockPos ou, Player joueur, BlockHitResult coup);

    /** Fait suivre un clic sans objet au bloc visé par le coup ; un autre bloc le laisse passer. */
    static InteractionResult sansObjet(BlockState etat, Level monde, Player joueur, BlockHitResult coup) {
        if (etat.m_60734_() instanceof Utilisable bloc) {
            return bloc.port$sansObjet(etat, monde, coup.m_82425_(), joueur, coup);
        }
        return InteractionResult.PASS;
    }

    /** Fait suivre un clic avec objet au bloc visé par le coup ; un autre bloc laisse l'action par défaut. */
    static ItemInteractionResult avecObjet(BlockState etat, ItemStack objet, Level monde, Player joueur,
                                           InteractionHand main, BlockHitResult coup) {
        if (etat.m_60734_() instanceof Utilisable bloc) {
            return bloc.port$avecObjet(objet, etat, monde, coup.m_82425_(), joueur, main, coup);
        }
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }
}
