// Stand-in for Minecraft 1.20.1's net.minecraft.world.inventory.AbstractContainerMenu: slots, synced data,
// the cursor stack, slot clicks, quick move helper; broadcastChanges copies to the client menu (stand-in mirror).
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike Minecraft, quick move skips the slot's mayPickup check, and pickups call no onTake.
 */
public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    public final int f_38840_;
    @Nullable
    private final MenuType<?> menuType;
    private final List<ContainerData> data = new ArrayList<>();
    private ItemStack carried = ItemStack.f_41583_;
    @Nullable
    private AbstractContainerMenu mirror;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> m_6772_() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    protected void m_38884_(ContainerData values) {
        data.add(values);
    }

    public abstract boolean m_6875_(Player player);

    public abstract ItemStack m_7648_(Player player, int index);

    /** setData: the index runs over every added ContainerData in order. */
    public void m_7511_(int id, int value) {
        // An id beyond the last value is ignored, where Minecraft's list lookup throws
        // IndexOutOfBoundsException.
        for (ContainerData d : data) {
            if (id < d.m_6499_()) {
                d.m_8050_(id, value);
                return;
            }
            id -= d.m_6499_();
        }
    }

    /** The stand-in's own: the client menu that broadcastChanges keeps up to date (set when the screen opens). */
    public void setMirror(@Nullable AbstractContainerMenu client) {
        this.mirror = client;
    }

    /** The stand-in's own: copies slot contents and data values into the client menu. */
    public void copyTo(AbstractContainerMenu client) {
        for (int i = 0; i < f_38839_.size() && i < client.f_38839_.size(); i++) {
            ItemStack here = f_38839_.get(i).m_7993_();
            Slot there = client.f_38839_.get(i);
            if (!ItemStack.m_150942_(here, there.m_7993_()) || here.m_41613_() != there.m_7993_().m_41613_()) {
                there.m_5852_(here.m_41777_());
            }
        }
        int index = 0;
        for (ContainerData d : data) {
            for (int i = 0; i < d.m_6499_(); i++) client.m_7511_(index++, d.m_6413_(i));
        }
        client.carried = carried.m_41777_();
    }

    /** broadcastChanges: sends slots and data to the client menu. */
    public void m_38946_() {
        if (mirror != null) copyTo(mirror);
    }

    /** removed: the cursor stack goes back to the player. */
    public void m_6877_(Player player) {
        // Any player gets the stack back in the inventory; Minecraft acts only for a server player
        // and drops the stack if that player is dead or disconnected.
        if (!carried.m_41619_()) {
            player.m_150109_().m_150079_(carried);
            carried = ItemStack.f_41583_;
        }
    }

    /** moveItemStackTo: tops up matching stacks in [start, end), then fills the first empty slot. */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.m_41753_()) {
            for (int k = 0; k < end - start && !stack.m_41619_(); k++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - k : start + k);
                ItemStack target = slot.m_7993_();
                if (!target.m_41619_() && ItemStack.m_150942_(stack, target)) {
                    int max = Math.min(slot.m_6641_(), stack.m_41741_());
                    int room = max - target.m_41613_();
                    if (room > 0) {
                        int n = Math.min(room, stack.m_41613_());
                        stack.m_41774_(n);
                        target.m_41769_(n);
                        slot.m_6654_();
                        moved = true;
                    }
                }
            }
        }
        if (!stack.m_41619_()) {
            for (int k = 0; k < end - start; k++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - k : start + k);
                if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                    slot.m_269060_(stack.m_41620_(Math.min(slot.m_5866_(stack), stack.m_41613_())));
                    slot.m_6654_();
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }

    /** clicked: plain pickup (button 0 the stack, 1 half) and place (0 all, 1 one), swap, quick move. */
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        // Clicks outside the slots do nothing, including -999, with which Minecraft drops the
        // carried stack.
        if (slotId < 0 || slotId >= f_38839_.size()) return;
        Slot slot = f_38839_.get(slotId);
        if (clickType == ClickType.QUICK_MOVE) {
            ItemStack moved = m_7648_(player, slotId);
            while (!moved.m_41619_() && ItemStack.m_41656_(slot.m_7993_(), moved)) moved = m_7648_(player, slotId);
            return;
        }
        // SWAP, CLONE, THROW, QUICK_CRAFT and PICKUP_ALL clicks do nothing here, unlike in
        // Minecraft.
        if (clickType != ClickType.PICKUP) return;
        ItemStack inSlot = slot.m_7993_();
        if (carried.m_41619_()) {
            if (!inSlot.m_41619_() && slot.m_8010_(player)) {
                carried = slot.m_6201_(button == 0 ? inSlot.m_41613_() : (inSlot.m_41613_() + 1) / 2);
            }
        } else if (slot.m_5857_(carried)) {
            int n = Math.min(button == 0 ? carried.m_41613_() : 1, slot.m_5866_(carried) - inSlot.m_41613_());
            if (inSlot.m_41619_()) {
                slot.m_269060_(carried.m_41620_(n));
            } else if (ItemStack.m_150942_(inSlot, carried)) {
                if (n > 0) inSlot.m_41769_(carried.m_41620_(n).m_41613_());
            } else if (slot.m_8010_(player) && carried.m_41613_() <= slot.m_5866_(carried)) {
                ItemStack taken = slot.m_6201_(inSlot.m_41613_());
                slot.m_269060_(carried);
                carried = taken;
            }
        }
        slot.m_6654_();
    }
}
