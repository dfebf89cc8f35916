// Stand-in for Minecraft 1.20.1's net.minecraft.world.flag.FeatureFlagSet: the stand-in has no experimental
// features, so every set is the single empty one.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
    private static final FeatureFlagSet EMPTY = new FeatureFlagSet();

    private FeatureFlagSet() {
    }

    public static FeatureFlagSet m_246902_() {
        return EMPTY;
    }
}
