// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.WorldOptions: seed and generation options of a new world.
package net.minecraft.world.level.levelgen;

public class WorldOptions {
    /** The stand-in's world is always its flat terrain, so the options are not kept. */
    public WorldOptions(long seed, boolean generateStructures, boolean generateBonusChest) {
    }
}
