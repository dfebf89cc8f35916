// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.BlockBehaviour: a block's overridable behaviour (drops read from
// its loot table JSON), its Properties builder, and BlockStateBase whose members hand each call to the block with the state.
package net.minecraft.world.level.block.state;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.AirBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;

    public BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
    }

    /** Drops the block entity when the block really changes (not on a state change of the same block). */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (state.m_155947_() && !state.m_60713_(newState.m_60734_())) {
            level.m_46747_(pos);
        }
    }

    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return state;
    }

    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean movedByPiston) {
    }

    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        return true;
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return Shapes.m_83144_();
    }

    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // The caller's context reaches the outline shape here, while vanilla ignores it and asks
        // for the shape with an empty context.
        return properties.hasCollision ? state.m_60651_(level, pos, ctx) : Shapes.m_83040_();
    }

    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    /** Air and liquids give way; a block also gives way to nothing held but itself (vanilla's rule for replaceable blocks). */
    public boolean m_6864_(BlockState state, BlockPlaceContext ctx) {
        return state.m_247087_() && (ctx.m_43722_().m_41619_() || ctx.m_43722_().m_41720_() != ((Block) this).m_5456_());
    }

    public FluidState m_5888_(BlockState state) {
        return Fluids.f_76191_.m_76145_();
    }

    /**
     * Drops come from the block's loot table data/<ns>/loot_tables/blocks/<path>.json on the class path: one stack per
     * "minecraft:item" entry of each pool (functions and conditions are ignored); none without a file or table.
     */
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder params) {
        List<ItemStack> drops = new ArrayList<>();
        ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_((Block) this);
        if (!properties.hasLootTable || id == null) {
            return drops;
        }
        String name = "data/" + id.m_135827_() + "/loot_tables/blocks/" + id.m_135815_() + ".json";
        // Vanilla takes the table from the server's loaded loot data, where data packs can
        // override it, but this stub reads only the class-path file.
        URL url = BlockBehaviour.class.getClassLoader().getResource(name);
        if (url == null) {
            return drops;
        }
        try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            JsonObject table = JsonParser.parseReader(r).getAsJsonObject();
            for (JsonElement pool : table.has("pools") ? table.getAsJsonArray("pools") : new JsonArray()) {
                for (JsonElement e : pool.getAsJsonObject().getAsJsonArray("entries")) {
                    JsonObject entry = e.getAsJsonObject();
                    // Only direct item entries count here. Vanilla would expand alternatives,
                    // group, sequence and tag entries and honour each pool's rolls, so those give
                    // nothing in this stub.
                    if ("minecraft:item".equals(entry.get("type").getAsString())) {
                        ItemStack stack = new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(entry.get("name").getAsString())));
                        if (!stack.m_41619_()) {
                            drops.add(stack);
                        }
                    }
                }
            }
        } catch (Exception e) {
            org.slf4j.LoggerFactory.getLogger(BlockBehaviour.class).warn("Could not read loot table {}", name, e);
        }
        return drops;
    }

    public static class Properties {
        // Colour, strength, sound, occlusion and push reaction are not kept: nothing in the stand-in reads them.
        boolean hasCollision = true;
        boolean hasLootTable = true;

        public static Properties m_284310_() {
            return new Properties();
        }

        public Properties m_284180_(MapColor color) {
            return this;
        }

        public Properties m_60978_(float strength) {
            return this;
        }

        public Properties m_60918_(SoundType sound) {
            return this;
        }

        public Properties m_60955_() {
            return this;
        }

        public Properties m_60910_() {
            this.hasCollision = false;
            return this;
        }

        public Properties m_222994_() {
            this.hasLootTable = false;
            return this;
        }

        public Properties m_278166_(PushReaction reaction) {
            return this;
        }
    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, Map<net.minecraft.world.level.block.state.properties.Property<?>, Comparable<?>> values) {
            super(owner, values);
        }

        protected abstract BlockState m_7160_();

        public Block m_60734_() {
            return f_61112_;
        }

        public boolean m_60713_(Block block) {
            return f_61112_ == block;
        }

        public boolean m_60795_() {
            return f_61112_ instanceof AirBlock;
        }

        public boolean m_155947_() {
            return f_61112_ instanceof EntityBlock;
        }

        /** Replaceable: air and liquids. */
        public boolean m_247087_() {
            // The block's class decides this here. Vanilla reads a replaceable flag set in
            // Properties, so blocks such as tall grass and vines also qualify there.
            return m_60795_() || f_61112_ instanceof LiquidBlock;
        }

        public boolean m_60629_(BlockPlaceContext ctx) {
            return f_61112_.m_6864_(m_7160_(), ctx);
        }

        public boolean m_60710_(LevelReader level, BlockPos pos) {
            return f_61112_.m_7898_(m_7160_(), level, pos);
        }

        public FluidState m_60819_() {
            return f_61112_.m_5888_(m_7160_());
        }

        public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
            return f_61112_.m_6227_(m_7160_(), level, hit.m_82425_(), player, hand, hit);
        }

        public void m_60696_(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
            f_61112_.m_6807_(m_7160_(), level, pos, oldState, movedByPiston);
        }

        public void m_60753_(Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
            f_61112_.m_6810_(m_7160_(), level, pos, newState, movedByPiston);
        }

        public BlockState m_60728_(Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
            return f_61112_.m_7417_(m_7160_(), direction, neighborState, level, pos, neighborPos);
        }

        public void m_60690_(Level level, BlockPos pos, Block block, BlockPos fromPos, boolean movedByPiston) {
            f_61112_.m_6861_(m_7160_(), level, pos, block, fromPos, movedByPiston);
        }

        public VoxelShape m_60808_(BlockGetter level, BlockPos pos) {
            return m_60651_(level, pos, CollisionContext.m_82749_());
        }

        public VoxelShape m_60651_(BlockGetter level, BlockPos pos, CollisionContext ctx) {
            return f_61112_.m_5940_(m_7160_(), level, pos, ctx);
        }

        public VoxelShape m_60742_(BlockGetter level, BlockPos pos, CollisionContext ctx) {
            return f_61112_.m_5939_(m_7160_(), level, pos, ctx);
        }

        public List<ItemStack> m_287290_(LootParams.Builder params) {
            return f_61112_.m_49635_(m_7160_(), params);
        }
    }
}
