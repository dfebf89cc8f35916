/*
 * Starts the game once, then checks by id what the mod put into several game registries. It also
 * checks the order of the mod's creative tab.
 */
package com.ixmevia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** Job 1: the mod loads through the stand-in's own mod loading. */
class ChargementTest {
    private static ResourceLocation id(String chemin) {
        return new ResourceLocation(Soda.MODID, chemin);
    }

    @Test
    void leModEnregistreSesBlocsObjetsTypesMenusComposantsEtOnglet() {
        // Starting the game fills the registries; the returned player is not used.
        Jeu.joueur();
        List<String> machines = new ArrayList<>();
        for (ResourceLocation cle : BuiltInRegistries.f_256975_.m_6566_()) {
            // The pattern needs two digits after soda_, so it matches the machines soda_00_ to
            // soda_15_; a pack name such as soda_pack_cola does not match.
            if (cle.m_135827_().equals(Soda.MODID) && cle.m_135815_().matches("soda_\\d\\d_.*")) {
                machines.add(cle.m_135815_());
            }
        }
        assertEquals(16, machines.size(), machines.toString());
        List<String> blocs = new ArrayList<>(List.of("coquille", "canettes_posees"));
        // One pack block is expected for each Parfum value.
        for (Parfum parfum : Parfum.values()) blocs.add("soda_pack_" + parfum.id());
        for (String bloc : blocs) {
            assertTrue(BuiltInRegistries.f_256975_.m_7804_(id(bloc)), bloc);
        }
        for (String objet : List.of("soda_00_pompe_eau", "soda_cola", "soda_pack_limez", "canette_vide", "canette_propre",
                "canette_pleine", "canette_sertie", "bouteille_co2", "cafeine_synthetique", "taurine_synthetique", "livre")) {
            assertTrue(BuiltInRegistries.f_257033_.m_7804_(id(objet)), objet);
        }
        for (String type : List.of("machine", "canettes_posees", "coquille")) {
            assertTrue(BuiltInRegistries.f_257049_.m_7804_(id(type)), type);
        }
        assertTrue(BuiltInRegistries.f_256818_.m_7804_(id("sirop")));
        assertTrue(BuiltInRegistries.f_256818_.m_7804_(id("synthese")));
        assertNotNull(Soda.PARFUM.get());
        assertNotNull(Soda.GAZ.get());
        // A single entry in the mod's namespace is enough to pass this check.
        assertTrue(BuiltInRegistries.f_256791_.m_6566_().stream().anyMatch(c -> c.m_135827_().equals(Soda.MODID)));

        // The tab: the book first, then the machines in Soda's order, sodas, packs, CO2 bottle, caffeine, taurine.
        List<ItemStack> onglet = new ArrayList<>(Soda.ONGLET.get().m_260957_());
        // Positions: 0 is livre and 1 to 16 are the machines. With P flavours, the sodas start at
        // 17, the packs at 17+P and the last three entries at 17+2P. For example, with P = 4 the
        // packs start at 21 and the tail at 25.
        List<String> ids = onglet.stream().map(p -> BuiltInRegistries.f_257033_.m_7981_(p.m_41720_()).m_135815_()).toList();
        assertEquals("livre", ids.get(0));
        assertEquals("soda_00_pompe_eau", ids.get(1));
        assertEquals("soda_15_synthese_taurine", ids.get(16));
        int parfums = Parfum.values().length;
        assertEquals("soda_" + Parfum.values()[0].id(), ids.get(17));
        assertEquals("soda_pack_" + Parfum.values()[0].id(), ids.get(17 + parfums));
        // subList runs to the end of the list, so nothing may follow the taurine entry.
        assertEquals(List.of("bouteille_co2", "cafeine_synthetique", "taurine_synthetique"), ids.subList(17 + 2 * parfums, ids.size()));
    }
}
