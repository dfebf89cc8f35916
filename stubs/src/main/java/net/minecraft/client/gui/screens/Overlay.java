// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.screens.Overlay: a full-window layer such as
// the loading overlay (the stand-in loads without one).
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Renderable;

public abstract class Overlay implements Renderable {
}
