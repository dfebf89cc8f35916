// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.TagParser: reads SNBT, e.g. {Key:1b,List:[{A:"x"}],F:0.5f}
// (suffixes b s L f d, true/false, quoted or bare strings, [B;..] and [I;..] arrays).
package net.minecraft.nbt;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TagParser {
    private static final Pattern NUMBER =
            Pattern.compile("([-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?)([bslfd]?)", Pattern.CASE_INSENSITIVE);
    private final String text;
    private int pos;

    private TagParser(String text) {
        this.text = text;
    }

    public static CompoundTag m_129359_(String snbt) throws CommandSyntaxException {
        TagParser p = new TagParser(snbt);
        CompoundTag tag = p.compound();
        p.skip();
        if (p.pos < snbt.length()) {
            throw p.error("Unexpected trailing data");
        }
        return tag;
    }

    private CommandSyntaxException error(String message) {
        return new CommandSyntaxException(message + " at position " + pos + ": " + text);
    }

    private char skip() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
        return pos < text.length() ? text.charAt(pos) : '\0';
    }

    private void expect(char c) throws CommandSyntaxException {
        if (skip() != c) {
            throw error("Expected '" + c + "'");
        }
        pos++;
    }

    /** After an element: true if a ',' came (and is consumed), false before the closing character. */
    private boolean comma(char close) throws CommandSyntaxException {
        char c = skip();
        if (c != ',' && c != close) {
            throw error("Expected ',' or '" + close + "'");
        }
        pos += c == ',' ? 1 : 0;
        return c == ',';
    }

    private Tag value() throws CommandSyntaxException {
        char c = skip();
        if (c == '{') {
            return compound();
        } else if (c == '[') {
            return list();
        } else if (c == '"' || c == '\'') {
            return StringTag.m_129297_(quoted());
        }
        String s = bare();
        if (s.isEmpty()) {
            throw error("Expected value");
        }
        Tag number = number(s);
        if (number != null) {
            return number;
        }
        // Only lowercase true and false become bytes; the game ignores case, so TRUE is a string
        // only here.
        return s.equals("true") || s.equals("false") ? new NumericTag(1, (byte) (s.equals("true") ? 1 : 0)) : StringTag.m_129297_(s);
    }

    /** A number tag, or null when the text is no number of the game's forms (it is a string then). */
    private static Tag number(String s) {
        Matcher m = NUMBER.matcher(s);
        if (!m.matches()) {
            return null;
        }
        String n = m.group(1);
        boolean whole = n.matches("[-+]?(?:0|[1-9][0-9]*)");
        try {
            return switch (m.group(2).toLowerCase()) {
                case "b" -> whole ? new NumericTag(1, Byte.parseByte(n)) : null;
                case "s" -> whole ? new NumericTag(2, Short.parseShort(n)) : null;
                case "l" -> whole ? new NumericTag(4, Long.parseLong(n)) : null;
                case "f" -> new NumericTag(5, Float.parseFloat(n));
                case "d" -> new NumericTag(6, Double.parseDouble(n));
                default -> whole ? new NumericTag(3, Integer.parseInt(n))
                        : n.contains(".") ? new NumericTag(6, Double.parseDouble(n)) : null;
            };
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private String bare() {
        int start = pos;
        // Character.isLetterOrDigit also takes non-ASCII letters and digits, which the game's
        // unquoted strings refuse.
        while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || "._+-".indexOf(text.charAt(pos)) >= 0)) {
            pos++;
        }
        return text.substring(start, pos);
    }

    private String quoted() throws CommandSyntaxException {
        char quote = text.charAt(pos++);
        StringBuilder s = new StringBuilder();
        while (pos < text.length()) {
            char c = text.charAt(pos++);
            if (c == quote) {
                return s.toString();
            }
            // Any character after a backslash is kept as is; the game allows only the quote or a
            // backslash there.
            s.append(c == '\\' && pos < text.length() ? text.charAt(pos++) : c);
        }
        throw error("Unclosed quoted string");
    }

    private CompoundTag compound() throws CommandSyntaxException {
        expect('{');
        CompoundTag tag = new CompoundTag();
        while (skip() != '}') {
            String key = skip() == '"' || skip() == '\'' ? quoted() : bare();
            if (key.isEmpty()) {
                throw error("Expected key");
            }
            expect(':');
            tag.m_128365_(key, value());
            if (!comma('}')) {
                break;
            }
        }
        expect('}');
        return tag;
    }

    private Tag list() throws CommandSyntaxException {
        expect('[');
        // Only [B; and [I; are arrays here; the game also reads [L; long arrays, which here fail
        // with a syntax error.
        if (pos + 1 < text.length() && "BI".indexOf(skip()) >= 0 && text.charAt(pos + 1) == ';') {
            return array(text.charAt(pos));
        }
        ListTag list = new ListTag();
        while (skip() != ']') {
            Tag t = value();
            if (!list.isEmpty() && t.m_7060_() != list.m_7264_()) {
                throw error("Can't insert a tag of another type into a list");
            }
            list.add(t);
            if (!comma(']')) {
                break;
            }
        }
        expect(']');
        return list;
    }

    private Tag array(char kind) throws CommandSyntaxException {
        pos += 2;
        List<Integer> values = new ArrayList<>();
        while (skip() != ']') {
            // Any number tag is taken and cut to int or byte, so [B;300] gives 44; the game needs
            // byte tags in [B; and int tags in [I;.
            if (!(value() instanceof NumericTag n)) {
                throw error("Expected a number in the array");
            }
            values.add(n.m_7047_());
            if (!comma(']')) {
                break;
            }
        }
        expect(']');
        if (kind == 'I') {
            return new IntArrayTag(values.stream().mapToInt(Integer::intValue).toArray());
        }
        byte[] bytes = new byte[values.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = values.get(i).byteValue();
        }
        return new ByteArrayTag(bytes);
    }
}
