// Stand-in for Mojang's com.mojang.blaze3d.pipeline.RenderTarget (Minecraft 1.20.1): the frame the game
// draws into; here a java.awt image that the frame is painted into and screenshots are taken from.
package com.mojang.blaze3d.pipeline;

import java.awt.image.BufferedImage;

public class RenderTarget {
    private final BufferedImage image;

    /** The stand-in's own constructor: the frame size in pixels. */
    public RenderTarget(int width, int height) {
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    /** The stand-in's own: the frame image. */
    public BufferedImage image() {
        return image;
    }
}
