/*
 * Registers client-side pieces through event subscriptions: the extra model locations from
 * MachineRenderer.TOUTES, block entity renderers for the machine and the cans, and the screen
 * factories for both menus. Two nested tick listeners take screenshots only while their system
 * property is set. Each keeps its own static tick counter, which advances only while jeu.f_91074_
 * is non-null.
 */
package com.ixmevia.client;

import com.morecubic.port1201.ClientTickEvent;
import com.morecubic.port1201.RegisterMenuScreensEvent;
import com.ixmevia.SiropMenu;
import com.ixmevia.Soda;
import com.ixmevia.SyntheseMenu;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Les modèles, rendus et écrans côté client. */
public final class SodaClient {

    private SodaClient() {
    }

    @SubscribeEvent
    static void modelesEnPlus(ModelEvent.RegisterAdditional evenement) {
        // Each location in TOUTES is registered so it is loaded along with the ordinary models.
        for (ResourceLocation piece : MachineRenderer.TOUTES) {
            evenement.register(piece);
        }
    }

    @SubscribeEvent
    static void rendus(EntityRenderersEvent.RegisterRenderers evenement) {
        evenement.registerBlockEntityRenderer(Soda.MACHINE.get(), MachineRenderer::new);
        evenement.registerBlockEntityRenderer(Soda.CANETTES_BE.get(), CanettesRenderer::new);
    }

    @SubscribeEvent
    static void ecrans(RegisterMenuScreensEvent evenement) {
        // Binds each menu type to a factory that builds its screen from the menu, the player
        // inventory and the title.
        evenement.register(Soda.MENU_SIROP.get(),
                (SiropMenu menu, Inventory inventaire,
                        Component titre) -> new SiropScreen(menu, inventaire, titre));
        evenement.register(Soda.MENU_SYNTHESE.get(),
                (SyntheseMenu menu, Inventory inventaire,
                        Component titre) -> new SyntheseScreen(menu, inventaire, titre));
    }

    /** Captures d'écran automatiques : avec -Dsoda.photo=true, le jeu prend seul ses captures
        aux ticks choisis, une fois le joueur en jeu. */
    static final class Photo {

        /**
         * Counter values at which a capture is taken. Each fires at most once, since the counter
         * only grows.
         */
        private static final Set<Integer> CAPTURES = Set.of(200, 560, 590, 620, 660, 715, 735, 755, 800,
                860, 920, 990, 1070);
        private static int ticks;

        private Photo() {
        }

        @SubscribeEvent
        static void tick(ClientTickEvent.Post evenement) {
            Minecraft jeu = Minecraft.m_91087_();
            // The property is read again on every tick, and ticks are not counted until
            // jeu.f_91074_ is non-null.
            if (!Boolean.getBoolean("soda.photo") || jeu.f_91074_ == null) {
                return;
            }
            ticks++;
            if (CAPTURES.contains(ticks)) {
                // Files are named after the tick, such as vitrine_560.png, and the callback
                // discards the result message.
                Screenshot.m_92295_(jeu.f_91069_, "vitrine_" + ticks + ".png",
                        jeu.m_91385_(), message -> {
                        });
            }
        }
    }

    /** Captures d'essai : avec -Dsoda.essai=true, la pause à la perte du focus est coupée, tout écran
        ouvert est fermé, une capture est prise tous les 20 ticks à partir du 60e, et le jeu s'arrête
        au tick 1200. */
    static final class PhotoEssai {

        private static int ticks;

        private PhotoEssai() {
        }

        @SubscribeEvent
        static void tick(ClientTickEvent.Post evenement) {
            Minecraft jeu = Minecraft.m_91087_();
            if (!Boolean.getBoolean("soda.essai") || jeu.f_91074_ == null) {
                return;
            }
            ticks++;
            // Set again on every counted tick rather than once.
            jeu.f_91066_.f_92126_ = false;
            // Any open screen is closed on each tick, so the captures never show a menu.
            if (jeu.f_91080_ != null) {
                jeu.m_91152_(null);
            }
            // Captures fall at 60, 80 and so on up to 1200, 58 in all, with four-digit names such
            // as essai_0060.png.
            if (ticks >= 60 && ticks % 20 == 0) {
                Screenshot.m_92295_(jeu.f_91069_, String.format("essai_%04d.png", ticks),
                        jeu.m_91385_(), message -> {
                        });
            }
            // The tick-1200 capture has already been taken by this point, because the check above
            // runs first.
            if (ticks == 1200) {
                jeu.m_91395_();
            }
        }
    }
}
