/*
 * Checks the liquid half of the soda chain: pump, water treatment, syrup, carbonation, storage and
 * filling. The tests use the player's clicks, menu slots and item capabilities, then advance ticks
 * and read each tank's contenu and quantite. Most machines are placed with preset tanks through
 * their saved data. Local helpers read the level without resetting the player, so an open screen
 * survives. They also place water and read the last action-bar message.
 */
package com.ixmevia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixmevia.client.SiropScreen;
import com.morecubic.port1201.Capabilities;
import com.morecubic.port1201.Caps;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Job 3 (issue 5): the liquid chain, through the player's clicks, the ticks and the capabilities. */
class LiquidesTest {
    /**
     * Item ids of the three Cola ingredients, clicked into the syrup machine one at a time.
     */
    private static final String[] COLA = {"cafeine_synthetique", "minecraft:sugar", "morefood_crops:noix_de_cola"};

    /** The level, without resetting the player as Jeu.monde() does (that would close his menu). */
    private static ServerLevel monde() {
        return Minecraft.m_91087_().m_91092_().m_129783_();
    }

    private static void eau(BlockPos pos) {
        // Places water at pos, the source the pumps draw from.
        monde().m_7731_(pos, Blocks.f_49990_.m_49966_(), 3);
    }

    private static String message(ServerPlayer joueur) {
        // Returns the latest entry only; callers read it right after the click that produced it.
        return joueur.actionBarMessages.get(joueur.actionBarMessages.size() - 1).m_6111_();
    }

    @Test
    void laPompeTireLEauDUneSourceDeCoteEtPasDeDessus() {
        ServerPlayer joueur = Jeu.joueur();
        BlockPos o = Jeu.zone();
        MachineBlockEntity pompe = Jeu.poserMachine("soda_00_pompe_eau", "{}", o, 20000);
        eau(o.m_7918_(1, 0, 0));
        BlockPos p = o.m_7918_(6, 0, 0);
        Jeu.poserMachine("soda_00_pompe_eau", "{}", p, 20000);
        // The second pump only has water above it, which must not count, so its status reports no
        // water nearby.
        eau(p.m_7918_(0, 2, 0));
        Jeu.ticks(20);
        // Twenty ticks are enough for the pump with water beside it to hold some eau.
        assertEquals("eau", pompe.sortie().contenu());
        assertTrue(pompe.sortie().quantite() > 0);
        Jeu.clic(p, ItemStack.f_41583_);
        assertTrue(message(joueur).contains("No water nearby"), message(joueur));
    }

    @Test
    void leTraitementRendPureLEauQueLaPompeLuiVerse() {
        BlockPos o = Jeu.zone();
        Jeu.poserMachine("soda_00_pompe_eau", "{}", o, 20000);
        eau(o.m_7918_(1, 0, 0));
        MachineBlockEntity traitement = Jeu.poserMachine("soda_01_traitement_eau", "{}", o.m_7918_(0, 0, 3), 20000);
        // The pump pours its water into the treatment machine, which outputs eau_pure within 40
        // ticks.
        Jeu.ticks(40);
        assertEquals("eau_pure", traitement.sortie().contenu());
        assertTrue(traitement.sortie().quantite() > 0);
    }

