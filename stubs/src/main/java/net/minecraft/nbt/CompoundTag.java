// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.CompoundTag: named tags by key, with typed getters that answer
// 0, "", false or an empty value when the key is absent or of another type.
package net.minecraft.nbt;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;
import javax.annotation.Nullable;

public class CompoundTag implements Tag {
    private static final Pattern SIMPLE_KEY = Pattern.compile("[A-Za-z0-9._+-]+");
    /** CODEC: the tag itself, in NBT (the stand-in's only DynamicOps) */
    public static final Codec<CompoundTag> f_128325_ = new Codec<>() {
        @SuppressWarnings("unchecked")
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, CompoundTag input) {
            // Works only with NbtOps and gives an error result for any other DynamicOps such as
            // JsonOps, while the game's codec converts the input to NBT first.
            return ops instanceof NbtOps ? DataResult.success((T) input.m_6426_()) : DataResult.error(() -> "NBT only");
        }

        @Override
        public <T> DataResult<CompoundTag> parse(DynamicOps<T> ops, T input) {
            return input instanceof CompoundTag c ? DataResult.success(c.m_6426_())
                    : DataResult.error(() -> "Not a compound tag: " + input);
        }
    };
    private final Map<String, Tag> tags = new LinkedHashMap<>();


    @Nullable
    public Tag m_128365_(String key, Tag value) {
        return tags.put(key, value);
    }

    public void m_128344_(String key, byte value) {
        tags.put(key, new NumericTag(1, value));
    }

    public void m_128405_(String key, int value) {
        tags.put(key, new NumericTag(3, value));
    }

    public void m_128350_(String key, float value) {
        tags.put(key, new NumericTag(5, value));
    }

    public void m_128359_(String key, String value) {
        tags.put(key, StringTag.m_129297_(value));
    }

    public void m_128382_(String key, byte[] value) {
        tags.put(key, new ByteArrayTag(value));
    }

    public void m_128385_(String key, int[] value) {
        tags.put(key, new IntArrayTag(value));
    }

    public void m_128379_(String key, boolean value) {
        tags.put(key, new NumericTag(1, (byte) (value ? 1 : 0)));
    }

    @Nullable
    public Tag m_128423_(String key) {
        return tags.get(key);
    }

    public byte m_128435_(String key) {
        Tag t = tags.get(key);
        return t == null ? 0 : t.m_7060_();
    }

    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    /** contains with a type; 99 means any number */
    public boolean m_128425_(String key, int type) {
        int actual = m_128435_(key);
        return actual == type || (type == 99 && actual >= 1 && actual <= 6);
    }

    private NumericTag number(String key) {
        return tags.get(key) instanceof NumericTag n ? n : new NumericTag(3, 0);
    }

    public byte m_128445_(String key) {
        return number(key).m_7063_();
    }

    public int m_128451_(String key) {
        return number(key).m_7047_();
    }

    public float m_128457_(String key) {
        return number(key).m_7057_();
    }

    public boolean m_128471_(String key) {
        return number(key).m_7063_() != 0;
    }

    public String m_128461_(String key) {
        return tags.get(key) instanceof StringTag s ? s.m_7916_() : "";
    }

    public byte[] m_128463_(String key) {
        return tags.get(key) instanceof ByteArrayTag t ? t.m_128227_() : new byte[0];
    }

    public int[] m_128465_(String key) {
        return tags.get(key) instanceof IntArrayTag t ? t.m_128648_() : new int[0];
    }

    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** getList: the list if its elements have the given type (or it is empty), else a new empty list */
    public ListTag m_128437_(String key, int elementType) {
        if (tags.get(key) instanceof ListTag l && (l.isEmpty() || l.m_7264_() == elementType)) {
            return l;
        }
        return new ListTag();
    }

    public void m_128473_(String key) {
        tags.remove(key);
    }

    public boolean m_128456_() {
        return tags.isEmpty();
    }

    /** merge: copies the other's entries in, merging nested compounds */
    public CompoundTag m_128391_(CompoundTag other) {
        for (Map.Entry<String, Tag> e : other.tags.entrySet()) {
            if (e.getValue() instanceof CompoundTag c && tags.get(e.getKey()) instanceof CompoundTag mine) {
                mine.m_128391_(c);
            } else {
                tags.put(e.getKey(), e.getValue().m_6426_());
            }
        }
        return this;
    }

    @Override
    public byte m_7060_() {
        return 10;
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder("{");
        // Writes entries in insertion order, so {b:1,a:2} stays as it is; the game's SNBT output
        // sorts the keys and would give {a:2,b:1}.
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            if (s.length() > 1) {
                s.append(',');
            }
            String k = e.getKey();
            s.append(SIMPLE_KEY.matcher(k).matches() ? k : StringTag.m_129303_(k)).append(':').append(e.getValue());
        }
        return s.append('}').toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }
}
