// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.Tag: a named-binary-tag value; toString() gives its SNBT.
package net.minecraft.nbt;

public interface Tag {
    /** getId: 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double, 7 byte[], 8 string, 9 list, 10 compound, 11 int[] */
    byte m_7060_();

    Tag m_6426_();

    /** getAsString: the plain text of a string tag, the SNBT of the others */
    default String m_7916_() {
        return toString();
    }
}
