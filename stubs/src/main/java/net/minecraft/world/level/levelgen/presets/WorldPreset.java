// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.presets.WorldPreset: a kind of world to create (the
// stand-in has one world shape: its flat terrain).
package net.minecraft.world.level.levelgen.presets;

import net.minecraft.world.level.levelgen.WorldDimensions;

public class WorldPreset {
    public WorldDimensions m_247748_() {
        return new WorldDimensions();
    }
}
