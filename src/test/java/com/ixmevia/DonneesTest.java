/*
 * Checks the data files against the running game in two tests. The first places every machine
 * listed in emprises.json, then compares the non-air cells around it with the file's box, and also
 * checks its role and whether it takes power. The second collects every translation key the code
 * builds and asks the loaded language for each one.
 */
package com.ixmevia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixmevia.MachineBlockEntity.Role;
import com.morecubic.port1201.Capabilities;
import com.morecubic.port1201.Caps;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;

import org.junit.jupiter.api.Test;

/** Issue 3: the data files (footprints, language) as the mod's own code reads them. */
class DonneesTest {
    /** The sixteen machines in registry order, and the role each name implies. */
    private static final Role[] ROLES = {Role.POMPE, Role.TRAITEMENT, Role.SIROP, Role.CARBONATATION, Role.STOCKAGE,
            Role.FABRICATION, Role.LAVAGE, Role.REMPLISSAGE, Role.SERTISSAGE, Role.IMPRESSION, Role.CONDITIONNEMENT,
            Role.PALETTISATION, Role.PALETTE, Role.CONVOYEUR, Role.SYNTHESE_CAFEINE, Role.SYNTHESE_TAURINE};

    @Test
    void chaqueMachinePoseeALeRoleEtLEmpriseDuFichier() {
        BlockPos o = Jeu.zone();
        ServerLevel monde = Jeu.monde();
        // The file is read from the classpath; if it is missing, the stream is null and the reader
        // constructor throws NullPointerException.
        JsonObject fichier = JsonParser.parseReader(new InputStreamReader(
                Emprise.class.getResourceAsStream("/data/morefood_soda/soda/emprises.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        List<String> noms = new ArrayList<>(fichier.keySet());
        // Natural order; the two-digit numbers keep it numeric (soda_02_ before soda_10_), which
        // ties index i to ROLES[i].
        noms.sort(null);
        assertEquals(16, noms.size());
        for (int i = 0; i < 16; i++) {
            String nom = noms.get(i);
            assertTrue(nom.startsWith(String.format("soda_%02d_", i)), nom);
            BlockPos ici = o.m_7918_(8 * i, 0, 0);
            // Facing north, the file's cells are the world's.
            MachineBlockEntity m = Jeu.poserMachine(nom, "{}", ici, Direction.SOUTH, 0);
            assertEquals(ROLES[i], m.role(), nom);
            JsonArray b = fichier.getAsJsonObject(nom).getAsJsonArray("boite");
            // attendues counts the cells inside the box; trouvees counts the placed cells that are
            // either the machine's own position or a Soda.COQUILLE block.
            int attendues = 0, trouvees = 0;
            // Only cells with x in -3..5, y in 0..3 and z in -2..5 are scanned, so any part of a
            // box beyond that range goes unchecked.
            for (int x = -3; x <= 5; x++) for (int y = 0; y <= 3; y++) for (int z = -2; z <= 5; z++) {
                // b[0] and b[2] are the x and z minima, and b[3], b[4] and b[5] the maxima; b[1]
                // is not read, since y starts at 0. A cell counts as inside when its unit cube
                // overlaps the box. For example, with x bounds 0.5 and 2, cells 0 and 1 are
                // inside, but cell 2 is not, because 2 < 2 fails.
                boolean dedans = x + 1 > b.get(0).getAsDouble() && x < b.get(3).getAsDouble() && y < b.get(4).getAsDouble()
                        && z + 1 > b.get(2).getAsDouble() && z < b.get(5).getAsDouble();
                BlockPos c = ici.m_7918_(x, y, z);
                boolean pose = !monde.m_8055_(c).m_60795_();
                // Any placed cell outside the box, or any air cell inside it, fails here with the
                // name and offset.
                assertEquals(dedans, pose, nom + " " + x + " " + y + " " + z);
                if (dedans) attendues++;
                if (pose && (c.equals(ici) || monde.m_8055_(c).m_60713_(Soda.COQUILLE.get()))) trouvees++;
            }
            // Placed cells outside the box have already failed above, so equality means every cell
            // of the box is the machine or a shell.
            assertEquals(attendues, trouvees, nom);
            // Every role that spends power has a terminal, so it takes power from outside.
            assertEquals(ROLES[i] != Role.PALETTE, Caps.get(monde, Capabilities.EnergyStorage.BLOCK, ici, null) != null, nom);
        }
    }

    @Test
    void leFichierDeLangueTraduitChaqueCleQueLeCodeBatit() {
        // Starts the game so that the registries and the language are loaded.
        Jeu.joueur();
        Language langue = Language.m_128107_();
        List<String> cles = new ArrayList<>();
        for (var id : BuiltInRegistries.f_256975_.m_6566_()) {
            if (id.m_135827_().equals(Soda.MODID)) cles.add(BuiltInRegistries.f_256975_.m_7745_(id).m_7705_());
        }
        for (var id : BuiltInRegistries.f_257033_.m_6566_()) {
            if (!id.m_135827_().equals(Soda.MODID)) continue;
            Item objet = BuiltInRegistries.f_257033_.m_7745_(id);
            cles.add(objet.m_5524_());
            // Each CanetteItem also builds a second key with the .de suffix.
            if (objet instanceof CanetteItem) cles.add(objet.m_5524_() + ".de");
        }
        cles.add(Soda.BOUTEILLE_CO2.get().m_5524_() + ".vide");
        for (Parfum p : Parfum.values()) cles.add("parfum.morefood_soda." + p.id());
        // Every status key that MachineBlockEntity.calculerCle can build, and the carbonator's bottle.
        for (String etat : ("palette_vide palette_chargement palette_pleine decor bientot pas_de_courant marche attente_eau "
                + "plein attente_sirop bouteille_vide pas_de_co2 sortie_bloquee pas_de_boisson attente attente_ingredients "
                + "recette_inconnue pas_d_eau vide stock pas_de_matieres pas_de_bouteilles pas_de_plaques attente_sodas "
                + "attente_cartons").split(" ")) cles.add("etat.morefood_soda." + etat);
        // Fixed keys that no registry entry gives.
        for (String cle : ("itemGroup.morefood_soda liquide.morefood_soda.vide liquide.morefood_soda.eau "
                + "liquide.morefood_soda.eau_pure liquide.morefood_soda.sirop liquide.morefood_soda.soda "
                + "livre.morefood_soda.page.1 painting.morefood_soda.usine.title").split(" ")) cles.add(cle);
        // All missing keys are gathered first, so a single failure lists every one of them.
        List<String> manquantes = cles.stream().filter(c -> !langue.m_6722_(c)).toList();
        assertTrue(manquantes.isEmpty(), manquantes.toString());
    }
}
