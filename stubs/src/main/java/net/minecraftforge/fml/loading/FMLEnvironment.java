// Stand-in for Forge 1.20.1's net.minecraftforge.fml.loading.FMLEnvironment: the physical side
// (the stand-in always runs the client with its integrated server).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static final Dist dist = Dist.CLIENT;
}
