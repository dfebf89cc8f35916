// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.block.ModelBlockRenderer: puts a baked
// model's quads, tinted and lit, into a vertex consumer (Forge's renderModel overload).
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

public class ModelBlockRenderer {
    private final RandomSource random = RandomSource.m_216327_();

    public void renderModel(PoseStack.Pose pose, VertexConsumer consumer, @Nullable BlockState state, BakedModel model,
            float red, float green, float blue, int packedLight, int packedOverlay, ModelData modelData,
            @Nullable RenderType renderType) {
        for (Direction side : Direction.values()) {
            for (BakedQuad quad : model.getQuads(state, side, random, modelData, renderType)) {
                consumer.putBulkData(pose, quad, red, green, blue, 1F, packedLight, packedOverlay, false);
            }
        }
        for (BakedQuad quad : model.getQuads(state, null, random, modelData, renderType)) {
            consumer.putBulkData(pose, quad, red, green, blue, 1F, packedLight, packedOverlay, false);
        }
    }
}
