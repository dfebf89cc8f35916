/*
 * Tests machines as seen from outside. It covers the synthesis machines' timing, energy use and
 * slot rules, and the status line of machines without a screen. It checks energy and items
 * entering through every cell of a multi-cell machine, and the limits on automated inserts. It
 * also checks that saved data survives a save, a reload into a fresh block entity and the copy
 * synced to the client. The client helper fetches that client copy, and contenu flattens a
 * machine's visible state into one string so the three copies can be compared.
 */
package com.ixmevia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixmevia.client.SyntheseScreen;
import com.morecubic.port1201.BlockCapability;
import com.morecubic.port1201.Capabilities;
import com.morecubic.port1201.Caps;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

/** Synthesis (job 5) and job 6: machine status, power and items from outside, saving and loading. */
class MachinesTest {
    private static MachineBlockEntity client(BlockPos pos) {
        // Fetches the block entity from the client level, the copy synced from the server.
        return (MachineBlockEntity) Minecraft.m_91087_().f_91073_.m_7702_(pos);
    }

    private static ItemStack plaques(int n) {
        return Jeu.objet("moreindustry_workshop:plaque_de_fer", n);
    }

    @Test
    void laSyntheseFaitUnProduitToutesLes160ToursAlimentes() {
        ServerPlayer joueur = Jeu.joueur();
        BlockPos pos = Jeu.zone();
        MachineBlockEntity m = Jeu.poserMachine("soda_14_synthese_cafeine", "{}", pos, 5000);
        for (Item i : new Item[]{Items.f_42414_, Items.f_42499_, Items.f_42590_}) Jeu.clic(pos, new ItemStack(i, 2));
        Jeu.clic(pos, ItemStack.f_41583_);
        SyntheseMenu serveur = assertInstanceOf(SyntheseMenu.class, joueur.f_36096_);
        SyntheseMenu copie = assertInstanceOf(SyntheseScreen.class, Minecraft.m_91087_().f_91080_).m_6262_();
        Jeu.ticks(159);
        // At 159 ticks the 160-tick cycle is not finished, so slot 2 is still empty.
        assertTrue(m.inventaire().getStackInSlot(2).m_41619_());
        Jeu.ticks(2);
        // Two ticks later the three data values read 1, 5000 - 161 * 25 = 975 and 0. That is 25
        // energy for each of the 161 powered ticks.
        assertEquals(List.of(1, 5000 - 161 * 25, 0), List.of(copie.donnee(0), copie.donnee(1), copie.donnee(2)));
        ItemStack sortie = copie.f_38839_.get(2).m_7993_();
        assertEquals(List.of(Soda.CAFEINE.get(), 1), List.of(sortie.m_41720_(), sortie.m_41613_()));

        // The output slot takes nothing, from the player or from automation; automation takes only the product.
        assertFalse(serveur.f_38839_.get(2).m_5857_(new ItemStack(Soda.CAFEINE.get())));
        IItemHandler auto = Caps.get(Jeu.monde(), Capabilities.ItemHandler.BLOCK, pos, Direction.UP);
        // insertItem returns what it could not take, so getting back a count of 1 means the output
        // slot took nothing.
        assertEquals(1, auto.insertItem(2, new ItemStack(Soda.CAFEINE.get()), false).m_41613_());
        assertTrue(auto.insertItem(0, new ItemStack(Items.f_42414_), false).m_41619_());
        // Inputs can't be pulled out. Only a simulated extract of the product is done, so the
        // product is still there for the sneaking click below.
        assertTrue(auto.extractItem(0, 1, false).m_41619_());
        assertTrue(auto.extractItem(2, 1, true).m_150930_(Soda.CAFEINE.get()));

        // A sneaking empty-hand click moves the product into the player's inventory.
        joueur.m_20260_(true);
        Jeu.clic(pos, ItemStack.f_41583_);
        joueur.m_20260_(false);
        assertTrue(joueur.m_150109_().f_35974_.stream().anyMatch(p -> p.m_150930_(Soda.CAFEINE.get())));

        // Taurine's synthesis takes gunpowder as its material, and makes taurine.
        BlockPos t = Jeu.zone();
        MachineBlockEntity taurine = Jeu.poserMachine("soda_15_synthese_taurine", "{}", t, 5000);
        for (Item i : new Item[]{Items.f_42403_, Items.f_42499_, Items.f_42590_}) Jeu.clic(t, new ItemStack(i));
        // One of each of its three inputs gives one taurine after 161 ticks.
        Jeu.ticks(161);
        assertTrue(taurine.inventaire().getStackInSlot(2).m_150930_(Soda.TAURINE.get()));
    }

