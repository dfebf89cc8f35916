package com.ixmevia.livre;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Le livre du mod. Ouvert, il montre les pages de la langue en cours :
 * {@code livre.<modid>.page.1}, {@code .2}... jusqu'à la première clé absente.
 */
public class LivreItem extends Item {

    private final String modid;

    public LivreItem(Item.Properties proprietes, String modid) {
        super(proprietes);
        this.modid = modid;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level monde, Player joueur, InteractionHand main) {
        // Only the client has a screen to open; LivreEcran is never loaded on a server.
        if (monde.m_5776_()) {
            LivreEcran.ouvrir(modid);
        }
        return InteractionResultHolder.m_19092_(joueur.m_21120_(main), monde.m_5776_());
    }
}
