// Stand-in for Minecraft 1.20.1's net.minecraft.core.registries.BuiltInRegistries: the game's registries.
// BLOCK, ITEM and FLUID answer their default (air, air, empty) for unknown ids. SRG names of the others are not in
// noms-hote.tsv (given as remembered).
package net.minecraft.core.registries;

import javax.annotation.Nullable;
import net.minecraft.core.DefaultedMappedRegistry;
import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.decoration.PaintingVariant;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;

public final class BuiltInRegistries {
    /** REGISTRY: every registry below, by its key's id. */
    public static final MappedRegistry<Registry<?>> f_257047_ =
            new MappedRegistry<>(ResourceKey.m_135788_(new ResourceLocation("minecraft", "root")));
    public static final DefaultedRegistry<Block> f_256975_ =
            add(new DefaultedMappedRegistry<>("minecraft:air", Registries.f_256747_));
    public static final DefaultedRegistry<Item> f_257033_ =
            add(new DefaultedMappedRegistry<>("minecraft:air", Registries.f_256913_));
    public static final DefaultedRegistry<Fluid> f_257020_ =
            add(new DefaultedMappedRegistry<>("minecraft:empty", Registries.f_256808_));
    public static final Registry<BlockEntityType<?>> f_257049_ = add(new MappedRegistry<>(Registries.f_256922_));
    public static final Registry<MenuType<?>> f_256818_ = add(new MappedRegistry<>(Registries.f_256798_));
    public static final Registry<CreativeModeTab> f_279662_ = add(new MappedRegistry<>(Registries.f_279569_));
    public static final Registry<PaintingVariant> f_256791_ = add(new MappedRegistry<>(Registries.f_256836_));

    private BuiltInRegistries() {
    }

    @SuppressWarnings("unchecked")
    private static <R extends Registry<?>> R add(R registry) {
        f_257047_.register((ResourceKey<Registry<?>>) (ResourceKey<?>) registry.m_123023_(), registry);
        return registry;
    }

    /** The stand-in's own: the registry with this key, or null. */
    @SuppressWarnings("unchecked")
    @Nullable
    public static <T> Registry<T> byKey(ResourceKey<? extends Registry<? extends T>> key) {
        return (Registry<T>) f_257047_.m_7745_(key.m_135782_());
    }
}
