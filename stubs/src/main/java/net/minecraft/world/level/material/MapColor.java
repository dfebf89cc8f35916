// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.material.MapColor: a block's colour on maps (the
// stand-in draws no maps, so a colour carries nothing).
package net.minecraft.world.level.material;

public final class MapColor {
    /** WOOD */
    public static final MapColor f_283825_ = new MapColor();
    /** METAL */
    public static final MapColor f_283906_ = new MapColor();

    private MapColor() {
    }
}
