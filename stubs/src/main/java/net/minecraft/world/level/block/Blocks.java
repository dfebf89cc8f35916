// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.Blocks: the vanilla blocks the project and the stand-in use
// (terrain, water, chest, the showcase's blocks), registered in BuiltInRegistries.BLOCK when this class initialises.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluids;

public class Blocks {
    public static final Block f_50016_ = register("air", new AirBlock(BlockBehaviour.Properties.m_284310_().m_60910_().m_222994_()));
    /**
     * Properties here keeps only the collision and loot-table flags, so these strengths have no
     * effect, unlike vanilla, where they set break time and blast resistance.
     */
    public static final Block f_50069_ = register("stone", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(1.5F)));
    public static final Block f_50440_ = register("grass_block", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.6F)));
    public static final Block f_50493_ = register("dirt", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.5F)));
    public static final Block f_50470_ = register("smooth_stone", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(2.0F)));
    public static final Block f_50287_ = register("white_terracotta", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(1.25F)));
    public static final Block f_49990_ = register("water", new LiquidBlock(Fluids.f_76193_,
            BlockBehaviour.Properties.m_284310_().m_60910_().m_60978_(100.0F).m_222994_()));
    public static final Block f_50087_ = register("chest", new ChestBlock(BlockBehaviour.Properties.m_284310_().m_60978_(2.5F),
            () -> BlockEntityType.f_58918_));

    private static Block register(String id, Block block) {
        return Registry.m_122965_(BuiltInRegistries.f_256975_, new ResourceLocation("minecraft", id), block);
    }
}
