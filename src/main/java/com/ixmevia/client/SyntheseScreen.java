/*
 * Draws the synthesiser's container screen with SiropScreen's static helpers: a raised panel, four
 * machine cases, 36 player slots, a filled arrow for progress and a thin energy gauge on the left.
 * The menu's TYPE value, read through donnee, switches the ghost icons, arrow colour and product
 * label: 1 means taurine, any other value caffeine. Machine slots come first in the slot list in
 * SyntheseMenu.CASES order, then the player slots.
 */
package com.ixmevia.client;

import com.ixmevia.MachineBlockEntity;
import com.ixmevia.Soda;
import com.ixmevia.SyntheseMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Écran du synthétiseur : ses cases, la flèche de progression et la jauge d'énergie. */
public class SyntheseScreen extends AbstractContainerScreen<SyntheseMenu> {

    /** Les fantômes des cases vides : ligne 0 pour la caféine, ligne 1 pour la taurine. */
    private static final ItemStack[][] FANTOMES = {
            {new ItemStack(Items.f_42413_), new ItemStack(Items.f_42499_), ItemStack.f_41583_,
                    new ItemStack(Items.f_42590_)},
            {new ItemStack(Items.f_42403_), new ItemStack(Items.f_42499_), ItemStack.f_41583_,
                    new ItemStack(Items.f_42590_)},
    };

    /**
     * Same 176 width as the syrup screen but 20 pixels shorter, with the inventory label 94 above
     * the bottom.
     */
    public SyntheseScreen(SyntheseMenu menu, Inventory inventaire, Component titre) {
        super(menu, inventaire, titre);
        this.f_97726_ = 176;
        this.f_97727_ = 166;
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    public void m_88315_(GuiGraphics g, int sx, int sy, float partiel) {
        super.m_88315_(g, sx, sy, partiel);
        m_280072_(g, sx, sy);
        // The hover box is the 6×60 energy gauge that m_7286_ draws at x + 10, y + 18.
        if (SiropScreen.dans(sx, sy, this.f_97735_ + 10, this.f_97736_ + 18, 6, 60)) {
            g.m_280557_(this.f_96547_,
                    Component.m_237113_(
                            this.f_97732_.donnee(SyntheseMenu.ENERGIE) + " / " + MachineBlockEntity.CAPACITE_FE + " FE"), sx, sy);
        }
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partiel, int sx, int sy) {
        int x = this.f_97735_;
        int y = this.f_97736_;
        boolean taurine = this.f_97732_.donnee(SyntheseMenu.TYPE) == 1;
        SiropScreen.panneau(g, x, y, this.f_97726_, this.f_97727_);

        // Les quatre cases de la machine.
        for (int k = 0; k < SyntheseMenu.CASES.length; k++) {
            int cx = x + SyntheseMenu.CASES[k][0];
            int cy = y + SyntheseMenu.CASES[k][1];
            SiropScreen.cadreCase(g, cx, cy);
            // The output case gets an extra one-pixel ring four pixels out, dark on the top and
            // left and light on the bottom and right. It never shows a ghost icon.
            if (k == MachineBlockEntity.CASE_SORTIE) {
                // La troisième case, entourée d'un cadre plus large.
                g.m_280509_(cx - 5, cy - 5, cx + 21, cy - 4, SiropScreen.SOMBRE);
                g.m_280509_(cx - 5, cy - 5, cx - 4, cy + 21, SiropScreen.SOMBRE);
                g.m_280509_(cx - 4, cy + 20, cx + 21, cy + 21, SiropScreen.CLAIR);
                g.m_280509_(cx + 20, cy - 4, cx + 21, cy + 21, SiropScreen.CLAIR);
            } else if (this.f_97732_.f_38839_.get(k).m_7993_().m_41619_()) {
                // Column k of the chosen ghost row matches case k, so every FANTOMES row needs one
                // entry per case.
                g.m_280480_(FANTOMES[taurine ? 1 : 0][k], cx, cy);
                g.m_280509_(cx, cy, cx + 16, cy + 16, 0xB08B8B8B);
            }
        }

        for (int k = 0; k < 36; k++) {
            Slot slot = this.f_97732_.f_38839_.get(SyntheseMenu.CASES.length + k);
            SiropScreen.cadreCase(g, x + slot.f_40220_, y + slot.f_40221_);
        }

        // La flèche de progression, avec des bulles qui défilent dans la partie remplie.
        int prog = this.f_97732_.donnee(SyntheseMenu.PROGRESSION);
        int ax = x + 66;
        int ay = y + 38;
        SiropScreen.creux(g, ax, ay, 40, 12);
        // Pale fill for taurine, brown for caffeine.
        int couleur = taurine ? 0xFFECE296 : 0xFF6E3F1E;
        // The fill width scales progress to the 38-pixel interior: at half of DUREE_SYNTHESE it is
        // 19.
        int plein = 38 * prog / MachineBlockEntity.DUREE_SYNTHESE;
        g.m_280509_(ax + 1, ay + 1, ax + 1 + plein, ay + 11, couleur);
        // The bubbles run on the level's clock, so they are skipped when progress is zero or there
        // is no client or level.
        if (prog > 0 && this.f_96541_ != null && this.f_96541_.f_91073_ != null) {
            long t = this.f_96541_.f_91073_.m_46467_();
            for (int b = 0; b < 4; b++) {
                // Four bubbles, 11 pixels apart, move 2 pixels per game tick and wrap every 34
                // pixels. Only those left of the fill edge are drawn, at row offsets 0, 2, 4 and
                // 0.
                int bx = ax + 4 + (int) ((t * 2 + b * 11) % 34);
                if (bx < ax + 1 + plein) {
                    g.m_280509_(bx, ay + 3 + (b % 3) * 2, bx + 2, ay + 5 + (b % 3) * 2, 0xC0FFFFFF);
                }
            }
        }
        // La pointe de la flèche.
        for (int k = 0; k < 7; k++) {
            // Seven overlapping rectangles, each one pixel longer and two pixels shorter than the
            // last, build a right-pointing tip from ax + 40 to ax + 47.
            g.m_280509_(ax + 40, ay - 1 + k, ax + 41 + k, ay + 13 - k, SiropScreen.SOMBRE);
        }

        // L'énergie, dans son creux fin.
        SiropScreen.jaugeFine(g, x + 10, y + 18, this.f_97732_.donnee(SyntheseMenu.ENERGIE), MachineBlockEntity.CAPACITE_FE,
                0xFFD83A2E);
    }

    @Override
    protected void m_280003_(GuiGraphics g, int sx, int sy) {
        g.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_,
                SiropScreen.TEXTE, false);
        g.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_,
                SiropScreen.TEXTE, false);
        boolean taurine = this.f_97732_.donnee(SyntheseMenu.TYPE) == 1;
        Component produit = (taurine ? Soda.TAURINE.get() : Soda.CAFEINE.get()).m_41466_();
        // The product name is right-aligned so that it ends at x = 168 whatever its width.
        g.m_280614_(this.f_96547_, produit, 168 - this.f_96547_.m_92852_(produit), 62, SiropScreen.SOMBRE, false);
    }
}
