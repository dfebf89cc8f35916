// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.material.Fluid: a fluid type with its (single) fluid state and tags.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagContents;
import net.minecraft.tags.TagKey;

public abstract class Fluid {
    private final FluidState defaultState = new FluidState(this);

    public final FluidState m_76145_() {
        return defaultState;
    }

    /** Whether a state of this fluid is a source; every fluid here is, but the empty fluid and flowing ones. */
    protected boolean m_7444_(FluidState state) {
        return true;
    }

    @Deprecated
    public boolean m_205067_(TagKey<Fluid> tag) {
        return TagContents.contains(tag, this);
    }

    @Override
    public String toString() {
        return "Fluid{" + BuiltInRegistries.f_257020_.m_7981_(this) + "}";
    }
}
