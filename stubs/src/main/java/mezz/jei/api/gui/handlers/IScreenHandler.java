// Stand-in for the JEI API's mezz.jei.api.gui.handlers.IScreenHandler: tells JEI a screen's properties.
package mezz.jei.api.gui.handlers;

import javax.annotation.Nullable;

import net.minecraft.client.gui.screens.Screen;

@FunctionalInterface
public interface IScreenHandler<T extends Screen> {
    @Nullable
    IGuiProperties apply(T guiScreen);
}
