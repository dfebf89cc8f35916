// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.BlockItem: places its block (placement state,
// canSurvive, setBlock, the stack's BlockEntityTag loaded into the new block entity, setPlacedBy, shrink).
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;

/**
 * Unlike Minecraft, placing applies no BlockStateTag from the stack, plays no sound and emits no
 * game event.
 */
public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        Item.f_41373_.put(block, this);
    }

    @Override
    public String m_5524_() {
        return block.m_7705_();
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        return m_40576_(new BlockPlaceContext(context));
    }

    public InteractionResult m_40576_(BlockPlaceContext ctx) {
        if (!ctx.m_7059_()) return InteractionResult.FAIL;
        BlockState state = m_5965_(ctx);
        if (state == null) return InteractionResult.FAIL;
        if (!m_7429_(ctx, state)) return InteractionResult.FAIL;
        BlockPos pos = ctx.m_8083_();
        Level level = ctx.m_43725_();
        Player player = ctx.m_43723_();
        ItemStack stack = ctx.m_43722_();
        BlockState placed = level.m_8055_(pos);
        if (placed.m_60713_(state.m_60734_())) {
            m_7274_(pos, level, player, stack, placed);
            placed.m_60734_().m_6402_(level, pos, placed, player, stack);
        }
        if (player == null || !player.m_150110_().f_35937_) stack.m_41774_(1);
        return InteractionResult.m_19078_(level.m_5776_());
    }

    @Nullable
    protected BlockState m_5965_(BlockPlaceContext ctx) {
        BlockState state = block.m_5573_(ctx);
        return state != null && m_40610_(ctx, state) ? state : null;
    }

    /** canPlace: the state survives there and no entity is in the way. */
    protected boolean m_40610_(BlockPlaceContext ctx, BlockState state) {
        Player player = ctx.m_43723_();
        // Without a player the obstruction test is skipped, where Minecraft runs it with an empty
        // collision context.
        return state.m_60710_(ctx.m_43725_(), ctx.m_8083_())
                && (player == null || ctx.m_43725_().m_45752_(state, ctx.m_8083_(), CollisionContext.m_82750_(player)));
    }

    protected boolean m_7429_(BlockPlaceContext ctx, BlockState state) {
        return ctx.m_43725_().m_7731_(ctx.m_8083_(), state, 11);
    }

    protected boolean m_7274_(BlockPos pos, Level level, @Nullable Player player, ItemStack stack, BlockState state) {
        return m_40582_(level, player, pos, stack);
    }

    /** updateCustomBlockEntityTag: merges the stack's BlockEntityTag into the placed block entity (server). */
    public static boolean m_40582_(Level level, @Nullable Player player, BlockPos pos, ItemStack stack) {
        CompoundTag data = stack.m_41737_("BlockEntityTag");
        // Minecraft also refuses operator-only block entity data from a player who is not an
        // operator; there is no such check here.
        if (data == null || level.m_5776_()) return false;
        BlockEntity entity = level.m_7702_(pos);
        if (entity == null) return false;
        CompoundTag before = entity.m_187482_();
        CompoundTag merged = before.m_6426_().m_128391_(data);
        if (merged.equals(before)) return false;
        entity.m_142466_(merged);
        entity.m_6596_();
        return true;
    }
}
