// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.MutableComponent: a literal or translatable text
// (formats are not kept: the stand-in draws text in one style); getString() translates at the moment it is called.
package net.minecraft.network.chat;

import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    @Nullable
    private final String text;
    @Nullable
    private final String key;
    private final Object[] args;

    MutableComponent(@Nullable String text, @Nullable String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        return this;
    }

    @Override
    public String m_6111_() {
        return key == null ? text : translate();
    }

    /** The translated pattern with %s, %1$s and %% replaced; the key itself when the language lacks it. */
    private String translate() {
        String pattern = Language.m_128107_().m_6834_(key);
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            int end = pattern.indexOf('s', i);
            if (c != '%' || i + 1 >= pattern.length()) {
                out.append(c);
            } else if (pattern.charAt(i + 1) == '%') {
                out.append('%');
                i++;
            } else if (pattern.charAt(i + 1) == 's') {
                out.append(arg(next++));
                i++;
            } else if (end > i + 2 && pattern.substring(i + 1, end).matches("[0-9]+\\$")) {
                out.append(arg(Integer.parseInt(pattern.substring(i + 1, end - 1)) - 1));
                i = end;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    private String arg(int index) {
        if (index < 0 || index >= args.length) {
            return "";
        }
        return args[index] instanceof Component c ? c.m_6111_() : String.valueOf(args[index]);
    }

    @Override
    public String toString() {
        return m_6111_();
    }
}
