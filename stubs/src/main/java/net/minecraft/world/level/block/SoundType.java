// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.SoundType: a block's sound set (the stand-in plays no
// sound, so a set carries nothing).
package net.minecraft.world.level.block;

public class SoundType {
    /** METAL */
    public static final SoundType f_56743_ = new SoundType();
    /** WOOL */
    public static final SoundType f_56745_ = new SoundType();
    /** LANTERN */
    public static final SoundType f_56762_ = new SoundType();

    /** The stand-in's own constructor: the real one takes volume, pitch and five sound events. */
    private SoundType() {
    }
}
