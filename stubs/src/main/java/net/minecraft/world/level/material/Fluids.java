// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.material.Fluids: empty, water and flowing water, registered in
// BuiltInRegistries.FLUID when this class initialises.
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Registers only empty and the two water fluids; Minecraft also registers lava and flowing lava.
 */
public class Fluids {
    public static final Fluid f_76191_ = register("empty", new Fluid() {
        @Override
        protected boolean m_7444_(FluidState state) {
            return false;
        }
    });
    public static final FlowingFluid f_76192_ = register("flowing_water", new FlowingFluid(false) {});
    public static final FlowingFluid f_76193_ = register("water", new FlowingFluid(true) {});

    private static <T extends Fluid> T register(String id, T fluid) {
        return Registry.m_122965_(BuiltInRegistries.f_257020_, new ResourceLocation("minecraft", id), fluid);
    }
}
