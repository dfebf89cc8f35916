/*
 * Adds a screwed-on bottle to the machine block through a BOUTEILLE boolean state property and two
 * click handlers. An empty-hand click takes the bottle back from the MachineBlockEntity through
 * devisser and gives it to the player. A click with a stack that exposes an item fluid-handler
 * capability offers it to the entity through visser. Each handler acts only when the block entity
 * is a MachineBlockEntity in the matching bottle state; otherwise it defers to MachineBlock. The
 * changes, the sound and the message run only when m_5776_ is false, and that same flag is passed
 * to the result.
 */
package com.ixmevia;

import com.morecubic.port1201.Capabilities;
import com.morecubic.port1201.Caps;
import com.morecubic.port1201.ItemInteractionResult;
import com.morecubic.port1201.Objets;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Machine à boissons sur laquelle on visse une bouteille.
 */
public class BouteilleBlock extends MachineBlock {
    public static final BooleanProperty BOUTEILLE = BooleanProperty.m_61465_("bouteille");

    public BouteilleBlock(BlockBehaviour.Properties proprietes) {
        super(proprietes);
        // The default state starts without a bottle. The property itself is added in m_7926_
        // below, which calls super first so MachineBlock's own properties are kept.
        m_49959_(m_49966_().m_61124_(BOUTEILLE, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> constructeur) {
        super.m_7926_(constructeur);
        constructeur.m_61104_(BOUTEILLE);
    }

    // Clic MAIN VIDE = dévisser et récupérer la bouteille posée.
    @Override
    protected InteractionResult useWithoutItem(BlockState etat, Level monde, BlockPos position,
                                               Player joueur, BlockHitResult visee) {
        // Applies only when the entity reports a bottle in place; otherwise MachineBlock's
        // empty-hand behaviour runs.
        if (monde.m_7702_(position) instanceof MachineBlockEntity machine
                && machine.bouteillePosee()) {
            if (!monde.m_5776_()) {
                ItemStack rendue = machine.devisser();
                // When m_36054_ does not take the returned stack, it is handed to m_36176_ as a
                // fallback.
                if (!joueur.m_150109_().m_36054_(rendue)) {
                    joueur.m_36176_(rendue, false);
                }
                monde.m_5594_(null, position, SoundEvents.f_12012_,
                        SoundSource.BLOCKS, 0.6F, 1.4F);
            }
            return InteractionResult.m_19078_(monde.m_5776_());
        }
        return super.useWithoutItem(etat, monde, position, joueur, visee);
    }

    // Clic DROIT avec un contenant de fluide, sans bouteille déjà posée = la visser ;
    // message au joueur si la machine la refuse.
    @Override
    protected ItemInteractionResult useItemOn(ItemStack objet, BlockState etat, Level monde,
                                              BlockPos position, Player joueur, InteractionHand main,
                                              BlockHitResult visee) {
        // All three conditions are needed: a machine entity, no bottle already in place, and a
        // stack with an item fluid handler. Any other item goes to the parent handler.
        if (monde.m_7702_(position) instanceof MachineBlockEntity machine
                && !machine.bouteillePosee()
                && Caps.get(objet, Capabilities.FluidHandler.ITEM) != null) {
            if (!monde.m_5776_()) {
                // One item is consumed only when visser accepts the stack; a refusal leaves the
                // held stack untouched.
                if (machine.visser(objet)) {
                    Objets.consume(objet, 1, joueur);
                    monde.m_5594_(null, position, SoundEvents.f_12011_,
                            SoundSource.BLOCKS, 0.6F, 1.6F);
                } else {
                    joueur.m_5661_(Component.m_237115_("etat.morefood_soda.bouteille_vide"), true);
                }
            }
            // Success is returned even when visser refuses, so the click is handled here and never
            // reaches super.
            return ItemInteractionResult.sidedSuccess(monde.m_5776_());
        }
        return super.useItemOn(objet, etat, monde, position, joueur, main, visee);
    }
}
