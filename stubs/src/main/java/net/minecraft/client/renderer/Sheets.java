// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.Sheets: render types of the block atlas.
package net.minecraft.client.renderer;

public class Sheets {
    private static final RenderType CUTOUT_BLOCK_SHEET = new RenderType("entity_cutout_block_sheet");

    public static RenderType m_110790_() {
        return CUTOUT_BLOCK_SHEET;
    }
}
