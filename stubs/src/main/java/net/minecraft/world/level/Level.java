// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.Level: block states by position (a flat terrain below y 64 where
// nothing was set), block entities, vanilla's order of block changes and neighbour updates, entities, time, rules and random.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class Level implements LevelAccessor {
    /** The stand-in's own: build height, and the top of the flat terrain (grass at 63, dirt 60-62, stone down to -64). */
    public static final int MIN_Y = -64, MAX_Y = 320, SURFACE_Y = 63;

    public final boolean f_46443_;
    protected final RandomSource f_46441_ = RandomSource.m_216327_();
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected final GameRules gameRules = new GameRules();
    protected long gameTime, dayTime;
    protected boolean raining, thundering;
    protected BlockPos spawnPos = new BlockPos(0, SURFACE_Y + 1, 0);
    /** The stand-in's own: told of every m_7260_ (the client mirror listens here). */
    public final List<BlockUpdateListener> blockUpdateListeners = new CopyOnWriteArrayList<>();

    /** The stand-in's own constructor: the real one takes level data, dimension and profiler. */
    protected Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    /** The stand-in's own: a listener of block updates sent to clients (flags as in m_7731_). */
    public interface BlockUpdateListener {
        void blockUpdated(Level level, BlockPos pos, BlockState oldState, BlockState newState, int flags);
    }

    private static boolean outside(BlockPos pos) {
        return pos.m_123342_() < MIN_Y || pos.m_123342_() >= MAX_Y;
    }

    private static BlockState terrain(int y) {
        if (y > SURFACE_Y || y < MIN_Y) {
            return Blocks.f_50016_.m_49966_();
        }
        return (y == SURFACE_Y ? Blocks.f_50440_ : y >= SURFACE_Y - 3 ? Blocks.f_50493_ : Blocks.f_50069_).m_49966_();
    }

    @Override
    public boolean m_5776_() {
        return f_46443_;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = states.get(pos);
        return state != null ? state : terrain(pos.m_123342_());
    }

    @Override
    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60819_();
    }

    /** The block entity at pos; created on demand when the block there has one. */
    @Nullable
    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        BlockEntity be = blockEntities.get(pos);
        if (be != null && !be.m_58901_()) {
            return be;
        }
        blockEntities.remove(pos);
        BlockState state = m_8055_(pos);
        be = state.m_60734_() instanceof EntityBlock block ? block.m_142194_(pos.m_7949_(), state) : null;
        if (be != null) {
            m_151523_(be);
        }
        return be;
    }

    /** setBlockEntity: puts the block entity in place of any other at its position, if the block there has one. */
    public void m_151523_(BlockEntity be) {
        BlockPos pos = be.m_58899_();
        if (m_8055_(pos).m_155947_()) {
            be.m_142339_(this);
            be.m_6339_();
            BlockEntity old = blockEntities.put(pos, be);
            if (old != null && old != be) {
                old.m_7651_();
            }
        }
    }

    public void m_46747_(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) {
            be.m_7651_();
        }
    }

    /** The stand-in's own: the block entities in the order they were added. */
    public List<BlockEntity> blockEntities() {
        return new ArrayList<>(blockEntities.values());
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        return m_6933_(pos, state, flags, 512);
    }

    /**
     * Vanilla's order: the state is stored, the old block's onRemove (server), the new block's onPlace (server), then the
     * block entity is made or given the new state; then clients are sent the change (flag 2), neighbours are told (flag 1)
     * and the six neighbours' shapes are updated (unless flag 16), a neighbour turning to air being destroyed with drops.
     */
    public boolean m_6933_(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        BlockState old = m_8055_(pos);
        if (outside(pos) || old == state) {
            return false;
        }
        pos = pos.m_7949_();
        Block block = state.m_60734_();
        boolean moved = (flags & 64) != 0;
        states.put(pos, state);
        if (!f_46443_) {
            old.m_60753_(this, pos, state, moved);
        } else if (old.m_155947_() && (!old.m_60713_(block) || !state.m_155947_())) {
            m_46747_(pos);
        }
        if (!m_8055_(pos).m_60713_(block)) {
            return false;
        }
        if (!f_46443_) {
            state.m_60696_(this, pos, old, moved);
        }
        BlockEntity be = state.m_155947_() ? m_7702_(pos) : null;
        if (be != null) {
            be.m_155250_(state);
        }
        if (m_8055_(pos) == state) {
            if ((flags & 2) != 0) {
                m_7260_(pos, old, state, flags);
            }
            if ((flags & 1) != 0) {
                m_46672_(pos, old.m_60734_());
            }
            if ((flags & 16) == 0 && recursionLeft > 0) {
                updateNeighbourShapes(pos, state, flags & ~34, recursionLeft - 1);
            }
        }
        return true;
    }

    private void updateNeighbourShapes(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        for (Direction dir : Direction.values()) {
            BlockPos other = pos.m_121945_(dir);
            BlockState before = m_8055_(other);
            BlockState after = before.m_60728_(dir.m_122424_(), state, this, other, pos);
            if (after != before && !after.m_60795_()) {
                m_6933_(other, after, flags & ~32, recursionLeft);
            } else if (after != before && !f_46443_) {
                m_7740_(other, (flags & 32) == 0, null, recursionLeft);
            }
        }
    }

    @Override
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3 | (isMoving ? 64 : 0));
    }

    @Override
    public boolean m_7740_(BlockPos pos, boolean dropBlock, @Nullable Entity entity, int recursionLeft) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) {
            return false;
        }
        if (dropBlock) {
            BlockEntity be = state.m_155947_() ? m_7702_(pos) : null;
            Block.m_49881_(state, this, pos, be, entity, ItemStack.f_41583_);
        }
        return m_6933_(pos, Blocks.f_50016_.m_49966_(), 3, recursionLeft);
    }

    public void m_46672_(BlockPos pos, Block block) {
        for (Direction dir : Direction.values()) {
            m_46586_(pos.m_121945_(dir), block, pos);
        }
    }

    public void m_46586_(BlockPos pos, Block block, BlockPos fromPos) {
        if (!f_46443_) {
            m_8055_(pos).m_60690_(this, pos, block, fromPos, false);
        }
    }

    /** Tells the stand-in's listeners (the client mirror); the real host sends the change to the clients. */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        for (BlockUpdateListener listener : blockUpdateListeners) {
            listener.blockUpdated(this, pos, oldState, newState, flags);
        }
    }

    /** Runs the ticker of each block entity whose block gives one (EntityBlock.m_142354_). */
    protected void m_46463_() {
        for (BlockEntity be : blockEntities()) {
            BlockPos pos = be.m_58899_();
            if (!be.m_58901_() && blockEntities.get(pos) == be) {
                BlockState state = m_8055_(pos);
                if (state.m_60734_() instanceof EntityBlock entityBlock && be.m_58903_().m_155262_(state)) {
                    tick(entityBlock, state, be, be.m_58903_());
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tick(EntityBlock block, BlockState state, BlockEntity be, BlockEntityType<T> type) {
        BlockEntityTicker<T> ticker = block.m_142354_(this, state, type);
        if (ticker != null) {
            ticker.m_155252_(this, be.m_58899_(), state, (T) be);
        }
    }

    /** The stand-in's own: ticks each entity, then forgets the removed ones. */
    protected void tickEntities() {
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.m_213877_()) {
                entity.m_8119_();
            }
        }
        entities.removeIf(Entity::m_213877_);
    }

    @Override
    public boolean m_7967_(Entity entity) {
        return entities.contains(entity) || entities.add(entity);
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (!entity.m_213877_() && type.isInstance(entity) && entity.m_20191_().m_82381_(box)) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** No living entity (spectators aside) stands where the state's collision shape would be. */
    public boolean m_45752_(BlockState state, BlockPos pos, CollisionContext ctx) {
        VoxelShape shape = state.m_60742_(this, pos, ctx);
        if (shape.m_83281_()) {
            return true;
        }
        for (AABB part : shape.m_83299_()) {
            AABB box = part.m_82386_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            for (Entity entity : entities) {
                if (entity instanceof LivingEntity && !entity.m_213877_() && !entity.m_5833_() && entity.m_20191_().m_82381_(box)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Height of the column: one above its highest block (ocean floor kinds skip liquids). */
    @Override
    public int m_6924_(Heightmap.Types type, int x, int z) {
        boolean skipFluids = type == Heightmap.Types.OCEAN_FLOOR || type == Heightmap.Types.OCEAN_FLOOR_WG;
        for (int y = MAX_Y - 1; y >= MIN_Y; y--) {
            BlockState state = m_8055_(new BlockPos(x, y, z));
            if (!state.m_60795_() && !(skipFluids && !state.m_60819_().m_76178_())) {
                return y + 1;
            }
        }
        return MIN_Y;
    }

    public BlockPos m_220360_() {
        return spawnPos;
    }

    public long m_46467_() {
        return gameTime;
    }

    public long m_46468_() {
        return dayTime;
    }

    public GameRules m_46469_() {
        return gameRules;
    }

    public boolean m_46471_() {
        return raining;
    }

    public boolean m_46470_() {
        return thundering;
    }

    @Override
    public RandomSource m_213780_() {
        return f_46441_;
    }

    @Nullable
    @Override
    public MinecraftServer m_7654_() {
        return null;
    }

    public abstract RecipeManager m_7465_();

    /** The stand-in plays no sound (nor the next). */
    @Override
    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /** Particles are only drawn by a real client; the stand-in's frame has none. */
    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
    }
}
