// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.block.model.BakedQuad: one face of a baked
// model, eight ints per vertex (x, y, z, colour, u, v, light, normal) as the game packs them.
package net.minecraft.client.renderer.block.model;

import net.minecraft.core.Direction;

public class BakedQuad {
    protected final int[] f_111298_;
    protected final Direction f_111300_;

    /** The real constructor also takes tint index, atlas sprite and shade, which the stand-in has no use for. */
    public BakedQuad(int[] vertices, Direction direction) {
        this.f_111298_ = vertices;
        this.f_111300_ = direction;
    }

    public int[] m_111303_() {
        return f_111298_;
    }

    public Direction m_111306_() {
        return f_111300_;
    }
}
