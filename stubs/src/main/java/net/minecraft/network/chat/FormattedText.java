// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.FormattedText: a piece of text.
package net.minecraft.network.chat;

public interface FormattedText {
    FormattedText f_130760_ = () -> "";

    /** getString: the plain text */
    String m_6111_();
}
