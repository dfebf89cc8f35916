/*
 * Draws the syrup machine's container screen from filled rectangles, text and item icons. m_7286_
 * paints the raised panel, the sunken slot frames, the progress bar, two tank gauges, a thin
 * energy gauge and the flavour notebook on the right. m_280003_ adds the labels and the recipe
 * line, and m_88315_ puts tooltips on top. Every gauge and label reads the menu's synced values
 * through donnee with SiropMenu index constants. Machine slots come first in the menu's slot list,
 * in SiropMenu.CASES order, followed by 36 player slots. FANTOMES and NOMS_CASES are indexed by
 * that same slot number, and SyntheseScreen reuses the static drawing helpers.
 */
package com.ixmevia.client;

import com.ixmevia.MachineBlockEntity;
import com.ixmevia.MenuMachine;
import com.ixmevia.Parfum;
import com.ixmevia.SiropMenu;
import com.ixmevia.Soda;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Écran de la machine à sirop : le panneau clair aux bords en relief, les cases des bases,
 * les jauges, et le carnet des parfums à droite.
 */
public class SiropScreen extends AbstractContainerScreen<SiropMenu> {

    /**
     * ARGB colours with a full alpha byte: FOND, CLAIR and SOMBRE give panels their relief, and
     * CASE fills the inside of slots and wells.
     */
    static final int FOND = 0xFFC6C6C6;
    static final int CLAIR = 0xFFFFFFFF;
    static final int SOMBRE = 0xFF555555;
    static final int CASE = 0xFF8B8B8B;
    static final int TEXTE = 0xFF404040;
    static final int EAU = 0xFF3F76E4;

    /** Largeur du carnet placé à droite du panneau ; l'écran se centre en en tenant compte. */
    private static final int CARNET = 132;

    /**
     * Ghost icons for empty machine cases, one per entry of SiropMenu.CASES. They follow the order
     * ingredients() uses for a recipe: caffeine, the sugar item, taurine, then cola.
     */
    private static final ItemStack[] FANTOMES = {
            new ItemStack(Soda.CAFEINE.get()),
            new ItemStack(Items.f_42501_),
            new ItemStack(Soda.TAURINE.get()),
            fruit("morefood_crops", "noix_de_cola"),
    };

    /** Le nom de chaque base, dans l'ordre des cases, pour l'infobulle d'une case vide. */
    private static final String[] NOMS_CASES = {"cafeine", "sucre", "taurine", "arome"};

    /**
     * A width of 176 and a height of 186 size the panel, and the inventory label sits 94 pixels
     * above the bottom edge, at 92.
     */
    public SiropScreen(SiropMenu menu, Inventory inventaire, Component titre) {
        super(menu, inventaire, titre);
        this.f_97726_ = 176;
        this.f_97727_ = 186;
        this.f_97731_ = this.f_97727_ - 94;
    }

