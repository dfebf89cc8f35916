/*
 * Menu for a synthesis machine with four item slots, the third output-only, plus the player
 * inventory. The server-side constructor takes a MachineBlockEntity whose live values feed a
 * read-only ContainerData. The client constructor reads a block position from a buffer, looks the
 * machine up locally, and uses a plain three-value data container instead.
 */
package com.ixmevia;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

/**
 * L'écran d'une cuve de synthèse : quatre cases, et les données de progression,
 * d'énergie et de type de molécule.
 */
public class SyntheseMenu extends MenuMachine {

    /**
     * Indices into the data container; NOMBRE is their count.
     */
    public static final int PROGRESSION = 0;
    public static final int ENERGIE = 1;
    public static final int TYPE = 2;
    private static final int NOMBRE = 3;

    /** Positions des quatre cases de la machine. */
    public static final int[][] CASES = {
            {44, 24},
            {44, 50},
            {116, 37}, // sortie
            {78, 17}
    };

    /**
     * Client constructor: if no MachineBlockEntity sits at the position read from the buffer,
     * machine is null and the slots use a fresh handler.
     */
    public SyntheseMenu(int id, Inventory joueur, FriendlyByteBuf tampon) {
        this(id, joueur,
                joueur.f_35978_.m_9236_().m_7702_(tampon.m_130135_()) instanceof MachineBlockEntity machine ? machine : null,
                new SimpleContainerData(NOMBRE));
    }

    public SyntheseMenu(int id, Inventory joueur, MachineBlockEntity machine) {
        this(id, joueur, machine, donneesDe(machine));
    }

    private SyntheseMenu(int id, Inventory joueur, @Nullable MachineBlockEntity machine, ContainerData donnees) {
        super(Soda.MENU_SYNTHESE.get(), id, machine, donnees, CASES.length);
        // Falls back to a new four-slot handler when there is no machine or it has no inventory,
        // so slot indices 0 to 3 stay valid.
        ItemStackHandler handler = machine != null && machine.inventaire() != null
                ? machine.inventaire() : new ItemStackHandler(CASES.length);
        m_38897_(new SlotItemHandler(handler, 0, CASES[0][0], CASES[0][1]));
        m_38897_(new SlotItemHandler(handler, 1, CASES[1][0], CASES[1][1]));
        // Output slot: mayPlace always returns false, so players cannot insert items here.
        m_38897_(new SlotItemHandler(handler, 2, CASES[2][0], CASES[2][1]) {
            @Override
            public boolean m_5857_(ItemStack pile) {
                return false;
            }
        });
        m_38897_(new SlotItemHandler(handler, 3, CASES[3][0], CASES[3][1]));
        ajouterInventaire(joueur, 84);
    }

    /**
     * Reads the machine live on each get and ignores writes; TYPE is 1 only for the taurine
     * synthesis role and 0 for any other, and unknown indices give 0.
     */
    private static ContainerData donneesDe(MachineBlockEntity machine) {
        return new ContainerData() {
            @Override
            public int m_6413_(int index) {
                return switch (index) {
                    case PROGRESSION -> machine.progression();
                    case ENERGIE -> machine.energie();
                    case TYPE -> machine.role() == MachineBlockEntity.Role.SYNTHESE_TAURINE ? 1 : 0;
                    default -> 0;
                };
            }

            @Override
            public void m_8050_(int index, int valeur) {
            }

            @Override
            public int m_6499_() {
                return NOMBRE;
            }
        };
    }
}
