/*
 * Drives the soda can line in a running game world through the Jeu helper. Each test places
 * machines, some with preset saved data, and gives them energy. It then advances ticks and checks
 * chest contents, machine fields and the status text shown on an empty-hand click. Three helpers
 * hand items to a machine's entry cell, list a chest's occupied slots and read the newest
 * action-bar message. The tests cover the press, filling, conveyors, packing, palletizing, the
 * pallet block and the whole row from one plate to four Limez sodas.
 */
package com.ixmevia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.morecubic.port1201.Capabilities;
import com.morecubic.port1201.Caps;
import com.morecubic.port1201.Composants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

/** Job 4: the can line (washing, crimping and labelling through the line test), belts, packing, palletizing, pallet. */
class LigneTest {
    /**
     * Item id of the iron plate, fed to the can press by the first and last tests.
     */
    private static final String PLAQUE = "moreindustry_workshop:plaque_de_fer";

    /** Hands an item on at the machine's entry cell, as the machine before it would. */
    private static boolean entrer(MachineBlockEntity m, ItemStack pile) {
        // The entry cell comes from the machine's footprint, its block position and its facing.
        // The boolean says whether the machine accepted the stack, so callers either assert it or
        // retry each tick until it is true.
        return m.recevoir(pile, m.emprise().caseDEntree(m.m_58899_(), m.face()));
    }

    private static List<ItemStack> contenu(BlockPos coffre) {
        IItemHandler h = Caps.get(Jeu.monde(), Capabilities.ItemHandler.BLOCK, coffre, null);
        List<ItemStack> piles = new ArrayList<>();
        // Only non-empty slots are kept, so size() counts occupied slots rather than the chest's
        // capacity.
        for (int i = 0; i < h.getSlots(); i++) if (!h.getStackInSlot(i).m_41619_()) piles.add(h.getStackInSlot(i));
        return piles;
    }

    /** The status the machine shows when clicked with an empty hand. */
    private static String etat(BlockPos p) {
        // The click appends the status to the player's action-bar list and the last entry is
        // returned, so messages from earlier clicks in the same test don't matter.
        List<Component> messages = Jeu.joueur().actionBarMessages;
        Jeu.clic(p, ItemStack.f_41583_);
        return messages.get(messages.size() - 1).m_6111_();
    }

    @Test
    void laPresseGardeSoixanteQuatrePlaquesEtSortQuatreCanettesParPlaque() {
        ServerPlayer joueur = Jeu.joueur();
        BlockPos o = Jeu.zone();
        MachineBlockEntity pleine = Jeu.poserMachine("soda_05_fabrication_canettes", null, o, 20000);
        Jeu.ticks(1);
        assertTrue(etat(o).contains("No iron plates"));
        // Seventy plates are offered but the press holds at most 64, so 70 - 64 = 6 stay in the
        // hand.
        Jeu.clic(o, Jeu.objet(PLAQUE, 70));
        assertEquals(6, joueur.m_21205_().m_41613_());
        assertEquals(64, pleine.plaques());
        // Another press, holding one plate, sends its cans into a chest.
        BlockPos p = o.m_7918_(0, 0, -4);
        // The saved data {plaques:1} preloads a single plate. 260 ticks give it time to be pressed
        // and for the cans to reach the chest beside the press.
        Jeu.poserMachine("soda_05_fabrication_canettes", "{plaques:1}", p, 20000);
        Jeu.poserMachine("minecraft:chest", null, p.m_7918_(1, 0, 0), 0);
        Jeu.ticks(260);
        List<ItemStack> canettes = contenu(p.m_7918_(1, 0, 0));
        // One plate yields a single stack of four empty cans. With no plate left, the status goes
        // back to "No iron plates".
        assertEquals(1, canettes.size());
        assertTrue(canettes.get(0).m_150930_(Soda.CANETTE_VIDE.get()) && canettes.get(0).m_41613_() == 4);
        assertTrue(etat(p).contains("No iron plates"));
    }

    @Test
    void laCanettePropreAttendAuPiedDuCarrouselQuUneDoseAitUnParfum() {
        BlockPos o = Jeu.zone();
        MachineBlockEntity remplissage = Jeu.poserMachine("soda_07_remplissage", null, o, 20000);
        Jeu.poserMachine("minecraft:chest", null, o.m_7918_(2, 0, 0), 0);
        assertTrue(entrer(remplissage, Jeu.objet("canette_propre", 1)));
        // After 120 ticks with no drink, the can's package is still listed but not embarked, and
        // the status names the missing drink.
        Jeu.ticks(120);
        assertTrue(!remplissage.colis().get(0).embarque);
        assertTrue(etat(o).contains("No drink to fill"));
        // A storage tank of Limez set down touching it pours into it.
        Jeu.poserMachine("soda_04_stockage_boisson", "{sortie:{contenu:\"soda:limez\",quantite:1000}}", o.m_7918_(0, 0, -3), 20000);
        // Once the tank pours in, the waiting can is filled and pushed to the chest two cells
        // away. Its flavour component must match the tank's Limez.
        Jeu.ticks(220);
        ItemStack pleine = contenu(o.m_7918_(2, 0, 0)).get(0);
        assertTrue(pleine.m_150930_(Soda.CANETTE_PLEINE.get()));
        assertEquals(Parfum.LIMEZ, Composants.get(pleine, Soda.PARFUM.get()));
    }

