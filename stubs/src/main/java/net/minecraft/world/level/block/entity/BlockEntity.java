// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.entity.BlockEntity (with Forge's IForgeBlockEntity):
// data kept at a block position, saved and loaded as NBT, sent to the client as an update tag.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.extensions.IForgeBlockEntity;

public abstract class BlockEntity implements IForgeBlockEntity {
    private final BlockEntityType<?> type;
    @Nullable
    protected Level f_58857_;
    protected final BlockPos f_58858_;
    protected boolean f_58859_;
    private BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos.m_7949_();
        this.blockState = state;
    }

    /**
     * Forge's load also reads ForgeData and ForgeCaps from the tag, but this base reads nothing.
     */
    public void m_142466_(CompoundTag tag) {
    }

    protected void m_183515_(CompoundTag tag) {
    }

    /**
     * Forge also writes ForgeCaps and ForgeData here, but this stub writes only what the subclass
     * hook adds.
     */
    public final CompoundTag m_187482_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    public final CompoundTag m_187481_() {
        CompoundTag tag = m_187482_();
        m_187468_(tag, type);
        return tag;
    }

    public final CompoundTag m_187480_() {
        CompoundTag tag = m_187481_();
        tag.m_128405_("x", f_58858_.m_123341_());
        tag.m_128405_("y", f_58858_.m_123342_());
        tag.m_128405_("z", f_58858_.m_123343_());
        return tag;
    }

    public static void m_187468_(CompoundTag tag, BlockEntityType<?> type) {
        ResourceLocation id = BlockEntityType.m_58954_(type);
        if (id == null) {
            throw new RuntimeException(type + " is missing a mapping! This is a bug!");
        }
        tag.m_128359_("id", id.toString());
    }

    /** Vanilla marks the chunk for saving and updates comparators; the stand-in saves no chunks and has no comparators. */
    public void m_6596_() {
    }

    public BlockPos m_58899_() {
        return f_58858_;
    }

    @Nullable
    public Level m_58904_() {
        return f_58857_;
    }

    public void m_142339_(Level level) {
        this.f_58857_ = level;
    }

    public BlockState m_58900_() {
        return blockState;
    }

    @Deprecated
    public void m_155250_(BlockState state) {
        this.blockState = state;
    }

    public BlockEntityType<?> m_58903_() {
        return type;
    }

    public void m_7651_() {
        this.f_58859_ = true;
    }

    public boolean m_58901_() {
        return f_58859_;
    }

    public void m_6339_() {
        this.f_58859_ = false;
    }

    public CompoundTag m_5995_() {
        return new CompoundTag();
    }

    @Nullable
    public Packet<ClientGamePacketListener> m_58483_() {
        return null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + BuiltInRegistries.f_257049_.m_7981_(type) + " at " + f_58858_ + "}";
    }
}
