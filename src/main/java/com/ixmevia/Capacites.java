package com.ixmevia;

import com.morecubic.port1201.BlockCapability;
import com.morecubic.port1201.Capabilities;
import com.morecubic.port1201.RegisterCapabilitiesEvent;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

/** Branchements : énergie, objets, gaz et point de connexion. */
final class Capacites {
    /** Capacité « point de connexion » : position de la borne de la machine. */
    static final BlockCapability<Vec3, Void> POINT_DE_CONNEXION =
            BlockCapability.createVoid(new ResourceLocation("moreindustry", "point_de_connexion"),
                    Vec3.class);

    /**
     * Holds only static registration, so it is never instantiated.
     */
    private Capacites() {}

    /**
     * Must run during capability registration. The side argument is ignored, so every face exposes
     * the same handlers.
     */
    static void brancher(RegisterCapabilitiesEvent evenement) {
        evenement.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, Soda.MACHINE.get(),
                (machine, cote) -> machine.courant());
        evenement.registerBlockEntity(Capabilities.ItemHandler.BLOCK, Soda.MACHINE.get(),
                (machine, cote) -> machine.entreeObjets());
        evenement.registerBlockEntity(POINT_DE_CONNEXION, Soda.MACHINE.get(),
                (machine, rien) -> machine.borne());
        // Bouteille de CO₂ : réservoir de gaz porté par l'objet.
        evenement.registerItem(Capabilities.FluidHandler.ITEM,
                (bouteille, rien) -> BouteilleCo2Item.reservoir(bouteille),
                Soda.BOUTEILLE_CO2.get());
        // Coquille → délègue à la machine, rien si elle n'en a pas.
        evenement.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, Soda.COQUILLE_BE.get(),
                (coquille, cote) -> coquille.machine() == null ? null : coquille.machine().courant());
        // As with energy, a shell with no machine returns null, exposing no capability at all.
        evenement.registerBlockEntity(Capabilities.ItemHandler.BLOCK, Soda.COQUILLE_BE.get(),
                (coquille, cote) -> coquille.machine() == null ? null : coquille.machine().entreeObjets());
        // The connection point of a shell is its machine's borne, so cables attach at the same
        // spot whichever block they touch.
        evenement.registerBlockEntity(POINT_DE_CONNEXION, Soda.COQUILLE_BE.get(),
                (coquille, rien) -> coquille.machine() == null ? null : coquille.machine().borne());
    }
}
