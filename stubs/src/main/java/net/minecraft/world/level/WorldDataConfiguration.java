// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.WorldDataConfiguration: data packs and features of a world
// (the stand-in has only the default).
package net.minecraft.world.level;

public class WorldDataConfiguration {
    public static final WorldDataConfiguration f_244649_ = new WorldDataConfiguration();
}