    @Test
    void leSiropOuvreSonEcranPrendSesIngredientsEtFaitUnLotDeCola() {
        ServerPlayer joueur = Jeu.joueur();
        BlockPos o = Jeu.zone();
        // Preloaded with 4000 mB of eau_pure in its input tank.
        MachineBlockEntity sirop = Jeu.poserMachine("soda_02_preparation_sirop", "{entree:{contenu:\"eau_pure\",quantite:4000}}", o, 20000);
        Jeu.clic(o, Jeu.objet("minecraft:sugar", 2));
        Jeu.clic(o, ItemStack.f_41583_);
        SiropScreen ecran = assertInstanceOf(SiropScreen.class, Minecraft.m_91087_().f_91080_);
        // One tick lets the menu's data values reach the client screen.
        Jeu.ticks(1);
        assertEquals(4000, ecran.m_6262_().donnee(SiropMenu.EAU));
        // Sugar alone is not a recipe, so the state is INCONNUE and the status key is
        // recette_inconnue.
        assertEquals(MachineBlockEntity.EtatRecette.INCONNUE.ordinal(), ecran.m_6262_().donnee(SiropMenu.RECETTE));
        assertEquals("recette_inconnue", sirop.cle());

        joueur.m_150109_().m_6836_(0, Jeu.objet("cafeine_synthetique", 2));
        // The caffeine is placed in inventory slot 0, then quick-moved from menu slot 31 into the
        // machine.
        joueur.f_36096_.m_150399_(31, 0, ClickType.QUICK_MOVE, joueur);
        // The cola nut comes from automation instead, inserted straight into the aroma slot
        // through another cell of the machine.
        Caps.get(monde(), Capabilities.ItemHandler.BLOCK, o.m_7918_(0, 0, -1), null)
                .insertItem(MachineBlockEntity.CASE_AROME, Jeu.objet("morefood_crops:noix_de_cola", 2), false);
        Jeu.ticks(199);
        // At 199 ticks the flavour is known, reported as ordinal + 1, but no syrup is out yet.
        assertEquals(Parfum.COLA.ordinal() + 1, ecran.m_6262_().donnee(SiropMenu.RECETTE_PARFUM));
        assertTrue(sirop.sortie().vide());
        Jeu.ticks(2);
        // At 201 ticks all 4000 mB of water have become Cola syrup.
        assertEquals("sirop:cola", sirop.sortie().contenu());
        assertEquals(4000, sirop.sortie().quantite());
        assertEquals(4000, ecran.m_6262_().donnee(SiropMenu.SIROP));
        // A batch takes one of each ingredient, so each two-item stack keeps 1.
        for (int k : new int[]{MachineBlockEntity.CASE_CAFEINE, MachineBlockEntity.CASE_SUCRE, MachineBlockEntity.CASE_AROME}) {
            assertEquals(1, sirop.inventaire().getStackInSlot(k).m_41613_());
        }
    }

    @Test
    void laCarbonatationVisseLaBouteilleEtGazeifieLeSiropTantQuIlResteDuGaz() {
        ServerPlayer joueur = Jeu.joueur();
        BlockPos o = Jeu.zone();
        MachineBlockEntity carbo = Jeu.poserMachine("soda_03_carbonatation", "{entree:{contenu:\"sirop:cola\",quantite:1000}}", o, 20000);
        // An empty bottle is refused with this message and stays in the hand.
        Jeu.clic(o, Jeu.bouteille(0));
        assertEquals("The CO2 bottle is empty", message(joueur));
        Jeu.clic(o, Jeu.bouteille(10));
        assertTrue(joueur.m_21205_().m_41619_());
        assertTrue(monde().m_8055_(o).m_61143_(BouteilleBlock.BOUTEILLE));
        // After 10 ticks exactly 100 mB of the 1000 mB of syrup has become Cola soda.
        Jeu.ticks(10);
        assertEquals("soda:cola", carbo.sortie().contenu());
        assertEquals(100, carbo.sortie().quantite());
        // An empty-hand click gives the bottle back to the hand and clears BOUTEILLE in the block
        // state.
        Jeu.clic(o, ItemStack.f_41583_);
        assertTrue(joueur.m_21205_().m_150930_(Soda.BOUTEILLE_CO2.get()));
        assertTrue(!monde().m_8055_(o).m_61143_(BouteilleBlock.BOUTEILLE));
    }

