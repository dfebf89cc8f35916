// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.WorldDimensions: the dimensions of a new world (the
// stand-in always makes one overworld, so this holds nothing).
package net.minecraft.world.level.levelgen;

public class WorldDimensions {
}
