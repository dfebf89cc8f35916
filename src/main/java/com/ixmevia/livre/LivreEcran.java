package com.ixmevia.livre;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;

/** Les pages du livre, lues dans la langue en cours, pour l'écran de livre du jeu. Client seulement. */
public final class LivreEcran implements BookViewScreen.BookAccess {

    private final String modid;
    private final int pages;

    LivreEcran(String modid) {
        this.modid = modid;
        // Pages are counted from 1 until the first missing key.
        int n = 0;
        while (Language.m_128107_().m_6722_(cle(modid, n + 1))) {
            n++;
        }
        this.pages = n;
    }

    private static String cle(String modid, int page) {
        return "livre." + modid + ".page." + page;
    }

    /** Ouvre le livre à sa première page. */
    public static void ouvrir(String modid) {
        Minecraft.m_91087_().m_91152_(new BookViewScreen(new LivreEcran(modid)));
    }

    @Override
    public int m_5732_() {
        return pages;
    }

    @Override
    public FormattedText m_7303_(int page) {
        return Component.m_237115_(cle(modid, page + 1));
    }
}
