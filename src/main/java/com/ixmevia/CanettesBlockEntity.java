/*
 * Keeps the flavour of each can in a group, in placement order. The list is saved to NBT as
 * flavour id strings under "canettes" and read back through Parfum.depuis. ajouter appends up to
 * CanettesBlock.MAXIMUM and then sends a block update. The update tag comes from m_187482_, and
 * the packet is a ClientboundBlockEntityDataPacket built for this entity.
 */
package com.ixmevia;

import com.morecubic.port1201.Registres;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** Mémoire de l'empilement : une saveur par canette, dans l'ordre de pose. */
public class CanettesBlockEntity extends BlockEntity {
    private final List<Parfum> canettes = new ArrayList<>();

    public CanettesBlockEntity(BlockPos ou, BlockState etat) {
        super(Soda.CANETTES_BE.get(), ou, etat);
    }

    public List<Parfum> canettes() {
        // Returns a read-only view over the live list, so callers see later additions but cannot
        // change it.
        return Collections.unmodifiableList(canettes);
    }

    /** @return vrai si la canette s'est posée (place disponible). */
    public boolean ajouter(Parfum parfum) {
        // A can beyond MAXIMUM is refused, keeping the list within the block's CANETTES range.
        if (canettes.size() >= CanettesBlock.MAXIMUM) {
            return false;
        }
        canettes.add(parfum);
        m_6596_();
        // The update is skipped when no level is attached yet or when m_5776_ holds. The unchanged
        // state is passed as both the old and the new state.
        if (f_58857_ != null && !f_58857_.m_5776_()) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 2);
        }
        return true;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        Registres.acces();
        super.m_183515_(tag);
        ListTag liste = new ListTag();
        for (Parfum p : canettes) {
            liste.add(StringTag.m_129297_(p.id()));
        }
        tag.m_128365_("canettes", liste);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        Registres.acces();
        super.m_142466_(tag);
        // Clearing first makes a reload replace the list instead of appending to it.
        canettes.clear();
        for (Tag t : tag.m_128437_("canettes", 8)) {
            Parfum p = Parfum.depuis(t.m_7916_());
            // Unknown ids are dropped and entries past MAXIMUM are ignored, so a tag holding six
            // valid ids loads only the first four.
            if (p != null && canettes.size() < CanettesBlock.MAXIMUM) {
                canettes.add(p);
            }
        }
    }

    @Override
    public CompoundTag m_5995_() {
        Registres.acces();
        return m_187482_();
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
}
