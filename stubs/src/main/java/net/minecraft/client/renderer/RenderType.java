// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.RenderType: names the kind of geometry a
// buffer collects (no GL state here; the recording buffers only keep vertices per render type).
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType CUTOUT = new RenderType("cutout");
    private static final RenderType TEXT_BACKGROUND = new RenderType("text_background");
    /** The stand-in's own: the render type of font glyphs (the real one takes the font texture). */
    public static final RenderType TEXT = new RenderType("text");

    private final String name;

    protected RenderType(String name) {
        this.name = name;
    }

    public static RenderType m_110463_() {
        return CUTOUT;
    }

    public static RenderType m_269058_() {
        return TEXT_BACKGROUND;
    }

    @Override
    public String toString() {
        return name;
    }
}
