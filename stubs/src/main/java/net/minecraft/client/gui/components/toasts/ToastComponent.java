// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.toasts.ToastComponent: the pop-up
// notices in the corner; the stand-in raises none, so there is never anything to show or clear.
package net.minecraft.client.gui.components.toasts;

public class ToastComponent {
    public void m_94919_() {
    }
}
