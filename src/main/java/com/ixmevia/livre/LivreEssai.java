package com.ixmevia.livre;

import com.ixmevia.Soda;
import com.morecubic.port1201.ClientTickEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Captures du livre : avec -Dmorefood_soda.livre=true, une fois le joueur en jeu, le livre s'ouvre,
 * chaque page est capturée (livre_page_01.png...), puis le jeu s'arrête.
 */
public final class LivreEssai {

    private static final String PROPRIETE = "morefood_soda.livre";
    /** The book opens on this tick, counted from the first tick with a player. */
    private static final int OUVERTURE = 40;
    /** Ticks between two pages, so each page gets drawn before its capture. */
    private static final int PAS = 10;

    private static int ticks;
    private static int page;

    private LivreEssai() {
    }

    @SubscribeEvent
    static void tick(ClientTickEvent.Post evenement) {
        Minecraft jeu = Minecraft.m_91087_();
        if (!Boolean.getBoolean(PROPRIETE) || jeu.f_91074_ == null || jeu.f_91073_ == null) {
            return;
        }
        ticks++;
        jeu.f_91066_.f_92126_ = false;
        if (ticks == OUVERTURE) {
            // Opened as a right click with the book does it on the client.
            Soda.LIVRE.get().m_7203_(jeu.f_91073_, jeu.f_91074_, InteractionHand.MAIN_HAND);
            return;
        }
        if (ticks < OUVERTURE || (ticks - OUVERTURE) % PAS != 0) {
            return;
        }
        if (!(jeu.f_91080_ instanceof BookViewScreen livre)) {
            Soda.JOURNAL.info("[livre] le livre n'est pas ouvert ; arrêt");
            jeu.m_91395_();
            return;
        }
        page++;
        Screenshot.m_92295_(jeu.f_91069_, String.format("livre_page_%02d.png", page), jeu.m_91385_(), message -> {
        });
        Soda.JOURNAL.info("[livre] page {} capturée", page);
        // setPage answers false once the last page is reached: the run ends there.
        if (!livre.m_98275_(page)) {
            jeu.m_91395_();
        }
    }
}
