// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.screens.inventory.BookViewScreen: a book shown a
// page at a time, its text wrapped to the page, with "Page n of m"; the book's art is a plain page here.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;

public class BookViewScreen extends Screen {
    private static final int TEXT_WIDTH = 114;
    private BookAccess bookAccess;
    private int currentPage;

    public BookViewScreen(BookAccess access) {
        super(Component.m_237113_(""));
        this.bookAccess = access;
    }

    /** Shows the page, clamped to the book; true if the page changed. */
    public boolean m_98275_(int page) {
        int clamped = Math.max(0, Math.min(page, bookAccess.m_5732_() - 1));
        if (clamped != currentPage) {
            currentPage = clamped;
            return true;
        }
        return false;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);
        int left = (f_96543_ - 192) / 2;
        g.m_280509_(left + 20, 2, left + 166, 182, 0xFF8B5A2B);
        g.m_280509_(left + 24, 6, left + 162, 178, 0xFFF4ECD6);
        String indicator = "Page " + (currentPage + 1) + " of " + Math.max(bookAccess.m_5732_(), 1);
        g.m_280056_(f_96547_, indicator, left + 148 - f_96547_.m_92895_(indicator), 18, 0x000000, false);
        List<String> lines = wrap(bookAccess.m_98310_(currentPage).m_6111_());
        for (int i = 0; i < lines.size() && i < 128 / f_96547_.f_92710_; i++) {
            g.m_280056_(f_96547_, lines.get(i), left + 36, 32 + i * f_96547_.f_92710_, 0x000000, false);
        }
    }

    /** Splits the text into lines that fit the page, breaking at spaces and at line breaks. */
    private List<String> wrap(String text) {
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                String tried = line.length() == 0 ? word : line + " " + word;
                if (f_96547_.m_92895_(tried) > TEXT_WIDTH && line.length() > 0) {
                    lines.add(line.toString());
                    line = new StringBuilder(word);
                } else {
                    line = new StringBuilder(tried);
                }
            }
            lines.add(line.toString());
        }
        return lines;
    }

    public interface BookAccess {
        int m_5732_();

        FormattedText m_7303_(int index);

        default FormattedText m_98310_(int index) {
            return index >= 0 && index < m_5732_() ? m_7303_(index) : FormattedText.f_130760_;
        }
    }
}