    @Test
    void deuxStockagesQuiSeTouchentSeMettentANiveau() {
        BlockPos o = Jeu.zone();
        MachineBlockEntity a = Jeu.poserMachine("soda_04_stockage_boisson", "{sortie:{contenu:\"soda:cola\",quantite:4000}}", o, 20000);
        MachineBlockEntity b = Jeu.poserMachine("soda_04_stockage_boisson", "{}", o.m_7918_(2, 0, 0), 20000);
        // The 4000 mB are split evenly, 2000 each, and the empty tank takes the Cola content.
        Jeu.ticks(100);
        assertEquals(2000, a.sortie().quantite());
        assertEquals(2000, b.sortie().quantite());
        assertEquals("soda:cola", b.sortie().contenu());
    }

    /** The showcase's liquid column (vitrine.mcfunction), built by hand, runs from water to the filling tank. */
    @Test
    void laColonneDeLaVitrineVerseDuSodaJusquALaCuveDuRemplissage() {
        BlockPos o = Jeu.zone();
        // Lays a 2 by 4 patch of blocks where the showcase expects them, then puts two water cells
        // in it for the pump.
        for (int x = 9; x <= 10; x++) for (int z = -23; z <= -20; z++) monde().m_7731_(o.m_7918_(x, 0, z), Blocks.f_50470_.m_49966_(), 3);
        eau(o.m_7918_(9, 0, -22));
        eau(o.m_7918_(9, 0, -21));
        String[] machines = {"soda_00_pompe_eau", "soda_01_traitement_eau", "soda_02_preparation_sirop",
                "soda_03_carbonatation", "soda_04_stockage_boisson", "soda_07_remplissage"};
        int[] z = {-21, -18, -14, -11, -9, -6};
        MachineBlockEntity remplissage = null;
        // The machines are laid in chain order along one line. The loop leaves remplissage
        // pointing at the filling machine, the last one placed.
        for (int k = 0; k < machines.length; k++) remplissage = Jeu.poserMachine(machines[k], "{}", o.m_7918_(8, 0, z[k]), 20000);
        for (String s : COLA) Jeu.clic(o.m_7918_(8, 0, -14), Jeu.objet(s, 1));
        Jeu.clic(o.m_7918_(8, 0, -11), Jeu.bouteille(1000));
        // Ticks one at a time, up to 1000, until the filling's input tank is no longer empty.
        for (int t = 0; t < 1000 && remplissage.entree().vide(); t++) Jeu.ticks(1);
        assertEquals("soda:cola", remplissage.entree().contenu());
    }

    /** Nothing mixes: soda is not poured into another flavour's tank, and a batch waits while its output holds another syrup. */
    @Test
    void aucuneCuveNeMelangeDeuxLiquides() {
        BlockPos o = Jeu.zone();
        MachineBlockEntity carbo = Jeu.poserMachine("soda_03_carbonatation", "{entree:{contenu:\"sirop:cola\",quantite:500}}", o, 20000);
        MachineBlockEntity stock = Jeu.poserMachine("soda_04_stockage_boisson", "{sortie:{contenu:\"soda:limez\",quantite:1000}}", o.m_7918_(0, 0, 2), 20000);
        Jeu.clic(o, Jeu.bouteille(1000));
        BlockPos p = o.m_7918_(6, 0, 0);
        MachineBlockEntity sirop = Jeu.poserMachine("soda_02_preparation_sirop", "{entree:{contenu:\"eau_pure\",quantite:4000},sortie:{contenu:\"sirop:limez\",quantite:1000}}", p, 20000);
        for (String s : COLA) Jeu.clic(p, Jeu.objet(s, 1));
        Jeu.ticks(40);
        // All 500 mB of syrup turned into Cola soda but stays in the carbonation, since the
        // storage tank beside it holds Limez.
        assertEquals("soda:cola", carbo.sortie().contenu());
        assertEquals(500, carbo.sortie().quantite());
        assertEquals("soda:limez", stock.sortie().contenu());
        assertEquals(1000, stock.sortie().quantite());
        // The syrup machine's output already holds Limez syrup, so the Cola batch does not start:
        // progress stays 0 and the status key is plein.
        assertEquals(0, sirop.progression());
        assertEquals("plein", sirop.cle());
    }
}