    @Test
    void unClicSurUneMachineSansEcranDitSonEtat() {
        ServerPlayer joueur = Jeu.joueur();
        BlockPos presse = Jeu.zone(), stock = presse.m_7918_(4, 0, 0), palette = presse.m_7918_(8, 0, 0);
        Jeu.poserMachine("soda_05_fabrication_canettes", "{}", presse, 0);
        Jeu.poserMachine("soda_04_stockage_boisson", "{sortie:{contenu:\"soda:cola\",quantite:500}}", stock, 0);
        Jeu.poserMachine("soda_12_palette_cartons", "{packs:3}", palette, 0);
        Jeu.ticks(1);
        for (BlockPos p : List.of(presse, stock, palette)) Jeu.clic(p, ItemStack.f_41583_);
        // Each click appends one message, so the list follows the click order. The two powered
        // machines start at 0 FE and say No power, while the pallet shows only its pack count.
        assertEquals(List.of("Can Press [0 / 20000 FE]: 0 plates, No power",
                "Drink Storage Tank [0 / 20000 FE]: Cola Soda 500 / 32000 mB, No power", "Pallet of Packs: 3 / 64 packs, Loading"),
                joueur.actionBarMessages.stream().map(c -> c.m_6111_()).toList());
        // The block state shows the plates.
        Jeu.clic(presse, plaques(2));
        // Ten ticks let the PLAQUES property of the block state reach the client level.
        Jeu.ticks(10);
        assertTrue(Minecraft.m_91087_().f_91073_.m_8055_(presse).m_61143_(MachineBlock.PLAQUES));
    }

    @Test
    void lEnergieEtLesObjetsEntrentParChaqueCaseDeLaMachine() {
        Jeu.joueur();
        BlockPos o = Jeu.zone();
        MachineBlockEntity sirop = Jeu.poserMachine("soda_02_preparation_sirop", "{}", o, 0);
        // Facing south, the syrup machine (2 x 2 x 4) has its terminal at the middle of its back.
        Vec3 borne = new Vec3(o.m_123341_(), 64.25, o.m_123343_() - 3);
        List<BlockPos> cases = sirop.emprise().cases(o, sirop.face());
        for (BlockPos p : cases) {
            // Each of the 16 cells accepts 100 energy and one item into slot 1 from the north.
            // Each one also reports the same connection point.
            assertEquals(100, Caps.get(Jeu.monde(), Capabilities.EnergyStorage.BLOCK, p, Direction.NORTH).receiveEnergy(100, false));
            IItemHandler objets = Caps.get(Jeu.monde(), Capabilities.ItemHandler.BLOCK, p, Direction.NORTH);
            assertTrue(objets.insertItem(1, new ItemStack(Items.f_42501_), false).m_41619_());
            assertEquals(borne, Caps.get(Jeu.monde(), Capacites.POINT_DE_CONNEXION, p, null));
        }
        // The totals trace the loop: 16 cells, 16 * 100 = 1600 energy and 16 items in slot 1.
        assertEquals(List.of(16, 1600, 16), List.of(cases.size(), sirop.energie(), sirop.inventaire().getStackInSlot(1).m_41613_()));
        // Asked by its name, as the companion's cables create it, from a shell cell: the same terminal.
        BlockPos coquille = cases.stream().filter(p -> !p.equals(o)).findFirst().orElseThrow();
        assertEquals(borne, Caps.get(Jeu.monde(),
                BlockCapability.createVoid(new ResourceLocation("moreindustry", "point_de_connexion"), Vec3.class), coquille, null));
    }

    /** What a player can see or get back of a machine. */
    private static String contenu(MachineBlockEntity m) {
        // Order: energy, plates, load and bottle flag; then each package's item; then up to four
        // slot counts; then each tank's content joined to its quantity.
        List<Object> vu = new ArrayList<>(List.of(m.energie(), m.plaques(), m.chargement(), m.bouteillePosee()));
        for (MachineBlockEntity.Colis c : m.colis()) vu.add(c.pile.m_41720_());
        for (int k = 0; m.inventaire() != null && k < 4; k++) vu.add(m.inventaire().getStackInSlot(k).m_41613_());
        // Content and quantity are joined with no separator, so 1500 mB of Cola syrup reads
        // sirop:cola1500.
        for (Reserve r : new Reserve[]{m.entree(), m.sortie()}) if (r != null) vu.add(r.contenu() + r.quantite());
        return vu.toString();
    }

