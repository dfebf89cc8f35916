// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.SoundType: a block's sound set, named only (the stand-in
// plays no sound).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56742_ = new SoundType("stone");
    public static final SoundType f_56743_ = new SoundType("metal");
    public static final SoundType f_56745_ = new SoundType("wool");
    public static final SoundType f_56762_ = new SoundType("lantern");

    private final String name;

    /** The stand-in's own constructor: the real one takes volume, pitch and five sound events. */
    public SoundType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "SoundType{" + name + "}";
    }
}
