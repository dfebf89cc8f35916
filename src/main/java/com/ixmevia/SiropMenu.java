package com.ixmevia;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

/**
 * Le menu du sirop : les quatre cases de la machine, puis l'inventaire du joueur au-dessous.
 */
public class SiropMenu extends MenuMachine {

    /** Données synchronisées avec l'écran (comme le menu du four, l'inventaire ne suffit pas). */
    public static final int PROGRESSION = 0;
    public static final int EAU = 1;
    public static final int SIROP = 2;

    /** Le parfum de la cuve, rang + 1 (0 = aucun). */
    public static final int SIROP_PARFUM = 3;
    public static final int ENERGIE = 4;

    /** L'état de la recette, par son rang. */
    public static final int RECETTE = 5;

    /** Le parfum de la recette, rang + 1 (0 = aucun); distinct de {@link #SIROP_PARFUM}, celui de la cuve. */
    public static final int RECETTE_PARFUM = 6;
    /**
     * This must cover every index above, because both constructors size the data with it.
     */
    private static final int NOMBRE = 7;

    /** Les cases (x, y) dans l'image, par ordre de machine (0-3). */
    public static final int[][] CASES = {{17, 24}, {39, 24}, {61, 24}, {83, 24}};

    /** Côté client, depuis la position que le serveur a annoncée. */
    public SiropMenu(int id, Inventory joueur, FriendlyByteBuf tampon) {
        // The position is the one the server wrote when it opened the screen. The data starts at
        // zero and is filled in by menu syncing.
        this(id, joueur,
                joueur.f_35978_.m_9236_().m_7702_(tampon.m_130135_()) instanceof MachineBlockEntity machine ? machine : null,
                new SimpleContainerData(NOMBRE));
    }

    /** Côté serveur, en face de la cuve. */
    public SiropMenu(int id, Inventory joueur, MachineBlockEntity machine) {
        this(id, joueur, machine, donneesDe(machine));
    }

    private SiropMenu(int id, Inventory joueur, @Nullable MachineBlockEntity machine, ContainerData donnees) {
        super(Soda.MENU_SIROP.get(), id, machine, donnees, CASES.length);
        // Without a machine, a blank four-slot handler keeps the slot layout, and so the slot
        // indices, the same as on the server.
        ItemStackHandler handler = machine == null || machine.inventaire() == null ? new ItemStackHandler(CASES.length) : machine.inventaire();
        for (int k = 0; k < CASES.length; k++) {
            this.m_38897_(new SlotItemHandler(handler, k, CASES[k][0], CASES[k][1]));
        }
        // The player inventory starts 104 pixels down, below the machine slots.
        this.ajouterInventaire(joueur, 104);
    }

    private static ContainerData donneesDe(MachineBlockEntity m) {
        return new ContainerData() {

            @Override
            public int m_6413_(int indice) {
                // Values are read from the machine on every sync, so nothing is stored here.
                Reserve eau = m.entree();
                Reserve sirop = m.sortie();
                Parfum enCuve = sirop == null ? null : sirop.parfum();
                Parfum recette = m.recette();
                return switch (indice) {
                    case PROGRESSION -> m.progression();
                    case EAU -> eau == null ? 0 : eau.quantite();
                    case SIROP -> sirop == null ? 0 : sirop.quantite();
                    // The flavour is encoded as rank + 1 so that 0 can mean no flavour.
                    // MenuMachine.parfum decodes it.
                    case SIROP_PARFUM -> enCuve == null ? 0 : enCuve.ordinal() + 1;
                    case ENERGIE -> m.energie();
                    case RECETTE -> m.etatRecette().ordinal();
                    case RECETTE_PARFUM -> recette == null ? 0 : recette.ordinal() + 1;
                    // Unknown indices read as 0.
                    default -> 0;
                };
            }

            // Lecture seule : les valeurs se lisent sur la machine.
            @Override
            public void m_8050_(int indice, int valeur) {
            }

            @Override
            public int m_6499_() {
                return NOMBRE;
            }
        };
    }

}
