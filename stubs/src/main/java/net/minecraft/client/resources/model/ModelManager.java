// Stand-in for Minecraft 1.20.1's net.minecraft.client.resources.model.ModelManager: baked models by id.
// The stand-in reads no model files (they are art): as the game's model bakery does for a model whose file
// is absent, each model asked for (ModelEvent.RegisterAdditional) is baked as a cube of its own, the missing
// model's mesh; any other id answers the missing model itself, which the renderers skip.
package net.minecraft.client.resources.model;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.StandInLoader;

public class ModelManager {
    /** The corners of each face of the full cube, in Direction order, as vanilla's face info lists them. */
    private static final String CORNERS = "001000100101 010011111110 110100000010 011001101111 010000001011 111101100110";
    private final BakedModel missing = (state, side, random) -> List.of();
    private final Map<ResourceLocation, BakedModel> baked = new HashMap<>();

    public BakedModel m_119409_() {
        return missing;
    }

    /** Forge's lookup of a standalone model by id; the missing model when none is baked. */
    public BakedModel getModel(ResourceLocation modelLocation) {
        return StandInLoader.ADDITIONAL_MODELS.contains(modelLocation)
                ? baked.computeIfAbsent(modelLocation, id -> cube()) : missing;
    }

    private static BakedModel cube() {
        Map<Direction, List<BakedQuad>> faces = new EnumMap<>(Direction.class);
        for (Direction side : Direction.values()) {
            int[] data = new int[32];
            for (int k = 0; k < 4; k++) {
                for (int a = 0; a < 3; a++) {
                    data[k * 8 + a] = Float.floatToRawIntBits(CORNERS.charAt(side.ordinal() * 13 + k * 3 + a) - '0');
                }
                data[k * 8 + 3] = -1;
                data[k * 8 + 4] = Float.floatToRawIntBits(k < 2 ? 0F : 1F);
                data[k * 8 + 5] = Float.floatToRawIntBits(k == 0 || k == 3 ? 0F : 1F);
            }
            faces.put(side, List.of(new BakedQuad(data, side)));
        }
        return (state, side, random) -> side == null ? List.of() : faces.get(side);
    }
}
