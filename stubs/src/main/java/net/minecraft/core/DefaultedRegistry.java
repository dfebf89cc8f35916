// Stand-in for Minecraft 1.20.1's net.minecraft.core.DefaultedRegistry: a registry with a default value.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface DefaultedRegistry<T> extends Registry<T> {
    ResourceLocation m_122315_();
}
