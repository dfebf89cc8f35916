// The stand-in's own (no such class in Forge 1.20.1): the FML stand-in that loads the mods found on the
// class path and posts their lifecycle events, in Forge's order.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceScan;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class StandInLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger("StandInLoader");
    private static final Pattern MOD_ID = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"");
    /** Mod id -> its mod bus, in loading order. */
    private static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();
    /** Extra models asked for in ModelEvent.RegisterAdditional. */
    public static final Set<ResourceLocation> ADDITIONAL_MODELS = new LinkedHashSet<>();
    private static boolean loaded;
    private static boolean clientDone;

    private StandInLoader() {
    }

    /** Finds and constructs the mods, then posts the registry events and common setup. Runs once. */
    public static synchronized void loadMods() {
        if (loaded) return;
        loaded = true;
        // vanilla content registers itself in the static init of these classes
        Objects.hash(Blocks.f_50016_, Items.f_41852_, Fluids.f_76191_);
        for (URL root : ResourceScan.roots("META-INF/mods.toml")) {
            List<String> ids = modIds(root);
            for (Class<?> type : classesAnnotated(root, Mod.class)) {
                String id = type.getAnnotation(Mod.class).value();
                if (ids.contains(id) && !MOD_BUSES.containsKey(id)) construct(id, type);
            }
        }
        for (Map.Entry<ResourceKey<? extends Registry<?>>, Registry<?>> registry : registries().entrySet()) {
            postAll(() -> new RegisterEvent(registry.getKey(), registry.getValue()));
        }
        postAll(FMLCommonSetupEvent::new);
        LOGGER.info("Loaded mods {}", MOD_BUSES.keySet());
    }

    /** Client setup: FMLClientSetupEvent, then renderers and extra models. Runs once, after loadMods. */
    public static synchronized void clientSetup() {
        if (clientDone) return;
        clientDone = true;
        postAll(FMLClientSetupEvent::new);
        postAll(EntityRenderersEvent.RegisterRenderers::new);
        postAll(() -> new ModelEvent.RegisterAdditional(ADDITIONAL_MODELS));
    }

    /** Posts an event built by the factory on each mod bus, one fresh event per mod. */
    public static void postAll(java.util.function.Supplier<? extends Event> factory) {
        MOD_BUSES.values().forEach(bus -> bus.post(factory.get()));
    }

    private static void construct(String id, Class<?> type) {
        IEventBus bus = new EventBus();
        MOD_BUSES.put(id, bus);
        FMLJavaModLoadingContext.setCurrent(new FMLJavaModLoadingContext(bus));
        try {
            var constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct mod " + id, e.getCause() != null ? e.getCause() : e);
        } finally {
            FMLJavaModLoadingContext.setCurrent(null);
        }
    }

    private static List<String> modIds(URL root) {
        List<String> ids = new ArrayList<>();
        Matcher m = MOD_ID.matcher(read(root, "META-INF/mods.toml"));
        while (m.find()) ids.add(m.group(1));
        return ids;
    }

    private static String read(URL root, String name) {
        try {
            String base = root.toString();
            URL url = base.endsWith(".jar") ? new URL("jar:" + base + "!/" + name) : new URL(root, name);
            try (InputStream in = url.openStream()) {
                return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + name + " in " + root, e);
        }
    }

    /** The classes of a class-path root carrying the given (runtime) annotation; class bytes are checked first. */
    public static List<Class<?>> classesAnnotated(URL root, Class<? extends Annotation> annotation) {
        String descriptor = "L" + annotation.getName().replace('.', '/') + ";";
        List<Class<?>> found = new ArrayList<>();
        for (String name : ResourceScan.classesIn(root)) {
            if (!read(root, name.replace('.', '/') + ".class").contains(descriptor)) continue;
            try {
                Class<?> type = Class.forName(name, false, StandInLoader.class.getClassLoader());
                if (type.isAnnotationPresent(annotation)) found.add(type);
            } catch (ClassNotFoundException | LinkageError e) {
                LOGGER.warn("Skipping class {}: {}", name, e.toString());
            }
        }
        return found;
    }

    /** The game's registries in Forge's posting order: blocks, items, then the others as registered. */
    private static Map<ResourceKey<? extends Registry<?>>, Registry<?>> registries() {
        Map<ResourceKey<? extends Registry<?>>, Registry<?>> ordered = new LinkedHashMap<>();
        ordered.put(Registries.f_256747_, BuiltInRegistries.f_256975_);
        ordered.put(Registries.f_256913_, BuiltInRegistries.f_257033_);
        for (Registry<?> registry : BuiltInRegistries.f_257047_) {
            ordered.putIfAbsent(registry.m_123023_(), registry);
        }
        return ordered;
    }
}
