// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.TooltipFlag: the kind of tooltip asked for (only the
// normal one: nothing in the stand-in asks whether it is advanced).
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag f_256752_ = new TooltipFlag() { };
}
