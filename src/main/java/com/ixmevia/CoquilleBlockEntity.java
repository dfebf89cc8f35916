/*
 * Stores and persists the anchor position that a shell cell points back to, and looks up the
 * MachineBlockEntity there. The anchor is written to NBT and included in the update tag and
 * packet, so clients can resolve the same machine.
 */
package com.ixmevia;

import com.morecubic.port1201.Objets;
import com.morecubic.port1201.Registres;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Retient l'ancrage de la machine que la coquille représente.
 */
public class CoquilleBlockEntity extends BlockEntity
{
    /**
     * This default stays until ancrer runs or a saved anchor is loaded.
     */
    private BlockPos ancrage = BlockPos.f_121853_;

    public CoquilleBlockEntity(BlockPos ou, BlockState etat)
    {
        super(Soda.COQUILLE_BE.get(), ou, etat);
    }

    public BlockPos ancrage()
    {
        return ancrage;
    }

    public void ancrer(BlockPos ancrage)
    {
        // Marking the entity changed ensures the new anchor gets saved.
        this.ancrage = ancrage.m_7949_();
        m_6596_();
    }

    @Nullable
    public MachineBlockEntity machine()
    {
        // Returns null when the entity has no level yet or the anchor holds no MachineBlockEntity.
        return f_58857_ != null && f_58857_.m_7702_(ancrage) instanceof MachineBlockEntity m ? m : null;
    }

    @Override
    protected void m_183515_(CompoundTag donnees)
    {
        Registres.acces();
        super.m_183515_(donnees);
        donnees.m_128365_("ancrage", NbtUtils.m_129224_(ancrage));
    }

    @Override
    public void m_142466_(CompoundTag donnees)
    {
        Registres.acces();
        super.m_142466_(donnees);
        // A tag without a readable anchor leaves the current value unchanged.
        Objets.lirePos(donnees, "ancrage").ifPresent(p -> ancrage = p);
    }

    /**
     * The update tag carries the full saved data, anchor included, for clients.
     */
    @Override
    public CompoundTag m_5995_()
    {
        Registres.acces();
        return m_187482_();
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_()
    {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
}