    @Test
    void leConvoyeurPrendParTousLesCotesSaufSaSortieEtUneSortieSansRienBloque() {
        BlockPos o = Jeu.zone();
        // Three presses of two plates each push onto a conveyor: from its entry, from its exit, from its side.
        Direction[] regards = {Direction.NORTH, Direction.SOUTH, Direction.EAST};
        MachineBlockEntity[] convoyeurs = new MachineBlockEntity[3];
        for (int i = 0; i < 3; i++) {
            Jeu.poserMachine("soda_05_fabrication_canettes", "{plaques:2}", o.m_7918_(0, 0, -4 * i), 20000);
            convoyeurs[i] = Jeu.poserMachine("soda_13_convoyeur", null, o.m_7918_(1, 0, -4 * i), regards[i], 20000);
        }
        Jeu.ticks(200);
        // The entry-fed conveyor has no receiver beyond it. The press whose cans meet the second
        // conveyor's exit has nowhere to put them.
        assertTrue(etat(o.m_7918_(1, 0, 0)).contains("Output blocked"));
        assertTrue(etat(o.m_7918_(0, 0, -4)).contains("Output blocked"));
        // Only the conveyor whose exit faces its press (index 1) stays empty; the other two took
        // cans.
        assertTrue(!convoyeurs[0].colis().isEmpty() && convoyeurs[1].colis().isEmpty() && !convoyeurs[2].colis().isEmpty());
    }

    @Test
    void quatreSodasDUnParfumFontUnPackQuiAttendQuaranteTicksAuPoste() {
        BlockPos o = Jeu.zone();
        MachineBlockEntity emballage = Jeu.poserMachine("soda_10_conditionnement", null, o, 20000);
        Jeu.poserMachine("minecraft:chest", null, o.m_7918_(1, 0, 0), 0);
        // Each can is retried one tick at a time until the packer accepts it, so the order Cola,
        // Limez, Cola, Cola, Cola reaches it even while its entry is busy.
        for (Parfum p : new Parfum[]{Parfum.COLA, Parfum.LIMEZ, Parfum.COLA, Parfum.COLA, Parfum.COLA}) {
            while (!entrer(emballage, new ItemStack(p.canette()))) Jeu.ticks(1);
        }
        // Waits up to 100 ticks for a package holding a PackItem to appear among the packer's
        // packages.
        for (int t = 0; t < 100 && emballage.colis().stream().noneMatch(c -> c.pile.m_41720_() instanceof PackItem); t++) Jeu.ticks(1);
        // Thirty-eight ticks after the pack appears it must still sit at the station position
        // poste(). This matches the forty-tick wait in the test name.
        Jeu.ticks(38);
        assertEquals(emballage.poste(), emballage.colis().get(0).x);
        // Fifty ticks later the pack has gone to the chest, and one item remains in stock.
        Jeu.ticks(50);
        assertTrue(emballage.colis().isEmpty());
        assertEquals(1, emballage.enStock());
        assertTrue(contenu(o.m_7918_(1, 0, 0)).get(0).m_150930_(Soda.PACKS.get(Parfum.COLA).get()));
    }

    @Test
    void aSoixanteQuatreCartonsLaPalettePleineVaAuCoffreOuSePoseEnBloc() {
        BlockPos o = Jeu.zone();
        // Two palletizers loaded with 63 Cola packs: a chest at the first's exit cell, a pallet in the second's way.
        String charges = "{chargement:[B;" + "0b,".repeat(62) + "0b]}";
        MachineBlockEntity versCoffre = Jeu.poserMachine("soda_11_emballage_palettisation", charges, o, 20000);
        BlockPos q = o.m_7918_(0, 0, -4), sol = q.m_7918_(2, 0, 0);
        MachineBlockEntity versSol = Jeu.poserMachine("soda_11_emballage_palettisation", charges, q, 20000);
        Jeu.poserMachine("minecraft:chest", null, o.m_7918_(2, 0, 0), 0);
        Jeu.poserMachine("soda_12_palette_cartons", null, sol, 0);
        // One Limez pack brings each palletizer to 64.
        for (MachineBlockEntity m : List.of(versCoffre, versSol)) assertTrue(entrer(m, Jeu.objet("soda_pack_limez", 1)));
        Jeu.ticks(60);
        assertEquals(versCoffre.poste(), versCoffre.colis().get(0).x);
        Jeu.ticks(80);
        List<ItemStack> palettes = contenu(o.m_7918_(2, 0, 0));
        assertEquals(1, palettes.size());
        // The pallet item carries its load as the chargement byte array under BlockEntityTag. It
        // has 64 entries, and the last one holds the Limez ordinal.
        byte[] cartons = palettes.get(0).m_41737_("BlockEntityTag").m_128463_("chargement");
        assertEquals(64, cartons.length);
        assertEquals(Parfum.LIMEZ.ordinal(), cartons[63]);
        // The second palletizer keeps its 64 packs and reports "Output blocked" while the pallet
        // block stands in its way.
        assertEquals(64, versSol.packs());
        assertTrue(etat(q).contains("Output blocked"));
        Jeu.casser(sol);
        // Two ticks after that block is broken, the palletizer has set its own full pallet down at
        // sol, carrying the one Limez carton.
        Jeu.ticks(2);
        MachineBlockEntity posee = (MachineBlockEntity) Jeu.monde().m_7702_(sol);
        assertTrue(posee.packs() == 64 && posee.cartons(Parfum.LIMEZ) == 1);
    }

