/*
 * Item of one Parfum that is both a drinkable food and a placeable can. Using it on a block, when
 * the player passes the two checks in the use handler, either starts a new CanettesBlock pile or
 * adds a can to an existing one through CanettesBlockEntity, keeping the block's CANETTES value in
 * step with the entity's can count. Finishing the drink adds effects for taurine flavours or Green
 * Energy before the normal food handling runs.
 */
package com.ixmevia;

import com.morecubic.port1201.Objets;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.shapes.CollisionContext;

import org.jetbrains.annotations.Nullable;

/**
 * Un soda à boire ; les parfums à la taurine et le Green Energy donnent des effets.
 */
public class SodaItem extends Item {

    /**
     * Fixed at construction; it decides the drink effects and which flavour a placed can records.
     */
    private final Parfum parfum;

    public SodaItem(Parfum parfum) {
        super(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(2).m_38758_(0.2F).m_38765_().m_38767_()));
        this.parfum = parfum;
    }

    public Parfum parfum() {
        return parfum;
    }

    /** Pose la canette au sol, ou l'ajoute à un tas de canettes existant. */
    @Override
    public InteractionResult m_6225_(UseOnContext contexte) {
        Player joueur = contexte.m_43723_();
        // Placement only happens when a player is present and both player checks pass; otherwise
        // PASS lets other handling of the use proceed.
        if (joueur == null || !joueur.m_36341_() || !joueur.m_36326_()) return InteractionResult.PASS;

        Level monde = contexte.m_43725_();
        // The place context picks the target position, which may be the clicked block itself or
        // the one beside it.
        BlockPlaceContext pose = new BlockPlaceContext(contexte);
        BlockPos ou = pose.m_8083_();
        BlockState deja = monde.m_8055_(ou);
        CanettesBlock bloc = Soda.CANETTES_POSEES.get();

        if (deja.m_60713_(bloc)) {
            // Le tas croît d'une canette — à quatre, plus de place.
            if (deja.m_61143_(CanettesBlock.CANETTES) >= CanettesBlock.MAXIMUM) return InteractionResult.FAIL;
            // Only the server edits the block entity and the state; the client skips this and
            // falls through to the shared code below.
            if (!monde.m_5776_()) {
                // Fails if the block entity is missing or refuses the flavour; otherwise the
                // block's CANETTES value is set from the entity's can count, so a pile of 2
                // becomes 3 once ajouter succeeds.
                if (!(monde.m_7702_(ou) instanceof CanettesBlockEntity groupe) || !groupe.ajouter(parfum)) {
                    return InteractionResult.FAIL;
                }
                monde.m_46597_(ou, deja.m_61124_(CanettesBlock.CANETTES, groupe.canettes().size()));
            }
        } else {
            // Sinon, un nouveau tas.
            BlockState etat = bloc.m_5573_(pose);
            // A new pile needs a replaceable spot, a state that can survive there, and no entity
            // blocking its collision shape.
            if (!pose.m_7059_() || !etat.m_60710_(monde, ou)) return InteractionResult.FAIL;
            if (!monde.m_45752_(etat, ou, CollisionContext.m_82750_(joueur))) return InteractionResult.FAIL;
            if (!monde.m_5776_()) {
                monde.m_46597_(ou, etat);
                // The state is set before the block entity is read, because the entity only exists
                // once the block has been placed.
                if (monde.m_7702_(ou) instanceof CanettesBlockEntity groupe) groupe.ajouter(parfum);
            }
        }

        monde.m_5594_(joueur, ou, SoundEvents.f_12028_, SoundSource.BLOCKS, 0.6F, 1.3F + monde.m_213780_().m_188501_() * 0.2F);
        monde.m_220407_(GameEvent.f_157797_, ou, GameEvent.Context.m_223719_(joueur, monde.m_8055_(ou)));
        // Reached on both sides after success; it consumes one can from the held stack.
        Objets.consume(contexte.m_43722_(), 1, joueur);
        // The success value is chosen by side, so client and server return different results.
        return InteractionResult.m_19078_(monde.m_5776_());
    }

    /** Nombre affiché dans l'infobulle. */
    private static final int CANETTES_PAR_TAS = CanettesBlock.MAXIMUM;

    /** Ligne d'infobulle grise. */
    @Override
    public void m_7373_(ItemStack pile, @Nullable Level contexte, List<Component> lignes, TooltipFlag drapeau) {
        // The tooltip argument is CANETTES_PAR_TAS, tied to CanettesBlock.MAXIMUM, so the number
        // shown follows any change to the pile limit.
        lignes.add(Component.m_237110_("tooltip.morefood_soda.canette", CANETTES_PAR_TAS)
                .m_130940_(ChatFormatting.GRAY));
    }

    @Override
    public UseAnim m_6164_(ItemStack pile) {
        return UseAnim.DRINK;
    }

    @Override
    public SoundEvent m_6023_() {
        return SoundEvents.f_11911_;
    }

    @Override
    public SoundEvent m_6061_() {
        return SoundEvents.f_11911_;
    }

    @Override
    public ItemStack m_5922_(ItemStack pile, Level monde, LivingEntity buveur) {
        // Effects are applied only on the server. Taurine is checked first, so any taurine flavour
        // gets the two 900-tick effects (amplifiers 1 and 0), even if it is Green Energy. Green
        // Energy without taurine gets one effect at amplifier 0 for 600 ticks.
        if (!monde.m_5776_() && parfum.taurine()) {
            buveur.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 900, 1));
            buveur.m_7292_(new MobEffectInstance(MobEffects.f_19598_, 900, 0));
        } else if (!monde.m_5776_() && parfum == Parfum.GREEN_ENERGY) {
            buveur.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 600, 0));
        }
        // The parent call handles the eating itself and returns the resulting stack.
        return super.m_5922_(pile, monde, buveur);
    }
}
