// Stand-in for Minecraft 1.20.1's net.minecraft.client.resources.model.ModelManager: baked models by id.
// The stand-in bakes no models (they are art), so every lookup answers the missing model, which the
// renderers skip.
package net.minecraft.client.resources.model;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class ModelManager {
    private final BakedModel missing = (state, side, random) -> List.of();

    public BakedModel m_119409_() {
        return missing;
    }

    /** Forge's lookup of a standalone model by id; the missing model when none is baked. */
    public BakedModel getModel(ResourceLocation modelLocation) {
        return missing;
    }
}