    @Test
    void laPaletteSeChargeALaMainEtCasseeRendSesCartons() {
        ServerPlayer joueur = Jeu.joueur();
        BlockPos o = Jeu.zone();
        MachineBlockEntity palette = Jeu.poserMachine("soda_12_palette_cartons", null, o, 0);
        // Forty Cola packs, then thirty Limez: 40 + 24 = 64 fills it, so 30 - 24 = 6 Limez stay in
        // the hand.
        Jeu.clic(o, Jeu.objet("soda_pack_cola", 40));
        Jeu.clic(o, Jeu.objet("soda_pack_limez", 30));
        assertEquals(6, joueur.m_21205_().m_41613_());
        assertEquals(64, palette.packs());
        // Full, it drops one pallet item (no loot besides) that sets down again with its cartons.
        Jeu.casser(o);
        // A full pallet drops exactly one stack, with no loot besides.
        List<ItemStack> tombes = Jeu.ramasser(o, 2);
        assertEquals(1, tombes.size());
        BlockPos ailleurs = o.m_7918_(0, 0, -3);
        // Placing that item elsewhere must succeed and restore 40 Cola and 24 Limez cartons from
        // its data.
        assertTrue(Jeu.poser(tombes.get(0), ailleurs, Direction.NORTH).m_19077_());
        MachineBlockEntity reposee = (MachineBlockEntity) Jeu.monde().m_7702_(ailleurs);
        assertTrue(reposee.cartons(Parfum.COLA) == 40 && reposee.cartons(Parfum.LIMEZ) == 24);
        // Partial, it gives back half of each flavour, rounded down.
        BlockPos partielle = o.m_7918_(0, 0, -6);
        Jeu.poserMachine("soda_12_palette_cartons", null, partielle, 0);
        Jeu.clic(partielle, Jeu.objet("soda_pack_cola", 5));
        Jeu.clic(partielle, Jeu.objet("soda_pack_limez", 3));
        Jeu.casser(partielle);
        tombes = Jeu.ramasser(partielle, 2);
        assertEquals(2, tombes.size());
        // Five Cola and three Limez packs come back as two stacks, 5 / 2 = 2 Cola and 3 / 2 = 1
        // Limez.
        for (ItemStack t : tombes) assertEquals(t.m_150930_(Soda.PACKS.get(Parfum.COLA).get()) ? 2 : 1, t.m_41613_());
    }

    @Test
    void laLigneDeLEssaiFaitDesSodasDuParfumDeLaCuveJusquAuCoffre() {
        BlockPos o = Jeu.zone();
        // As EssaiLimonadierDev.MACHINES and vitrine.mcfunction lay it, a storage tank of Limez touching the filling.
        Jeu.poserMachine("soda_04_stockage_boisson", "{sortie:{contenu:\"soda:limez\",quantite:1000}}", o.m_7918_(8, 0, -9), 20000);
        String[] machines = {"soda_05_fabrication_canettes", "soda_06_lavage_canettes", "soda_07_remplissage",
                "soda_08_sertissage", "soda_09_etiquetage", "minecraft:chest"};
        int[] x = {2, 5, 8, 11, 13, 14};
        // Places the press, washing, filling, crimping, labelling and a chest in one row, in that
        // order, at the listed offsets.
        for (int i = 0; i < x.length; i++) Jeu.poserMachine(machines[i], null, o.m_7918_(x[i], 0, -6), 20000);
        // A single plate, enough for four cans.
        Jeu.clic(o.m_7918_(2, 0, -6), Jeu.objet(PLAQUE, 1));
        BlockPos coffre = o.m_7918_(14, 0, -6);
        // Polls every 20 ticks, up to 1500, until the chest holds at least four items in its first
        // stack. The chest is re-read on each check.
        for (int t = 0; t < 1500 && (contenu(coffre).isEmpty() || contenu(coffre).get(0).m_41613_() < 4); t += 20) Jeu.ticks(20);
        List<ItemStack> sodas = contenu(coffre);
        assertEquals(1, sodas.size());
        // All four cans arrive as one stack of the Limez soda item, the flavour of the tank.
        assertTrue(sodas.get(0).m_150930_(Parfum.LIMEZ.canette()) && sodas.get(0).m_41613_() == 4);
    }
}