    @Test
    void leContenuSurvitALaSauvegardeEtArriveAuClient() {
        Jeu.joueur();
        BlockPos carbo = Jeu.zone(), presse = carbo.m_7918_(4, 0, 0), synthese = carbo.m_7918_(8, 0, 0), palette = carbo.m_7918_(10, 0, 0);
        Jeu.poserMachine("soda_03_carbonatation", "{entree:{contenu:\"sirop:cola\",quantite:1500}}", carbo, 0);
        Jeu.poserMachine("soda_05_fabrication_canettes", "{}", presse, 0);
        // Older saves: fewer slots keep the machine's four; a count of packs adds Blue Energy cartons, unknown flavours are skipped.
        Jeu.poserMachine("soda_14_synthese_cafeine", "{synthese:{Size:2}}", synthese, 0);
        // The bytes 0, 99 and -1 keep only Cola, and packs:2 adds two Blue Energy cartons. The
        // Limez pack clicked below is added last.
        Jeu.poserMachine("soda_12_palette_cartons", "{packs:2,chargement:[B;0B,99B,-1B]}", palette, 0);
        Jeu.clic(carbo, Jeu.bouteille(1000));
        // Only the press gets power (1000), so it alone works during the 200 ticks; the others
        // keep their loads.
        Jeu.courant(presse, 1000);
        Jeu.clic(presse, plaques(2));
        Jeu.clic(synthese, new ItemStack(Items.f_42590_, 3));
        Jeu.clic(palette, Jeu.objet("soda_pack_limez", 1));
        Jeu.ticks(200);
        // Expected after 200 ticks: the press has 24 energy and one of its two plates left, plus
        // two empty-can packages. The carbonation still holds its 1500 mB of syrup and its bottle.
        List<String> vus = List.of("[0, 0, [], true, sirop:cola1500, 0]", "[24, 1, [], false, canette_vide, canette_vide]",
                "[0, 0, [], false, 0, 0, 0, 3]", "[0, 0, [COLA, BLUE_ENERGY, BLUE_ENERGY, LIMEZ], false]");
        for (int i = 0; i < 4; i++) {
            MachineBlockEntity m = (MachineBlockEntity) Jeu.monde().m_7702_(carbo.m_7918_(new int[]{0, 4, 8, 10}[i], 0, 0));
            MachineBlockEntity copie = new MachineBlockEntity(m.m_58899_(), m.m_58900_());
            // A fresh block entity at the same position and state is loaded from the original's
            // saved data. It must read the same as the original and as the client copy.
            copie.m_142466_(m.m_187480_());
            assertEquals(List.of(vus.get(i), vus.get(i), vus.get(i)), List.of(contenu(m), contenu(copie), contenu(client(m.m_58899_()))));
        }
    }

    @Test
    void laSyntheseRefuseCeQuiNeVaPasEtPerdSonAvanceSansMatieres() {
        ServerPlayer joueur = Jeu.joueur();
        BlockPos pos = Jeu.zone();
        MachineBlockEntity m = Jeu.poserMachine("soda_14_synthese_cafeine", "{}", pos, 5000);
        // Gunpowder is for taurine: it stays in the hand and the click opens the screen instead.
        Jeu.clic(pos, new ItemStack(Items.f_42403_, 1));
        // The hand still holds its one item.
        assertEquals(1, joueur.m_21205_().m_41613_());
        for (Item i : new Item[]{Items.f_42413_, Items.f_42499_, Items.f_42590_}) Jeu.clic(pos, new ItemStack(i));
        Jeu.ticks(50);
        // Fifty ticks give 50 progress.
        assertEquals(50, m.progression());
        // A sneaking click without a product falls through to the screen; taking the coal out loses the progress.
        joueur.m_20260_(true);
        Jeu.clic(pos, ItemStack.f_41583_);
        joueur.m_20260_(false);
        // Quick-moving menu slot 0 out of the screen the click opened takes the first input out.
        joueur.f_36096_.m_7648_(joueur, 0);
        Jeu.ticks(10);
        // Ten ticks later the progress is reset to 0 and the status key reads pas_de_matieres.
        assertEquals(List.of(0, "pas_de_matieres"), List.of(m.progression(), m.cle()));
        // The block state then shows ENTREES false and BOUTEILLES true.
        assertFalse(Jeu.monde().m_8055_(pos).m_61143_(MachineBlock.ENTREES));
        assertTrue(Jeu.monde().m_8055_(pos).m_61143_(MachineBlock.BOUTEILLES));
    }

    @Test
    void lesEntreesDeDehorsOntLeursLimites() {
        Jeu.joueur();
        BlockPos presse = Jeu.zone(), palette = presse.m_7918_(4, 0, 0);
        MachineBlockEntity m = Jeu.poserMachine("soda_05_fabrication_canettes", "{}", presse, 0);
        Jeu.poserMachine("soda_12_palette_cartons", "{}", palette, 0);
        // Without a terminal no power goes in; without slots or plates no items.
        assertNull(Caps.get(Jeu.monde(), Capabilities.EnergyStorage.BLOCK, palette, null));
        assertNull(Caps.get(Jeu.monde(), Capabilities.ItemHandler.BLOCK, palette, null));
        // The press takes plates only, up to 64, and its client copy hears of them; a simulated insert takes nothing.
        IItemHandler entree = Caps.get(Jeu.monde(), Capabilities.ItemHandler.BLOCK, presse, null);
        // A pack is refused whole, so its count of 1 comes back.
        assertEquals(1, entree.insertItem(0, Jeu.objet("soda_pack_cola", 1), false).m_41613_());
        // A simulated insert of 60 plates reports that all of them fit.
        assertTrue(entree.insertItem(0, plaques(60), true).m_41619_());
        Jeu.clic(presse, plaques(2));
        Jeu.ticks(10);
        // The click left 2 plates, so of 70 offered only 62 fit and 70 - 62 = 8 come back.
        assertEquals(8, entree.insertItem(0, plaques(70), false).m_41613_());
        // Ten more ticks let the client copy catch up to 64.
        Jeu.ticks(10);
        assertEquals(List.of(64, 64), List.of(m.plaques(), client(presse).plaques()));
    }
}
