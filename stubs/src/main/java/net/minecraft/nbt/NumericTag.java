// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.NumericTag and its subclasses (ByteTag, ShortTag, IntTag,
// LongTag, FloatTag, DoubleTag), which nothing names directly: one number tag with its type id and SNBT suffix.
package net.minecraft.nbt;

public class NumericTag implements Tag {
    private static final String SUFFIXES = " bs Lfd";
    private final byte id;
    private final Number value;

    /** The stand-in's own: id 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double. */
    public NumericTag(int id, Number value) {
        this.id = (byte) id;
        this.value = value;
    }

    public int m_7047_() {
        return value.intValue();
    }

    public byte m_7063_() {
        return value.byteValue();
    }

    public float m_7057_() {
        return value.floatValue();
    }

    @Override
    public byte m_7060_() {
        return id;
    }

    @Override
    public Tag m_6426_() {
        return this;
    }

    @Override
    public String toString() {
        return value + SUFFIXES.substring(id, id + 1).trim();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NumericTag n && n.id == id && n.value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
