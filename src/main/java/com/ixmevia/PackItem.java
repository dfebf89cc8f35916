/*
 * Block item for a carton of one flavour's cans. Using it in the air on the server gives CANETTES
 * cans of that flavour, consumes one carton and plays a sound. The tooltip shows the can count.
 */
package com.ixmevia;

import com.morecubic.port1201.Objets;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

/** Carton de canettes : l'utiliser l'ouvre et donne ses canettes. */
public class PackItem extends BlockItem {

    /** Canettes par pack, quel que soit le parfum. */
    public static final int CANETTES = 4;

    /**
     * Chooses which can item is given when the carton is opened.
     */
    private final Parfum parfum;

    public PackItem(Block bloc, Parfum parfum, Item.Properties proprietes) {
        super(bloc, proprietes);
        this.parfum = parfum;
    }

    public Parfum parfum() {
        return this.parfum;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level monde, Player joueur, InteractionHand main) {
        ItemStack carton = joueur.m_21120_(main);
        if (!monde.m_5776_()) {
            ItemStack canettes = new ItemStack(this.parfum.canette(), CANETTES);
            // Inventory add reports false when the stack did not fully fit. The stack, now holding
            // only what was not added, is then dropped at the player.
            if (!joueur.m_150109_().m_36054_(canettes)) {
                joueur.m_36176_(canettes, false);
            }
            Objets.consume(carton, 1, joueur);
            // A null player means everyone nearby hears it, including the user. The pitch is 0.9
            // plus a random fraction of 0.2, so it falls between 0.9 and just under 1.1.
            monde.m_6263_(null, joueur.m_20185_(), joueur.m_20186_(), joueur.m_20189_(),
                    SoundEvents.f_184214_, SoundSource.PLAYERS, 0.8F, 0.9F + monde.m_213780_().m_188501_() * 0.2F);
        }
        // Success on the client, consume on the server, with the carton stack as the held result.
        return InteractionResultHolder.m_19092_(carton, monde.m_5776_());
    }

    @Override
    public void m_7373_(ItemStack carton, @Nullable Level contexte, List<Component> lignes, TooltipFlag drapeau) {
        // The can count is passed as the translation argument, so the tooltip follows CANETTES.
        lignes.add(Component.m_237110_("tooltip.morefood_soda.pack", CANETTES).m_130940_(ChatFormatting.GRAY));
    }

}
