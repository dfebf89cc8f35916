// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.Block: block states, item link, name, drops, placement hooks,
// and Forge's IForgeBlock.getCloneItemStack.
package net.minecraft.world.level.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour implements ItemLike {
    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        this.f_49792_ = builder.m_61101_(Block::m_49966_, BlockState::new);
        m_49959_(f_49792_.m_61090_());
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    }

    protected final void m_49959_(BlockState state) {
        this.defaultState = state;
    }

    public final BlockState m_49966_() {
        return defaultState;
    }

    public StateDefinition<Block, BlockState> m_49965_() {
        return f_49792_;
    }

    /** A box in sixteenths of a block. */
    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.m_83048_(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
    }

    /** True when the face of the block at pos towards dir has a solid part over the face's centre (2 x 2 sixteenths). */
    public static boolean m_49863_(LevelReader level, BlockPos pos, Direction dir) {
        double lo = 7 / 16.0, hi = 9 / 16.0;
        // Each box of the outline is tested on its own, so a centre covered only by two boxes
        // together fails here, while vanilla tests the union of the block's support shape on that
        // face.
        for (AABB b : level.m_8055_(pos).m_60808_(level, pos).m_83299_()) {
            double[] min = {b.f_82288_, b.f_82289_, b.f_82290_};
            double[] max = {b.f_82291_, b.f_82292_, b.f_82293_};
            int axis = dir.m_122434_().ordinal();
            boolean touches = dir.m_122429_() + dir.m_122430_() + dir.m_122431_() > 0 ? max[axis] >= 1 : min[axis] <= 0;
            boolean covers = true;
            for (int a = 0; a < 3; a++) {
                if (a != axis && (min[a] > lo || max[a] < hi)) {
                    covers = false;
                }
            }
            if (touches && covers) {
                return true;
            }
        }
        return false;
    }

    /** The block item that places this block, or air. */
    @Override
    public Item m_5456_() {
        return Item.m_41439_(this);
    }

    public String m_7705_() {
        ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(this);
        return "block." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
    }

    public MutableComponent m_49954_() {
        return Component.m_237115_(m_7705_());
    }

    @Nullable
    public BlockState m_5573_(BlockPlaceContext ctx) {
        return m_49966_();
    }

    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
    }

    /** Vanilla only shows break particles and wakes sculk here; the stand-in has neither. */
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
    }

    public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
        return new ItemStack(this);
    }

    /** Forge's IForgeBlock pick-block entry point. */
    public ItemStack getCloneItemStack(BlockState state, HitResult target, BlockGetter level, BlockPos pos, Player player) {
        return m_7397_(level, pos, state);
    }

    public static void m_49881_(BlockState state, Level level, BlockPos pos, @Nullable BlockEntity be, @Nullable Entity entity, ItemStack tool) {
        if (level instanceof ServerLevel server) {
            // The stand-in's loot tables read only the block entity (neither the breaker nor the tool).
            LootParams.Builder params = new LootParams.Builder(server).m_287289_(LootContextParams.f_81462_, be);
            // Vanilla follows the drops with spawnAfterBreak, which can drop experience, but
            // nothing follows them here.
            for (ItemStack stack : state.m_287290_(params)) {
                m_49840_(level, pos, stack);
            }
        }
    }

    /** Spawns the stack as an item entity in the middle of the block. */
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        // Vanilla also skips the drop when the doTileDrops game rule is off, scatters the spawn
        // point randomly and sets a pickup delay, and this stub does none of these.
        if (!level.m_5776_() && !stack.m_41619_()) {
            level.m_7967_(new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack));
        }
    }

    @Override
    public String toString() {
        return "Block{" + BuiltInRegistries.f_256975_.m_7981_(this) + "}";
    }
}
