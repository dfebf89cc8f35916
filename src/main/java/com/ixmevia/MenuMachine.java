package com.ixmevia;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Base commune des menus de machine : les cases de la machine, puis l'inventaire du joueur
 * en dessous.
 */
public abstract class MenuMachine extends AbstractContainerMenu {

    /**
     * This is null on the client when no machine block entity was found at the announced position,
     * and the menu then stays valid.
     */
    @Nullable
    protected final MachineBlockEntity machine;
    /** Les données synchronisées avec l'écran (jauges, barres). */
    protected final ContainerData donnees;
    /** Le nombre de cases de la machine; au-delà, l'inventaire du joueur. */
    private final int casesMachine;

    protected MenuMachine(MenuType<?> type, int id, @Nullable MachineBlockEntity machine, ContainerData donnees, int casesMachine) {
        super(type, id);
        this.machine = machine;
        this.donnees = donnees;
        this.casesMachine = casesMachine;
    }

    /** Les 36 cases du joueur (sac, puis rangée d'action), ordre vanillan, au-dessous de {@code haut} ; puis les données. */
    protected void ajouterInventaire(Inventory joueur, int haut) {
        for (int rang = 0; rang < 3; rang++) {
            for (int col = 0; col < 9; col++) {
                // Slots 9 to 35 are the main inventory, placed 18 pixels apart. For example, row
                // 1, column 2 is slot 20 at x 44.
                this.m_38897_(new Slot(joueur, col + rang * 9 + 9, 8 + col * 18, haut + rang * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            // The hotbar, slots 0 to 8, sits 58 pixels below the top: three rows of 18 plus a
            // 4-pixel gap.
            this.m_38897_(new Slot(joueur, col, 8 + col * 18, haut + 58));
        }
        this.m_38884_(donnees);
    }

    /** Une donnée synchronisée. */
    public int donnee(int indice) {
        return this.donnees.m_6413_(indice);
    }

    @Override
    public ItemStack m_7648_(Player joueur, int index) {
        Slot source = this.f_38839_.get(index);
        if (!source.m_6657_()) return ItemStack.f_41583_;
        ItemStack pile = source.m_7993_();
        ItemStack avant = pile.m_41777_();
        boolean bouge;
        // Machine slots come first. From the machine, items go into the player's inventory, filled
        // from the end. From the player, they go into the machine slots.
        if (index < this.casesMachine) {
            bouge = this.m_38903_(pile, this.casesMachine, this.f_38839_.size(), true);
        } else {
            bouge = this.m_38903_(pile, 0, this.casesMachine, false);
        }
        // An empty result tells the caller that nothing moved.
        if (!bouge) return ItemStack.f_41583_;
        if (pile.m_41619_()) {
            source.m_269060_(ItemStack.f_41583_);
        } else {
            source.m_6654_();
        }
        return avant;
    }

    @Override
    public boolean m_6875_(Player joueur) {
        return this.machine == null || this.machine.aPortee(joueur);
    }

    /** Le parfum identifié par son rang + 1 dans {@link Parfum#values()} (0 = aucun). Tout autre rang : aucun. */
    @Nullable
    public static Parfum parfum(int rangPlusUn) {
        // For example, 1 gives COLA, while 0 or any value above the number of flavours gives null.
        return rangPlusUn > 0 && rangPlusUn <= Parfum.values().length ? Parfum.values()[rangPlusUn - 1] : null;
    }

}
