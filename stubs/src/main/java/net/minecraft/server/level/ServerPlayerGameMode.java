// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerPlayerGameMode: the player's game mode and
// the server side of clicks: right click on a block, in the air, breaking a block (tests act through these).
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {
    protected final ServerPlayer f_9245_;
    private GameType gameModeForPlayer = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.f_9245_ = player;
    }

    public GameType m_9290_() {
        return gameModeForPlayer;
    }

    public boolean m_9295_() {
        return gameModeForPlayer == GameType.CREATIVE;
    }

    /** changeGameModeForPlayer: sets the mode and the player's abilities; false if unchanged. */
    public boolean m_143473_(GameType type) {
        if (type == gameModeForPlayer) return false;
        gameModeForPlayer = type;
        Abilities abilities = f_9245_.m_150110_();
        abilities.f_35937_ = type == GameType.CREATIVE;
        abilities.f_35938_ = type == GameType.SURVIVAL || type == GameType.CREATIVE;
        return true;
    }

    /**
     * useItemOn: the block's use, unless the player sneaks holding something; then, if that did not consume,
     * the held item's useOn (in creative the stack count is kept). A spectator does nothing.
     */
    public InteractionResult m_7179_(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        if (gameModeForPlayer == GameType.SPECTATOR) return InteractionResult.PASS;
        BlockState state = level.m_8055_(hit.m_82425_());
        boolean holding = !player.m_21205_().m_41619_() || !player.m_21206_().m_41619_();
        if (!(player.m_36341_() && holding)) {
            InteractionResult result = state.m_60664_(level, player, hand, hit);
            if (result.m_19077_()) return result;
        }
        if (stack.m_41619_()) return InteractionResult.PASS;
        UseOnContext context = new UseOnContext(player, hand, hit);
        if (m_9295_()) {
            int count = stack.m_41613_();
            InteractionResult result = stack.m_41661_(context);
            stack.m_41764_(count);
            return result;
        }
        return stack.m_41661_(context);
    }

    /**
     * useItem: the held item's use; the returned stack goes into the hand. Food and drinks start being used:
     * they finish after their use duration when the player ticks.
     */
    public InteractionResult m_6261_(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        if (gameModeForPlayer == GameType.SPECTATOR || stack.m_41619_()) return InteractionResult.PASS;
        int count = stack.m_41613_();
        InteractionResultHolder<ItemStack> holder = stack.m_41682_(level, player, hand);
        ItemStack result = holder.m_19095_();
        // Creative keeps its count; an emptied stack leaves the hand empty.
        if (m_9295_() && !result.m_41619_()) result.m_41764_(count);
        player.m_21008_(hand, result.m_41619_() ? ItemStack.f_41583_ : result);
        return holder.m_19089_();
    }

    /** destroyBlock: playerWillDestroy, the block removed (onRemove runs), then drops unless creative. */
    public boolean m_9280_(BlockPos pos) {
        Level level = f_9245_.m_9236_();
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_() || gameModeForPlayer == GameType.SPECTATOR || gameModeForPlayer == GameType.ADVENTURE) {
            return false;
        }
        BlockEntity entity = level.m_7702_(pos);
        Block block = state.m_60734_();
        block.m_5707_(level, pos, state, f_9245_);
        boolean removed = level.m_7471_(pos, false);
        if (removed && !m_9295_()) {
            Block.m_49881_(state, level, pos, entity, f_9245_, f_9245_.m_21205_().m_41777_());
        }
        return removed;
    }

    /** The stand-in's own pick block: the block's Forge getCloneItemStack for this hit. */
    public ItemStack pickBlock(BlockHitResult hit) {
        Level level = f_9245_.m_9236_();
        BlockPos pos = hit.m_82425_();
        BlockState state = level.m_8055_(pos);
        return state.m_60734_().getCloneItemStack(state, hit, level, pos, f_9245_);
    }
}
