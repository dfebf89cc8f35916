// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.screens.TitleScreen: the screen shown while no
// world is loaded (name and version only; the stand-in has no menu buttons).
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    public TitleScreen() {
        super(Component.m_237115_("narrator.screen.title"));
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.m_280509_(0, 0, f_96543_, f_96544_, 0xFF3B5E8C);
        // The game's name in text where the host draws its logo.
        g.m_280056_(f_96547_, "Minecraft", (f_96543_ - f_96547_.m_92895_("Minecraft")) / 2, f_96544_ / 4, 0xFFFFFF, true);
        g.m_280488_(f_96547_, "Minecraft 1.20.1 / Forge (stand-in)", 2, f_96544_ - 10, 0xFFFFFF);
    }
}
