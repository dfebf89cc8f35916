// Stand-in for Mojang's com.mojang.blaze3d.vertex.VertexConsumer (Minecraft 1.20.1, with Forge's
// putBulkData): receives vertices attribute by attribute, each ended by endVertex.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.block.model.BakedQuad;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public interface VertexConsumer {
    VertexConsumer m_5483_(double x, double y, double z);

    VertexConsumer m_6122_(int red, int green, int blue, int alpha);

    VertexConsumer m_7421_(float u, float v);

    VertexConsumer m_7122_(int u, int v);

    VertexConsumer m_7120_(int u, int v);

    VertexConsumer m_5601_(float x, float y, float z);

    void m_5752_();

    default VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        Vector4f p = matrix.transform(new Vector4f(x, y, z, 1F));
        return m_5483_(p.x(), p.y(), p.z());
    }

    default VertexConsumer m_193479_(int argb) {
        return m_6122_(argb >> 16 & 0xFF, argb >> 8 & 0xFF, argb & 0xFF, argb >>> 24);
    }

    default VertexConsumer m_85969_(int packedLight) {
        return m_7120_(packedLight & 0xFFFF, packedLight >> 16 & 0xFFFF);
    }

    default VertexConsumer m_86008_(int packedOverlay) {
        return m_7122_(packedOverlay & 0xFFFF, packedOverlay >> 16 & 0xFFFF);
    }

    /**
     * Forge's form: every vertex of the quad (8 ints each: x, y, z, colour, u, v, light, normal) through
     * the pose, tinted by the given colour.
     */
    default void putBulkData(PoseStack.Pose pose, BakedQuad quad, float red, float green, float blue, float alpha,
            int packedLight, int packedOverlay, boolean readExistingColor) {
        int[] data = quad.m_111303_();
        Vector3f normal = pose.m_252943_().transform(new Vector3f(quad.m_111306_().m_122429_(),
                quad.m_111306_().m_122430_(), quad.m_111306_().m_122431_()));
        for (int i = 0; i + 7 < data.length; i += 8) {
            m_252986_(pose.m_252922_(), Float.intBitsToFloat(data[i]), Float.intBitsToFloat(data[i + 1]),
                    Float.intBitsToFloat(data[i + 2]));
            // The tint goes out as given: readExistingColor and the quad's own colour and light
            // ints are ignored, whereas Forge multiplies in the quad's colour when asked and
            // combines its baked light.
            m_6122_((int) (red * 255), (int) (green * 255), (int) (blue * 255), (int) (alpha * 255));
            m_7421_(Float.intBitsToFloat(data[i + 4]), Float.intBitsToFloat(data[i + 5]));
            m_86008_(packedOverlay);
            m_85969_(packedLight);
            m_5601_(normal.x(), normal.y(), normal.z());
            m_5752_();
        }
    }
}
