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
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

/** Job 4: the can line (washing, crimping and labelling through the line test), belts, packing, palletizing, pallet. */
class LigneTest {
    private static final String PLAQUE = "moreindustry_workshop:plaque_de_fer";

    private static ItemStack pile(String id, int n) {
        return new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id.contains(":") ? id : Soda.MODID + ":" + id)), n);
    }

    /** Places a machine (or chest) with its item's nbt, facing south unless the player looks elsewhere; powers it. */
    private static MachineBlockEntity poser(BlockPos p, String id, String nbt, Direction... regard) throws Exception {
        ItemStack objet = pile(id, 1);
        if (nbt != null) objet.m_41784_().m_128365_("BlockEntityTag", TagParser.m_129359_(nbt));
        assertTrue(Jeu.poser(objet, p, regard.length > 0 ? regard[0] : Direction.NORTH).m_19077_(), id);
        IEnergyStorage courant = Caps.get(Jeu.monde(), Capabilities.EnergyStorage.BLOCK, p, null);
        for (int i = 0; courant != null && i < 20; i++) courant.receiveEnergy(1000, false);
        return Jeu.monde().m_7702_(p) instanceof MachineBlockEntity m ? m : null;
    }

    /** Hands an item on at the machine's entry cell, as the machine before it would. */
    private static boolean entrer(MachineBlockEntity m, ItemStack pile) {
        return m.recevoir(pile, m.emprise().caseDEntree(m.m_58899_(), m.face()));
    }

    private static List<ItemStack> contenu(BlockPos coffre) {
        IItemHandler h = Caps.get(Jeu.monde(), Capabilities.ItemHandler.BLOCK, coffre, null);
        List<ItemStack> piles = new ArrayList<>();
        for (int i = 0; i < h.getSlots(); i++) if (!h.getStackInSlot(i).m_41619_()) piles.add(h.getStackInSlot(i));
        return piles;
    }

    /** The status the machine shows when clicked with an empty hand. */
    private static String etat(BlockPos p) {
        List<Component> messages = Jeu.joueur().actionBarMessages;
        Jeu.clic(p, ItemStack.f_41583_);
        return messages.get(messages.size() - 1).m_6111_();
    }

    @Test
    void laPresseGardeSoixanteQuatrePlaquesEtSortQuatreCanettesParPlaque() throws Exception {
        ServerPlayer joueur = Jeu.joueur();
        BlockPos o = Jeu.zone();
        MachineBlockEntity pleine = poser(o, "soda_05_fabrication_canettes", null);
        Jeu.ticks(1);
        assertTrue(etat(o).contains("No iron plates"));
        Jeu.clic(o, pile(PLAQUE, 70));
        assertEquals(6, joueur.m_21205_().m_41613_());
        assertEquals(64, pleine.plaques());
        IItemHandler entree = Caps.get(Jeu.monde(), Capabilities.ItemHandler.BLOCK, o, null);
        assertEquals(1, entree.insertItem(0, pile(PLAQUE, 1), false).m_41613_());
        // Another press takes one plate through its capability (nothing else) and sends its cans into a chest.
        BlockPos p = o.m_7918_(0, 0, -4);
        poser(p, "soda_05_fabrication_canettes", null);
        poser(p.m_7918_(1, 0, 0), "minecraft:chest", null);
        entree = Caps.get(Jeu.monde(), Capabilities.ItemHandler.BLOCK, p, null);
        assertEquals(1, entree.insertItem(0, pile("canette_vide", 1), false).m_41613_());
        assertTrue(entree.insertItem(0, pile(PLAQUE, 1), false).m_41619_());
        Jeu.ticks(260);
        List<ItemStack> canettes = contenu(p.m_7918_(1, 0, 0));
        assertEquals(1, canettes.size());
        assertTrue(canettes.get(0).m_150930_(Soda.CANETTE_VIDE.get()) && canettes.get(0).m_41613_() == 4);
        assertTrue(etat(p).contains("No iron plates"));
    }

    @Test
    void laCanettePropreAttendAuPiedDuCarrouselQuUneDoseAitUnParfum() throws Exception {
        BlockPos o = Jeu.zone();
        MachineBlockEntity remplissage = poser(o, "soda_07_remplissage", null);
        poser(o.m_7918_(2, 0, 0), "minecraft:chest", null);
        assertTrue(entrer(remplissage, pile("canette_propre", 1)));
        Jeu.ticks(120);
        assertTrue(!remplissage.colis().get(0).embarque);
        assertTrue(etat(o).contains("No drink to fill"));
        // A storage tank of Limez set down touching it pours into it.
        poser(o.m_7918_(0, 0, -3), "soda_04_stockage_boisson", "{sortie:{contenu:\"soda:limez\",quantite:1000}}");
        Jeu.ticks(220);
        ItemStack pleine = contenu(o.m_7918_(2, 0, 0)).get(0);
        assertTrue(pleine.m_150930_(Soda.CANETTE_PLEINE.get()));
        assertEquals(Parfum.LIMEZ, Composants.get(pleine, Soda.PARFUM.get()));
    }

    @Test
    void leConvoyeurPrendParTousLesCotesSaufSaSortieEtUneSortieSansRienBloque() throws Exception {
        BlockPos o = Jeu.zone();
        // Three presses of two plates each push onto a conveyor: from its entry, from its exit, from its side.
        Direction[] regards = {Direction.NORTH, Direction.SOUTH, Direction.EAST};
        MachineBlockEntity[] convoyeurs = new MachineBlockEntity[3];
        for (int i = 0; i < 3; i++) {
            poser(o.m_7918_(0, 0, -4 * i), "soda_05_fabrication_canettes", "{plaques:2}");
            convoyeurs[i] = poser(o.m_7918_(1, 0, -4 * i), "soda_13_convoyeur", null, regards[i]);
        }
        Jeu.ticks(200);
        assertTrue(etat(o.m_7918_(1, 0, 0)).contains("Output blocked"));
        assertTrue(etat(o.m_7918_(0, 0, -4)).contains("Output blocked"));
        assertTrue(!convoyeurs[0].colis().isEmpty() && convoyeurs[1].colis().isEmpty() && !convoyeurs[2].colis().isEmpty());
    }

    @Test
    void quatreSodasDUnParfumFontUnPackQuiAttendQuaranteTicksAuPoste() throws Exception {
        BlockPos o = Jeu.zone();
        MachineBlockEntity emballage = poser(o, "soda_10_conditionnement", null);
        poser(o.m_7918_(1, 0, 0), "minecraft:chest", null);
        for (Parfum p : new Parfum[]{Parfum.COLA, Parfum.LIMEZ, Parfum.COLA, Parfum.COLA, Parfum.COLA}) {
            while (!entrer(emballage, new ItemStack(p.canette()))) Jeu.ticks(1);
        }
        for (int t = 0; t < 100 && emballage.colis().stream().noneMatch(c -> c.pile.m_41720_() instanceof PackItem); t++) Jeu.ticks(1);
        Jeu.ticks(38);
        assertEquals(emballage.poste(), emballage.colis().get(0).x);
        Jeu.ticks(50);
        assertTrue(emballage.colis().isEmpty());
        assertEquals(1, emballage.enStock());
        assertTrue(contenu(o.m_7918_(1, 0, 0)).get(0).m_150930_(Soda.PACKS.get(Parfum.COLA).get()));
    }

    @Test
    void aSoixanteQuatreCartonsLaPalettePleineVaAuCoffreOuSePoseEnBloc() throws Exception {
        BlockPos o = Jeu.zone();
        // Two palletizers loaded with 63 Cola packs: a chest at the first's exit cell, a pallet in the second's way.
        String charges = "{chargement:[B;" + "0b,".repeat(62) + "0b]}";
        MachineBlockEntity versCoffre = poser(o, "soda_11_emballage_palettisation", charges);
        BlockPos q = o.m_7918_(0, 0, -4), sol = q.m_7918_(2, 0, 0);
        MachineBlockEntity versSol = poser(q, "soda_11_emballage_palettisation", charges);
        poser(o.m_7918_(2, 0, 0), "minecraft:chest", null);
        poser(sol, "soda_12_palette_cartons", null);
        for (MachineBlockEntity m : List.of(versCoffre, versSol)) assertTrue(entrer(m, pile("soda_pack_limez", 1)));
        Jeu.ticks(60);
        assertEquals(versCoffre.poste(), versCoffre.colis().get(0).x);
        Jeu.ticks(80);
        List<ItemStack> palettes = contenu(o.m_7918_(2, 0, 0));
        assertEquals(1, palettes.size());
        byte[] cartons = palettes.get(0).m_41737_("BlockEntityTag").m_128463_("chargement");
        assertEquals(64, cartons.length);
        assertEquals(Parfum.LIMEZ.ordinal(), cartons[63]);
        assertEquals(64, versSol.packs());
        assertTrue(etat(q).contains("Output blocked"));
        Jeu.casser(sol);
        Jeu.ticks(2);
        MachineBlockEntity posee = (MachineBlockEntity) Jeu.monde().m_7702_(sol);
        assertTrue(posee.packs() == 64 && posee.cartons(Parfum.LIMEZ) == 1);
    }

    @Test
    void laPaletteSeChargeALaMainEtCasseeRendSesCartons() throws Exception {
        ServerPlayer joueur = Jeu.joueur();
        BlockPos o = Jeu.zone();
        MachineBlockEntity palette = poser(o, "soda_12_palette_cartons", null);
        Jeu.clic(o, pile("soda_pack_cola", 40));
        Jeu.clic(o, pile("soda_pack_limez", 30));
        assertEquals(6, joueur.m_21205_().m_41613_());
        assertEquals(64, palette.packs());
        // Full, it drops one pallet item (no loot besides) that sets down again with its cartons.
        Jeu.casser(o);
        List<ItemStack> tombes = Jeu.ramasser(o, 2);
        assertEquals(1, tombes.size());
        BlockPos ailleurs = o.m_7918_(0, 0, -3);
        assertTrue(Jeu.poser(tombes.get(0), ailleurs, Direction.NORTH).m_19077_());
        MachineBlockEntity reposee = (MachineBlockEntity) Jeu.monde().m_7702_(ailleurs);
        assertTrue(reposee.cartons(Parfum.COLA) == 40 && reposee.cartons(Parfum.LIMEZ) == 24);
        // Partial, it gives back half of each flavour, rounded down.
        BlockPos partielle = o.m_7918_(0, 0, -6);
        poser(partielle, "soda_12_palette_cartons", null);
        Jeu.clic(partielle, pile("soda_pack_cola", 5));
        Jeu.clic(partielle, pile("soda_pack_limez", 3));
        Jeu.casser(partielle);
        tombes = Jeu.ramasser(partielle, 2);
        assertEquals(2, tombes.size());
        for (ItemStack t : tombes) assertEquals(t.m_150930_(Soda.PACKS.get(Parfum.COLA).get()) ? 2 : 1, t.m_41613_());
    }

    @Test
    void laLigneDeLEssaiFaitDesSodasDuParfumDeLaCuveJusquAuCoffre() throws Exception {
        BlockPos o = Jeu.zone();
        // As EssaiLimonadierDev.MACHINES and vitrine.mcfunction lay it, a storage tank of Limez touching the filling.
        poser(o.m_7918_(8, 0, -9), "soda_04_stockage_boisson", "{sortie:{contenu:\"soda:limez\",quantite:1000}}");
        String[] machines = {"soda_05_fabrication_canettes", "soda_06_lavage_canettes", "soda_07_remplissage",
                "soda_08_sertissage", "soda_09_etiquetage", "minecraft:chest"};
        int[] x = {2, 5, 8, 11, 13, 14};
        for (int i = 0; i < x.length; i++) poser(o.m_7918_(x[i], 0, -6), machines[i], null);
        Jeu.clic(o.m_7918_(2, 0, -6), pile(PLAQUE, 1));
        BlockPos coffre = o.m_7918_(14, 0, -6);
        for (int t = 0; t < 1500 && (contenu(coffre).isEmpty() || contenu(coffre).get(0).m_41613_() < 4); t += 20) Jeu.ticks(20);
        List<ItemStack> sodas = contenu(coffre);
        assertEquals(1, sodas.size());
        assertTrue(sodas.get(0).m_150930_(Parfum.LIMEZ.canette()) && sodas.get(0).m_41613_() == 4);
    }
}
