// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.material.FlowingFluid: a fluid with a source and a flowing form
// (the stand-in does not make it flow).
package net.minecraft.world.level.material;

public abstract class FlowingFluid extends Fluid {
    private final boolean source;

    protected FlowingFluid(boolean source) {
        this.source = source;
    }

    @Override
    protected boolean m_7444_(FluidState state) {
        return source;
    }
}
