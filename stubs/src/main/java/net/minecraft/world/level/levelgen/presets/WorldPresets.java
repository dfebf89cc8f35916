// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.presets.WorldPresets: the preset keys used. The
// stand-in registers no presets: WorldOpenFlows makes its one flat world without asking a preset for dimensions.
package net.minecraft.world.level.levelgen.presets;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class WorldPresets {
    public static final ResourceKey<WorldPreset> f_226438_ =
            ResourceKey.m_135785_(Registries.f_256729_, new ResourceLocation("minecraft", "flat"));
}
