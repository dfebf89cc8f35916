// Stand-in for Minecraft 1.20.1's net.minecraft.core.MappedRegistry: a registry kept in maps, in registration order.
package net.minecraft.core;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /** The stand-in's own form of WritableRegistry.register(key, value, lifecycle); a taken id is refused. */
    public synchronized void register(ResourceKey<T> id, T value) {
        // Nothing is ever frozen in this stub, so registering works at any time, while the game's
        // MappedRegistry refuses writes once frozen.
        if (byId.putIfAbsent(id.m_135782_(), value) != null) {
            throw new IllegalStateException("Adding duplicate key '" + id + "' to registry " + key.m_135782_());
        }
        ids.put(value, id.m_135782_());
    }

    @Override
    public ResourceKey<? extends Registry<T>> m_123023_() {
        return key;
    }

    @Nullable
    @Override
    public ResourceLocation m_7981_(T value) {
        return ids.get(value);
    }

    @Nullable
    @Override
    public T m_7745_(@Nullable ResourceLocation id) {
        return byId.get(id);
    }

    @Override
    public Optional<T> m_6612_(@Nullable ResourceLocation id) {
        return Optional.ofNullable(byId.get(id));
    }

    @Override
    public boolean m_7804_(ResourceLocation id) {
        return byId.containsKey(id);
    }

    @Override
    public Set<ResourceLocation> m_6566_() {
        return Collections.unmodifiableSet(byId.keySet());
    }

    @Override
    public Iterator<T> iterator() {
        return Collections.unmodifiableCollection(byId.values()).iterator();
    }

    @Override
    public String toString() {
        return "Registry[" + key.m_135782_() + "]";
    }
}
