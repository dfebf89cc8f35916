package com.morecubic.port1201;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Le résultat d'un clic sur un bloc avec l'objet tenu. En 1.20.1 un bloc n'a qu'un point d'entrée
 * ({@code m_6227_}) : {@link #utiliser} y joue les deux temps des versions récentes.
 */
public enum ItemInteractionResult {
    SUCCESS,
    CONSUME,
    PASS_TO_DEFAULT_BLOCK_INTERACTION;

    /** Succès côté client (le bras bouge), consommé côté serveur. */
    public static ItemInteractionResult sidedSuccess(boolean client) {
        return client ? SUCCESS : CONSUME;
    }

    public InteractionResult result() {
        return switch (this) {
            case SUCCESS -> InteractionResult.SUCCESS;
            case CONSUME -> InteractionResult.CONSUME;
            default -> InteractionResult.PASS;
        };
    }

    /** D'abord l'objet tenu ; s'il s'en remet à l'action par défaut, la main principale clique sans objet. */
    public static InteractionResult utiliser(AvecObjet avecObjet, SansObjet sansObjet, BlockState etat, Level monde,
                                             BlockPos ou, Player joueur, InteractionHand main, BlockHitResult coup) {
        ItemInteractionResult resultat = avecObjet.utiliser(joueur.m_21120_(main), etat, monde, ou, joueur, main, coup);
        if (resultat == PASS_TO_DEFAULT_BLOCK_INTERACTION && main == InteractionHand.MAIN_HAND) {
            return sansObjet.utiliser(etat, monde, ou, joueur, coup);
        }
        return resultat.result();
    }

    /** Le clic avec l'objet tenu ({@code useItemOn}). */
    public interface AvecObjet {
        ItemInteractionResult utiliser(ItemStack objet, BlockState etat, Level monde, BlockPos ou, Player joueur,
                                       InteractionHand main, BlockHitResult coup);
    }

    /** Le clic sans objet ({@code useWithoutItem}). */
    public interface SansObjet {
        InteractionResult utiliser(BlockState etat, Level monde, BlockPos ou, Player joueur, BlockHitResult coup);
    }
}
