/*
 * Hooks a mod's listener classes onto the right Forge bus, and rebuilds newer-style events on top
 * of Forge's own. init first calls relayer, which adds listeners that post
 * RegisterCapabilitiesEvent at common setup and RegisterMenuScreensEvent at client setup. The same
 * listeners post ServerTickEvent.Post or ClientTickEvent.Post at the end of each tick, and store
 * the running server for Registres. init then loads each named class and hands every qualifying
 * method to inscrire, which picks the bus from the parameter type. init must run before the setup
 * events fire, or the relays and listeners miss them.
 */
package com.morecubic.port1201;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.IModBusEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * L'entrée du port : branche les classes d'écoute du mod sur le bon bus, et relaie les événements
 * de Forge 1.20.1 sous leur forme récente.
 */
public final class Port {

    private Port() {
    }

    /**
     * Charge chaque classe nommée ({@code "CLIENT"} : sur le client seulement) et inscrit ses méthodes
     * {@code @SubscribeEvent} statiques sur le bus du mod ({@link IModBusEvent}) ou sur celui du jeu.
     */
    public static void init(IEventBus busDuMod, String[][] lignes) {
        // Each call adds the relays again, so a second init would post every relayed event twice.
        relayer(busDuMod);
        for (String[] ligne : lignes) {
            // Each row needs at least two entries; any second entry other than CLIENT, null
            // included, loads the class on both sides.
            if ("CLIENT".equals(ligne[1]) && !FMLEnvironment.dist.isClient()) {
                continue;
            }
            try {
                // Loading with initialize set to true runs the class's static initializers;
                // getDeclaredMethods sees private methods but not inherited ones.
                for (Method methode : Class.forName(ligne[0], true, Port.class.getClassLoader()).getDeclaredMethods()) {
                    // A method that fails any of the three checks is skipped without notice.
                    if (methode.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(methode.getModifiers())
                            && methode.getParameterCount() == 1) {
                        // A parameter type that is not an Event subtype makes asSubclass throw
                        // ClassCastException.
                        inscrire(busDuMod, methode, methode.getParameterTypes()[0].asSubclass(Event.class));
                    }
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException("Classe d'écoute introuvable : " + ligne[0], e);
            }
        }
    }

    private static <E extends Event> void inscrire(IEventBus busDuMod, Method methode, Class<E> type) {
        // Example: RegisterCapabilitiesEvent implements IModBusEvent and goes to busDuMod;
        // ServerTickEvent.Post does not, and goes to MinecraftForge.EVENT_BUS.
        IEventBus bus = IModBusEvent.class.isAssignableFrom(type) ? busDuMod : MinecraftForge.EVENT_BUS;
        SubscribeEvent reglage = methode.getAnnotation(SubscribeEvent.class);
        methode.setAccessible(true);
        bus.addListener(reglage.priority(), reglage.receiveCanceled(), type, evenement -> {
            try {
                methode.invoke(null, evenement);
            } catch (InvocationTargetException e) {
                // A RuntimeException from the listener passes through unchanged; checked
                // exceptions and Errors are wrapped in IllegalStateException.
                throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Les relais : fins de tick serveur et client, capacités à la mise en place, écrans sur le client. */
    private static void relayer(IEventBus busDuMod) {
        busDuMod.addListener(EventPriority.NORMAL, false, FMLCommonSetupEvent.class,
                e -> busDuMod.post(new RegisterCapabilitiesEvent()));
        if (FMLEnvironment.dist.isClient()) {
            busDuMod.addListener(EventPriority.NORMAL, false, FMLClientSetupEvent.class,
                    e -> busDuMod.post(new RegisterMenuScreensEvent()));
        }
        // The server is stored on both phases, before the phase test; only the END phase is
        // relayed.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, TickEvent.ServerTickEvent.class, e -> {
            Registres.serveur = e.getServer();
            if (e.phase == TickEvent.Phase.END) {
                MinecraftForge.EVENT_BUS.post(new ServerTickEvent.Post());
            }
        });
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, TickEvent.ClientTickEvent.class, e -> {
            if (e.phase == TickEvent.Phase.END) {
                MinecraftForge.EVENT_BUS.post(new ClientTickEvent.Post());
            }
        });
    }
}
