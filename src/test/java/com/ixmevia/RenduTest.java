package com.ixmevia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mezz.jei.api.recipe.RecipeType;
import mezz.jei.library.StandInJeiRuntime;
import mezz.jei.library.StandInJeiRuntime.Layout;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RecordingBuffers.Vertex;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.decoration.Painting;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** Job 8: the renderers (read from the frame's recorded vertices), the JEI plugin, the book and the painting. */
class RenduTest {
    private static final int ALLUME = 0xFFFFFFFF, ETEINT = 0xFF424242;
    /** The camera of the last frame, which the recorded vertices are relative to. */
    private static double cx, cy, cz;

    /** The last frame's vertices of that buffer within 4 blocks of o. */
    private static List<Vertex> pres(RenderType type, BlockPos o) {
        LocalPlayer p = Minecraft.m_91087_().f_91074_;
        cx = p.m_20185_();
        cy = p.m_20188_();
        cz = p.m_20189_();
        return Minecraft.m_91087_().lastFrame().vertices(type).stream().filter(v -> Math.abs(v.x() + cx - o.m_123341_()) < 4
                && Math.abs(v.y() + cy - o.m_123342_()) < 4 && Math.abs(v.z() + cz - o.m_123343_()) < 4).toList();
    }

    /** The text of glyph quads, read back from their cells of the font page. */
    private static String texte(BlockPos o) {
        List<Vertex> g = pres(RenderType.TEXT, o);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < g.size(); i += 4) s.append((char) ((int) (g.get(i).v() * 16) * 16 + (int) (g.get(i).u() * 16)));
        return s.toString();
    }

    /** The centre of each cube (24 vertices) drawn near o, in world coordinates. */
    private static List<double[]> cubes(BlockPos o) {
        List<Vertex> v = pres(Sheets.m_110790_(), o);
        List<double[]> c = new ArrayList<>();
        for (int k = 0; k + 24 <= v.size(); k += 24) {
            double[] m = {cx, cy, cz};
            for (Vertex s : v.subList(k, k + 24)) {
                m[0] += s.x() / 24;
                m[2] += s.z() / 24;
            }
            c.add(m);
        }
        return c;
    }

    /** The lights' colours (green, yellow, red): the last three cubes a machine draws. */
    private static List<Integer> feux(BlockPos o) {
        List<Vertex> v = pres(Sheets.m_110790_(), o);
        return List.of(v.get(v.size() - 72).argb(), v.get(v.size() - 48).argb(), v.get(v.size() - 24).argb());
    }

    private static double largeur(List<Vertex> v, int argb) {
        Vertex a = v.stream().filter(x -> x.argb() == argb).findFirst().orElseThrow(), b = v.get(v.indexOf(a) + 1);
        return Math.hypot(b.x() - a.x(), b.z() - a.z());
    }

    /** What JEI recorded for the mod's category of that id. */
    private static <V> V jei(Map<RecipeType<?>, V> enregistre, String categorie) {
        return enregistre.entrySet().stream().filter(e -> e.getKey().getUid().equals(new ResourceLocation(Soda.MODID, categorie)))
                .findFirst().orElseThrow().getValue();
    }

    private static String nom(ItemStack pile) {
        return BuiltInRegistries.f_257033_.m_7981_(pile.m_41720_()).toString();
    }

    @Test
    void lEcranDeLaRemplisseuseMontreParfumMbEtCompteSurSaJauge() {
        BlockPos o = Jeu.zone();
        Jeu.poserMachine("soda_07_remplissage", "{courant:20000,entree:{contenu:\"soda:cola\",quantite:2000},produites:3}", o, Direction.SOUTH, 0);
        Jeu.ticks(2);
        assertEquals("COLA2000mBx3", texte(o));
        // The gauge's filled part, in cola's colour, is half its track (2000 of 4000 mB).
        List<Vertex> fonds = pres(RenderType.m_269058_(), o);
        assertEquals(0.5, largeur(fonds, 0xFF000000 | Parfum.COLA.couleur()) / largeur(fonds, 0xFF20363B), 1e-3);
        assertEquals(List.of(ALLUME, ETEINT, ETEINT), feux(o));
    }

    @Test
    void lesCanettesDeLaPresseSontPoseesLeLongDuTapis() {
        BlockPos o = Jeu.zone();
        Jeu.poserMachine("soda_05_fabrication_canettes", "{courant:20000,plaques:1}", o, Direction.SOUTH, 0);
        Jeu.ticks(75);
        MachineBlockEntity presse = (MachineBlockEntity) Minecraft.m_91087_().f_91073_.m_7702_(o);
        List<MachineBlockEntity.Colis> colis = presse.colis();
        assertTrue(colis.size() >= 2, "cans on the belt: " + colis.size());
        // Before the three lights, one cube per can, where the belt has carried it (north-facing: no turn).
        List<double[]> c = cubes(o);
        assertEquals(colis.size() + 3, c.size());
        for (int k = 0; k < colis.size(); k++) {
            var p = presse.position(colis.get(k).avant);
            assertEquals(o.m_123341_() + p.f_82479_, c.get(k)[0], 1e-4);
            assertEquals(o.m_123343_() + p.f_82481_, c.get(k)[2], 1e-4);
        }
    }

    @Test
    void lesCanettesPoseesSontDessineesAChacuneSaPlace() {
        BlockPos o = Jeu.zone();
        Jeu.joueur().m_20260_(true);
        Jeu.poser(new ItemStack(Parfum.COLA.canette()), o, Direction.SOUTH);
        Jeu.poser(new ItemStack(Parfum.LIMEZ.canette()), o, Direction.SOUTH);
        Jeu.joueur().m_20260_(false);
        Jeu.ticks(1);
        // Facing north the group is not turned: each can stands at its place of the two-can row.
        List<double[]> c = cubes(o);
        assertEquals(2, c.size());
        for (int k = 0; k < 2; k++) {
            assertEquals(o.m_123341_() + 0.5 + CanettesBlock.PLACES[1][k][0], c.get(k)[0], 1e-4);
            assertEquals(o.m_123343_() + 0.5 + CanettesBlock.PLACES[1][k][1], c.get(k)[2], 1e-4);
        }
    }

    @Test
    void lePluginJeiEnregistreSesSixCategoriesRecettesCatalyseursEtPages() {
        Jeu.joueur();
        String[] ids = {"synthese", "sirop", "fabrication", "mise_en_canette", "conditionnement", "palettisation"};
        int n = Parfum.values().length;
        int[] recettes = {2, n, 1, n, n, 1}, catalyseurs = {2, 1, 1, 4, 1, 1};
        for (int k = 0; k < ids.length; k++) {
            assertEquals(recettes[k], jei(StandInJeiRuntime.LAYOUTS, ids[k]).size(), ids[k]);
            assertEquals(catalyseurs[k], jei(StandInJeiRuntime.CATALYSTS, ids[k]).size(), ids[k]);
            // Each recipe lays out: its inputs, then the output at 110 behind the arrow, and its notes resolved.
            for (Layout l : jei(StandInJeiRuntime.LAYOUTS, ids[k])) {
                var sortie = l.slots().get(l.slots().size() - 1);
                assertTrue(l.slots().size() >= 2 && sortie.x == 110 && !sortie.stacks.get(0).m_41619_());
                assertEquals(81, l.arrows().get(0)[0]);
                l.texts().get(0).lines.forEach(t -> assertTrue(!t.m_6111_().startsWith("jei."), t.m_6111_()));
            }
        }
        assertEquals(6, StandInJeiRuntime.INFOS.stream().filter(p -> !p.lines().get(0).m_6111_().startsWith("jei.")).count());
        // Syrup: caffeine, sugar, taurine, then the fruit of the aroma's tag, as the flavour needs them, 19 px apart.
        List<String> sirops = jei(StandInJeiRuntime.LAYOUTS, "sirop").stream().map(l -> l.slots().stream()
                .map(c -> c.x + " " + nom(c.stacks.get(0))).toList().toString()).toList();
        assertTrue(sirops.contains("[1 morefood_soda:cafeine_synthetique, 20 minecraft:sugar, 39 morefood_crops:noix_de_cola,"
                + " 110 morefood_soda:soda_cola]"), sirops.toString());
        assertTrue(sirops.contains("[1 morefood_crops:orange, 110 morefood_soda:soda_agrumz]"));
        assertTrue(sirops.get(Parfum.BLUE_ENERGY.ordinal()).contains("39 morefood_soda:taurine_synthetique"));
        // The press: the workshop's plate, also in c:plates/iron, is shown once.
        assertEquals(List.of("moreindustry_workshop:plaque_de_fer"),
                jei(StandInJeiRuntime.LAYOUTS, "fabrication").get(0).slots().get(0).stacks.stream().map(RenduTest::nom).toList());
    }

    @Test
    void leLivreOuvreSesPagesSurLeClient() {
        Jeu.joueur();
        // A use in the air runs first on the client, with its own level and player, as the client's game mode does.
        LocalPlayer joueur = Minecraft.m_91087_().f_91074_;
        ItemStack livre = Jeu.objet("livre", 1);
        joueur.m_21008_(InteractionHand.MAIN_HAND, livre);
        livre.m_41682_(Minecraft.m_91087_().f_91073_, joueur, InteractionHand.MAIN_HAND);
        BookViewScreen ecran = assertInstanceOf(BookViewScreen.class, Minecraft.m_91087_().f_91080_);
        // Its pages are the language file's six: it turns to the sixth, not past it.
        assertTrue(ecran.m_98275_(5));
        assertFalse(ecran.m_98275_(6));
        Minecraft.m_91087_().m_91152_(null);
        joueur.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
    }

    @Test
    void leTableauEstUneVarianteNommeeDansLaLangue() {
        Jeu.joueur();
        var variante = BuiltInRegistries.f_256791_.m_7745_(new ResourceLocation(Soda.MODID, "usine"));
        assertEquals(32, variante.m_218908_());
        assertEquals(16, variante.m_218909_());
        assertEquals("The Soda Factory", Component.m_237115_("painting.morefood_soda.usine.title").m_6111_());
        // A painting used on a single block hangs none of the mod's; on a wall two wide and one high, the factory.
        ServerPlayer joueur = Jeu.joueur();
        ServerLevel monde = Jeu.monde();
        BlockPos mur = Jeu.zone(), seul = mur.m_7918_(4, 0, 0);
        for (BlockPos p : List.of(mur, mur.m_7918_(1, 0, 0), seul)) monde.m_46597_(p, Blocks.f_50069_.m_49966_());
        ItemStack tableaux = new ItemStack(Items.f_42487_, 2);
        joueur.m_21008_(InteractionHand.MAIN_HAND, tableaux);
        for (BlockPos p : List.of(seul, mur)) {
            joueur.f_8941_.m_7179_(joueur, monde, tableaux, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(p), Direction.SOUTH, p, false));
        }
        List<Painting> accroches = monde.m_45976_(Painting.class, new AABB(mur).m_82400_(6));
        assertEquals(1, accroches.size());
        assertEquals(new ResourceLocation(Soda.MODID, "usine"), BuiltInRegistries.f_256791_.m_7981_(accroches.get(0).m_28554_().m_203334_()));
        assertEquals(1, tableaux.m_41613_());
    }

    @Test
    void lEcranEtLesFeuxSuiventLEtatDeLaMachine() {
        BlockPos o = Jeu.zone(), sirop = o.m_7918_(10, 0, 0), co2 = o.m_7918_(20, 0, 0);
        Jeu.poserMachine("soda_07_remplissage", "{entree:{contenu:\"soda:cola\",quantite:2000}}", o, Direction.SOUTH, 0);
        Jeu.poserMachine("soda_02_preparation_sirop",
                "{courant:20000,ingredients:{Size:4,Items:[{Slot:2,id:\"morefood_soda:taurine_synthetique\",Count:1b}]}}", sirop, Direction.SOUTH, 0);
        Jeu.poserMachine("soda_03_carbonatation", "{courant:20000}", co2, Direction.SOUTH, 0);
        Jeu.ticks(2);
        // Unpowered: only "FE !" in the fault colour, an empty gauge (background and track only), the red light on.
        assertEquals("FE!", texte(o));
        assertEquals(0xFFFF5A48, pres(RenderType.TEXT, o).get(0).argb());
        assertEquals(8, pres(RenderType.m_269058_(), o).size());
        assertEquals(List.of(ETEINT, ETEINT, ALLUME), feux(o));
        // Ingredients that make no known syrup; a carbonator with no bottle.
        assertEquals("???", texte(sirop));
        assertEquals(List.of(ETEINT, ETEINT, ALLUME), feux(sirop));
        assertEquals("CO2?", texte(co2));
    }
}
