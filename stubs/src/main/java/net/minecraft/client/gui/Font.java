// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.Font: text widths (6 pixels a character, 9 a
// line) and text put into buffers as one textured quad per glyph (its cell of the ascii page's 16 x 16 grid);
// GuiGraphics paints the glyphs with java.awt.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.FormattedText;

import org.joml.Matrix4f;

public class Font {
    /** The stand-in's own: the advance of every character, in GUI pixels. */
    public static final int ADVANCE = 6;

    public final int f_92710_ = 9;

    public int m_92895_(@Nullable String text) {
        return text == null ? 0 : text.length() * ADVANCE;
    }

    public int m_92852_(FormattedText text) {
        return m_92895_(text.m_6111_());
    }

    /** Puts a 5 x 8 quad per visible character (and a background quad when asked); answers the end x. */
    public int m_271703_(String text, float x, float y, int color, boolean shadow, Matrix4f matrix,
            MultiBufferSource buffers, Font.DisplayMode mode, int backgroundColor, int packedLight) {
        int argb = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
        if (backgroundColor != 0) {
            quad(buffers.m_6299_(RenderType.m_269058_()), matrix, x - 1, y - 1, x + m_92895_(text), y + f_92710_,
                    backgroundColor, packedLight, 0F, 0F, 0F);
        }
        VertexConsumer glyphs = buffers.m_6299_(RenderType.TEXT);
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                float gx = x + i * ADVANCE;
                char c = text.charAt(i);
                quad(glyphs, matrix, gx, y, gx + ADVANCE - 1, y + 8, argb, packedLight, (c & 15) / 16F,
                        (c >> 4 & 15) / 16F, 1 / 16F);
            }
        }
        return (int) x + m_92895_(text) + (shadow ? 1 : 0);
    }

    private static void quad(VertexConsumer v, Matrix4f m, float x0, float y0, float x1, float y1, int argb, int light,
            float u, float w, float cell) {
        v.m_252986_(m, x0, y0, 0F).m_193479_(argb).m_7421_(u, w).m_85969_(light).m_5752_();
        v.m_252986_(m, x0, y1, 0F).m_193479_(argb).m_7421_(u, w + cell).m_85969_(light).m_5752_();
        v.m_252986_(m, x1, y1, 0F).m_193479_(argb).m_7421_(u + cell, w + cell).m_85969_(light).m_5752_();
        v.m_252986_(m, x1, y0, 0F).m_193479_(argb).m_7421_(u + cell, w).m_85969_(light).m_5752_();
    }

    public enum DisplayMode {
        NORMAL, SEE_THROUGH, POLYGON_OFFSET
    }
}
