// Stand-in for Forge 1.20.1's net.minecraftforge.common.extensions.IForgeMenuType: menu types whose client
// menu is built from the extra data of NetworkHooks.openScreen.
package net.minecraftforge.common.extensions;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.network.IContainerFactory;

public interface IForgeMenuType<T> {
    static <T extends AbstractContainerMenu> MenuType<T> create(IContainerFactory<T> factory) {
        return new MenuType<>(factory, FeatureFlagSet.m_246902_()) {
            @Override
            public T create(int windowId, Inventory inv, FriendlyByteBuf extraData) {
                return factory.create(windowId, inv, extraData);
            }
        };
    }
}
