// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.presets.WorldPresets: the preset keys used; each preset
// is registered in the stand-in's BuiltInRegistries.WORLD_PRESET when this class initialises.
package net.minecraft.world.level.levelgen.presets;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class WorldPresets {
    public static final ResourceKey<WorldPreset> f_226438_ = register("flat");

    private static ResourceKey<WorldPreset> register(String id) {
        ResourceKey<WorldPreset> key = ResourceKey.m_135785_(Registries.f_256729_, new ResourceLocation("minecraft", id));
        Registry.m_194579_(BuiltInRegistries.WORLD_PRESET, key, new WorldPreset());
        return key;
    }
}
