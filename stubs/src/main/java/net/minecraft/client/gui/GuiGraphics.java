// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.GuiGraphics: paints GUI fills, text (java.awt,
// 6 pixels a character), items (a plain square) into the frame image, in GUI pixels
// scaled by the GUI scale, through its pose stack.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class GuiGraphics {
    private final BufferedImage frame;
    private final Graphics2D g;
    private final int scale;
    private final PoseStack pose = new PoseStack();

    /** The stand-in's own constructor: the image painted into and the GUI scale. */
    public GuiGraphics(BufferedImage frame, int scale) {
        this.frame = frame;
        this.g = frame.createGraphics();
        this.scale = scale;
    }

    public PoseStack m_280168_() {
        return pose;
    }

    /** A point in GUI pixels through the pose, as image pixels. */
    private Vector3f at(float x, float y) {
        Matrix4f m = pose.m_85850_().m_252922_();
        return m.transformPosition(x, y, 0F, new Vector3f()).mul(scale);
    }

    private float poseScale() {
        return pose.m_85850_().m_252922_().m00();
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argbColor) {
        Vector3f a = at(Math.min(x1, x2), Math.min(y1, y2));
        Vector3f b = at(Math.max(x1, x2), Math.max(y1, y2));
        g.setColor(new Color(argbColor, true));
        g.fillRect(Math.round(a.x), Math.round(a.y), Math.round(b.x) - Math.round(a.x), Math.round(b.y) - Math.round(a.y));
    }

    public int m_280488_(Font font, @Nullable String text, int x, int y, int color) {
        return m_280056_(font, text, x, y, color, true);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return m_280056_(font, text.m_6111_(), x, y, color, dropShadow);
    }

    public int m_280056_(Font font, @Nullable String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) {
            return 0;
        }
        // As in the game, a colour without alpha bits is opaque.
        int argb = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
        if (dropShadow) {
            int shadow = (argb & 0xFF000000) | ((argb & 0xFCFCFC) >> 2);
            paintText(text, x + 1, y + 1, shadow);
        }
        paintText(text, x, y, argb);
        return x + font.m_92895_(text) + (dropShadow ? 1 : 0);
    }

    private void paintText(String text, int x, int y, int argb) {
        float size = 10F * scale * poseScale();
        Vector3f p = at(x, y + 7);
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, Math.max(1, Math.round(size))));
        g.setColor(new Color(argb, true));
        g.drawString(text, p.x, p.y);
    }

    /** An item as a plain square in a colour taken from its id (no item models in the stand-in). */
    public void m_280480_(ItemStack stack, int x, int y) {
        if (stack.m_41619_()) {
            return;
        }
        int rgb = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).hashCode() & 0xFFFFFF;
        m_280509_(x + 2, y + 2, x + 14, y + 14, 0xFF000000 | ((rgb & 0xFEFEFE) >> 1));
        m_280509_(x + 3, y + 3, x + 13, y + 13, 0xFF000000 | rgb);
    }

    /** A one-line tooltip box beside the mouse. */
    public void m_280557_(Font font, Component text, int x, int y) {
        String line = text.m_6111_();
        int left = x + 12;
        int top = y - 12;
        int w = font.m_92895_(line);
        m_280509_(left - 3, top - 3, left + w + 3, top + 11, 0xF0100010);
        m_280509_(left - 2, top - 2, left + w + 2, top - 1, 0x505000FF);
        m_280509_(left - 2, top + 9, left + w + 2, top + 10, 0x5028007F);
        m_280056_(font, line, left, top, 0xFFFFFFFF, true);
    }
}
