// Stand-in for Minecraft 1.20.1's net.minecraft.core.RegistryAccess: the registries a game or world sees.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess {
    /** The stand-in's own: the access to BuiltInRegistries, the only registries the stand-in has. */
    RegistryAccess BUILT_IN = new RegistryAccess() {
        @Override
        public <E> Optional<Registry<E>> m_6632_(ResourceKey<? extends Registry<? extends E>> key) {
            return Optional.ofNullable(BuiltInRegistries.byKey(key));
        }
    };

    /** registry */
    <E> Optional<Registry<E>> m_6632_(ResourceKey<? extends Registry<? extends E>> key);

    default <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        return this.<E>m_6632_(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }
}
