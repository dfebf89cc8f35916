package com.ixmevia.port;

import com.ixmevia.Soda;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.decoration.PaintingVariant;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.RegisterEvent;

/** Le tableau du mod : l'usine, deux blocs de large sur un de haut. */
public final class Tableaux {

    /** Its name builds the texture path and the keys "painting.morefood_soda.usine.title" and ".author". */
    private static final String USINE = "usine";

    private Tableaux() {
    }

    /** Inscrit le tableau sur le bus du mod, quand vient le registre des tableaux. */
    public static void inscrire(IEventBus bus) {
        bus.addListener(EventPriority.NORMAL, false, RegisterEvent.class, Tableaux::peindre);
    }

    private static void peindre(RegisterEvent evenement) {
        // Sizes are in pixels, 16 per block. The event ignores other registries.
        evenement.register(Registries.f_256836_, new ResourceLocation(Soda.MODID, USINE),
                () -> new PaintingVariant(32, 16));
    }
}
