// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.material.PushReaction: what a piston does to the block
// (only the values the project names; the stand-in has no pistons).
package net.minecraft.world.level.material;

public enum PushReaction {
    DESTROY,
    BLOCK
}