    /**
     * Looks a crop up by mod id and name. When the registry answers Items.f_41852_, Items.f_42410_
     * is shown instead, so a missing entry still gives a drawable stack.
     */
    static ItemStack fruit(String mod, String nom) {
        Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(mod, nom));
        return new ItemStack(item == Items.f_41852_ ? Items.f_42410_ : item);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Replaces the left edge the superclass computed, so that the panel, the 4-pixel gap and
        // the notebook are centred together. For a 480-wide window, (480 - 176 - 132 - 4) / 2 =
        // 84.
        this.f_97735_ = (this.f_96543_ - this.f_97726_ - CARNET - 4) / 2;
    }

    @Override
    public void m_88315_(GuiGraphics g, int sx, int sy, float partiel) {
        // Gauge and empty-case tooltips come after the full render, so they cover everything else.
        super.m_88315_(g, sx, sy, partiel);
        m_280072_(g, sx, sy);
        infobulles(g, sx, sy);
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partiel, int sx, int sy) {
        int x = this.f_97735_;
        int y = this.f_97736_;
        panneau(g, x, y, this.f_97726_, this.f_97727_);

        // Les quatre bases, comme des bouteilles d'apothicaire sur l'étagère.
        for (int k = 0; k < SiropMenu.CASES.length; k++) {
            int cx = x + SiropMenu.CASES[k][0];
            int cy = y + SiropMenu.CASES[k][1];
            cadreCase(g, cx, cy);
            // An empty case shows its ghost item, then a 0xB0-alpha wash of the CASE grey dims it
            // so it does not look like a real stack.
            if (this.f_97732_.f_38839_.get(k).m_7993_().m_41619_()) {
                g.m_280480_(FANTOMES[k], cx, cy);
                g.m_280509_(cx, cy, cx + 16, cy + 16, 0xB08B8B8B);
            }
        }

        // L'inventaire et la barre.
        for (int k = 0; k < 36; k++) {
            // Player slots start right after the machine cases, and each frame follows that slot's
            // own position.
            Slot slot = this.f_97732_.f_38839_.get(SiropMenu.CASES.length + k);
            cadreCase(g, x + slot.f_40220_, y + slot.f_40221_);
        }

        // La mise en sirop, la cuve d'eau, la cuve de sirop et l'énergie, chacune dans son creux.
        int prog = this.f_97732_.donnee(SiropMenu.PROGRESSION);
        creux(g, x + 16, y + 48, 84, 6);
        // The fill width scales progress to the 82-pixel interior: at half of DUREE_SIROP it is 41
        // pixels.
        g.m_280509_(x + 17, y + 49, x + 17 + 82 * prog / MachineBlockEntity.DUREE_SIROP, y + 53, 0xFF6ACB5A);

        Parfum sirop = MenuMachine.parfum(this.f_97732_.donnee(SiropMenu.SIROP_PARFUM));
        jauge(g, x + 112, y + 18, this.f_97732_.donnee(SiropMenu.EAU), 8000, EAU);
        // With no syrup flavour resolved, the tank is grey. Otherwise the flavour colour gets a
        // full alpha byte.
        jauge(g, x + 132, y + 18, this.f_97732_.donnee(SiropMenu.SIROP), 8000,
                sirop == null ? 0xFF999999 : 0xFF000000 | sirop.couleur());
        jaugeFine(g, x + 154, y + 18, this.f_97732_.donnee(SiropMenu.ENERGIE), MachineBlockEntity.CAPACITE_FE,
                0xFFD83A2E);

        // The notebook starts at the panel's right edge plus the same 4-pixel gap that m_7856_
        // reserves.
        carnet(g, x + this.f_97726_ + 4, y);
    }

    @Override
    protected void m_280003_(GuiGraphics g, int sx, int sy) {
        g.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, TEXTE, false);
        g.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_,
                TEXTE, false);

        // La recette reconnue dans les cases, inconnue, ou rien.
        int etat = this.f_97732_.donnee(SiropMenu.RECETTE);
        Parfum recette = MenuMachine.parfum(this.f_97732_.donnee(SiropMenu.RECETTE_PARFUM));
        Component ligne;
        int couleur;
        // State 1 names the recognised flavour in a darkened version of its colour, and state 2
        // flags an unknown recipe in red. Any other value, including state 1 with no flavour
        // resolved, falls to the empty message.
        if (etat == 1 && recette != null) {
            ligne = Component.m_237110_("ecran.morefood_soda.recette", recette.nom());
            couleur = assombrir(recette.couleur());
        } else if (etat == 2) {
            ligne = Component.m_237115_("ecran.morefood_soda.recette_inconnue");
            couleur = 0xFFB02020;
        } else {
            ligne = Component.m_237115_("ecran.morefood_soda.recette_vide");
            couleur = SOMBRE;
        }
        g.m_280614_(this.f_96547_, ligne, 16, 60, couleur, false);
        g.m_280614_(this.f_96547_, Component.m_237115_("ecran.morefood_soda.lot"), 16, 72, SOMBRE, false);

        // Coordinates in this pass are relative to the panel, unlike in m_7286_. These captions
        // sit under the water and syrup tanks.
        g.m_280056_(this.f_96547_, "H2O", 110, 80, SOMBRE, false);
        g.m_280056_(this.f_96547_, "SIR", 130, 80, SOMBRE, false);
    }

    /** La feuille de papier : le nom de chaque parfum puis les icônes de ses ingrédients. */
    private void carnet(GuiGraphics g, int x, int y) {
        // The height grows 26 pixels per flavour after a 16-pixel header; three flavours would
        // give 94.
        int haut = 16 + Parfum.values().length * 26;
        panneau(g, x, y, CARNET, haut);
        g.m_280614_(this.f_96547_, Component.m_237115_("ecran.morefood_soda.carnet"), x + 7, y + 6, TEXTE, false);
        int ly = y + 18;
        for (Parfum parfum : Parfum.values()) {
            // Each entry has a 3×22 colour strip, its name on the first row and its icons on the
            // row below.
            g.m_280509_(x + 6, ly, x + 9, ly + 22, 0xFF000000 | parfum.couleur());
            g.m_280614_(this.f_96547_, parfum.nom(), x + 12, ly + 1, assombrir(parfum.couleur()), false);
            int ix = x + 12;
            for (ItemStack icone : ingredients(parfum)) {
                // Each icon is drawn at three-quarter scale inside its own push/pop, so the scale
                // and translation never leak to the next icon or text. 16-pixel icons shrink to 12
                // and are spaced 14 apart.
                g.m_280168_().m_85836_();
                g.m_280168_().m_252880_(ix, ly + 10, 0);
                g.m_280168_().m_85841_(0.75f, 0.75f, 1f);
                g.m_280480_(icone, 0, 0);
                g.m_280168_().m_85849_();
                ix += 14;
            }
            ly += 26;
        }
    }

    /**
     * Builds a flavour's icons in a fixed order: caffeine, sugar, taurine, then flavouring. An
     * arome other than the three listed adds nothing, so the list can be empty.
     */
    static List<ItemStack> ingredients(Parfum parfum) {
        List<ItemStack> liste = new ArrayList<>();
        if (parfum.cafeine()) liste.add(new ItemStack(Soda.CAFEINE.get()));
        if (parfum.sucre()) liste.add(new ItemStack(Items.f_42501_));
        if (parfum.taurine()) liste.add(new ItemStack(Soda.TAURINE.get()));
        switch (parfum.arome()) {
            case COLA -> liste.add(fruit("morefood_crops", "noix_de_cola"));
            case CITRON_VERT -> liste.add(fruit("morefood_crops", "citron_vert"));
            case ORANGE -> liste.add(fruit("morefood_crops", "orange"));
            default -> {
            }
        }
        return liste;
    }

    private void infobulles(GuiGraphics g, int sx, int sy) {
        int x = this.f_97735_;
        int y = this.f_97736_;
        // The hit boxes repeat the gauge rectangles from m_7286_. The else-if chain shows at most
        // one gauge tooltip, and cases are tested only when no gauge is hovered.
        if (dans(sx, sy, x + 112, y + 18, 14, 60)) {
            g.m_280557_(this.f_96547_, Component.m_237110_("ecran.morefood_soda.cuve",
                    Component.m_237115_("liquide.morefood_soda.eau_pure"),
                    this.f_97732_.donnee(SiropMenu.EAU), 8000), sx, sy);
        } else if (dans(sx, sy, x + 132, y + 18, 14, 60)) {
            Parfum s = MenuMachine.parfum(this.f_97732_.donnee(SiropMenu.SIROP_PARFUM));
            Component nom = s == null ? Component.m_237115_("liquide.morefood_soda.vide")
                    : Component.m_237110_("liquide.morefood_soda.sirop", s.nom());
            g.m_280557_(this.f_96547_, Component.m_237110_("ecran.morefood_soda.cuve",
                    nom, this.f_97732_.donnee(SiropMenu.SIROP), 8000), sx, sy);
        } else if (dans(sx, sy, x + 154, y + 18, 6, 60)) {
            g.m_280557_(this.f_96547_, Component.m_237113_(
                    this.f_97732_.donnee(SiropMenu.ENERGIE) + " / " + MachineBlockEntity.CAPACITE_FE + " FE"), sx, sy);
        } else {
            for (int k = 0; k < SiropMenu.CASES.length; k++) {
                // Only empty cases get a tooltip. NOMS_CASES[k] supplies the translation key
                // suffix, so it must stay aligned with CASES.
                if (this.f_97732_.f_38839_.get(k).m_7993_().m_41619_()
                        && dans(sx, sy, x + SiropMenu.CASES[k][0], y + SiropMenu.CASES[k][1], 16, 16)) {
                    g.m_280557_(this.f_96547_, Component.m_237115_(
                            "ecran.morefood_soda.case." + NOMS_CASES[k]), sx, sy);
                }
            }
        }
    }

    /**
     * A half-open test: a point at x + w or y + h counts as outside, so boxes that touch never
     * both match.
     */
    static boolean dans(int sx, int sy, int x, int y, int w, int h) {
        return sx >= x && sx < x + w && sy >= y && sy < y + h;
    }

    /** Le panneau clair à bords en relief, le motif des écrans du vanilla. */
    static void panneau(GuiGraphics g, int x, int y, int w, int h) {
        // The two overlapping base fills leave the four corner pixels empty, which rounds the
        // corners. The light and dark bands go on top, and the last fill repaints the interior, so
        // the order of these calls matters.
        g.m_280509_(x + 1, y, x + w - 1, y + h, FOND);
        g.m_280509_(x, y + 1, x + w, y + h - 1, FOND);
        g.m_280509_(x + 1, y + 1, x + w - 2, y + 3, CLAIR);
        g.m_280509_(x + 1, y + 1, x + 3, y + h - 2, CLAIR);
        g.m_280509_(x + 2, y + h - 3, x + w - 1, y + h - 1, SOMBRE);
        g.m_280509_(x + w - 3, y + 2, x + w - 1, y + h - 1, SOMBRE);
        g.m_280509_(x + 3, y + 3, x + w - 3, y + h - 3, FOND);
    }

    /** Une case 18×18 au relief en creux. */
    static void cadreCase(GuiGraphics g, int x, int y) {
        // Frames the 16×16 item area with a one-pixel border, dark on top and left and light on
        // bottom and right, so the case looks sunken.
        g.m_280509_(x - 1, y - 1, x + 17, y + 17, CASE);
        g.m_280509_(x - 1, y - 1, x + 16, y, SOMBRE);
        g.m_280509_(x - 1, y - 1, x, y + 16, SOMBRE);
        g.m_280509_(x, y + 16, x + 17, y + 17, CLAIR);
        g.m_280509_(x + 16, y, x + 17, y + 17, CLAIR);
    }

    /**
     * A dark block, then a light fill shifted one pixel down and right, then the CASE grey inside.
     * This leaves a one-pixel dark top-left edge and a one-pixel light bottom-right edge.
     */
    static void creux(GuiGraphics g, int x, int y, int w, int h) {
        g.m_280509_(x, y, x + w, y + h, 0xFF373737);
        g.m_280509_(x + 1, y + 1, x + w, y + h, CLAIR);
        g.m_280509_(x + 1, y + 1, x + w - 1, y + h - 1, CASE);
    }

    /** Une cuve-jauge : le niveau monte du fond, dans sa couleur, avec trois graduations. */
    static void jauge(GuiGraphics g, int x, int y, int valeur, int max, int couleur) {
        creux(g, x, y, 14, 60);
        // The level scales to the 58-pixel interior and is capped there, and a non-positive max
        // draws nothing. For 4000 of 8000 the fill is 29 pixels, rising from the bottom at y + 59.
        int h = max <= 0 ? 0 : Math.min(58, valeur * 58 / max);
        g.m_280509_(x + 1, y + 1 + (58 - h), x + 13, y + 59, couleur);
        for (int k = 1; k < 4; k++) {
            // Tick marks sit at quarter heights: with integer division they fall 14, 29 and 43
            // pixels below the interior top.
            g.m_280509_(x + 1, y + 1 + k * 58 / 4, x + 5, y + 2 + k * 58 / 4, 0x80373737);
        }
    }

    static void jaugeFine(GuiGraphics g, int x, int y, int valeur, int max, int couleur) {
        creux(g, x, y, 6, 60);
        // Uses the same scaling as jauge, with a fill 4 pixels wide and no tick marks.
        int h = max <= 0 ? 0 : Math.min(58, valeur * 58 / max);
        g.m_280509_(x + 1, y + 1 + (58 - h), x + 5, y + 59, couleur);
    }

    /** Le parfum rendu lisible sur papier clair. */
    static int assombrir(int rgb) {
        // Luminance uses the weights 0.30, 0.59 and 0.11. Colours above 110 are scaled uniformly
        // so the luminance lands near 110, which keeps the hue, while darker colours pass
        // unchanged with alpha forced to full. White, at luminance 255, becomes a grey near 110
        // per channel.
        int r = (rgb >> 16) & 0xFF, v = (rgb >> 8) & 0xFF, b = rgb & 0xFF;
        double lum = 0.30 * r + 0.59 * v + 0.11 * b;
        double k = lum > 110 ? 110 / lum : 1.0;
        return 0xFF000000 | ((int) (r * k) << 16) | ((int) (v * k) << 8) | (int) (b * k);
    }
}
