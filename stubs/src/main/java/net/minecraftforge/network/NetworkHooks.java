// Stand-in for Forge 1.20.1's net.minecraftforge.network.NetworkHooks: opening a menu with extra data. The
// stand-in has no network: the server menu is built here, then the client menu from the menu type's factory
// reading the same buffer, and the client opens the screen registered with MenuScreens.
package net.minecraftforge.network;

import java.util.function.Consumer;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class NetworkHooks {
    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, BlockPos pos) {
        openScreen(player, containerSupplier, buf -> buf.m_130064_(pos));
    }

    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier,
            Consumer<FriendlyByteBuf> extraDataWriter) {
        if (player.f_36096_ != player.f_36095_) player.m_6915_();
        player.m_9217_();
        int id = player.f_8940_;
        AbstractContainerMenu menu = containerSupplier.m_7208_(id, player.m_150109_(), player);
        if (menu == null) return;
        FriendlyByteBuf extraData = new FriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(extraData);
        player.f_36096_ = menu;
        openOnClient(menu, menu.m_6772_(), id, containerSupplier.m_5446_(), extraData);
    }

    /** What the client does on the open-screen packet: its own menu from the extra data, then the screen. */
    private static <T extends AbstractContainerMenu> void openOnClient(AbstractContainerMenu server, MenuType<T> type,
            int id, Component title, FriendlyByteBuf extraData) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer local = mc == null ? null : mc.f_91074_;
        if (local == null) return;
        T client = type.create(id, local.m_150109_(), extraData);
        // The server menu's broadcastChanges (each player tick) copies its slots and data here.
        server.setMirror(client);
        server.m_38946_();
        MenuScreens.getScreenFactory(type, mc, id, title).ifPresent(factory -> {
            Screen screen = factory.m_96214_(client, local.m_150109_(), title);
            local.f_36096_ = client;
            mc.m_91152_(screen);
        });
    }
}
