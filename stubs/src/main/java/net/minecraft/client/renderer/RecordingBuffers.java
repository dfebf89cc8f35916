// The stand-in's own (no such class in Minecraft): buffers for one frame that keep every vertex put into
// them, by render type, so that tests can read what the renderers drew.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RecordingBuffers implements MultiBufferSource {
    /** One finished vertex: position, colour (ARGB), texture, overlay and light coordinates, normal. */
    public record Vertex(double x, double y, double z, int argb, float u, float v, int overlay, int light,
            float nx, float ny, float nz) {
    }

    private final Map<RenderType, Recorder> buffers = new LinkedHashMap<>();

    @Override
    public VertexConsumer m_6299_(RenderType renderType) {
        return buffers.computeIfAbsent(renderType, type -> new Recorder());
    }

    /** The vertices put into the buffer of that render type, in order. */
    public List<Vertex> vertices(RenderType renderType) {
        Recorder recorder = buffers.get(renderType);
        return recorder == null ? List.of() : recorder.done;
    }

    private static final class Recorder implements VertexConsumer {
        private final List<Vertex> done = new ArrayList<>();
        private double x, y, z;
        private int argb = 0xFFFFFFFF;
        private float u, v;
        private int overlay, light;
        private float nx, ny, nz;

        @Override
        public VertexConsumer m_5483_(double x, double y, double z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        @Override
        public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
            this.argb = (alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | (blue & 0xFF);
            return this;
        }

        @Override
        public VertexConsumer m_7421_(float u, float v) {
            this.u = u;
            this.v = v;
            return this;
        }

        @Override
        public VertexConsumer m_7122_(int u, int v) {
            this.overlay = u | v << 16;
            return this;
        }

        @Override
        public VertexConsumer m_7120_(int u, int v) {
            this.light = u | v << 16;
            return this;
        }

        @Override
        public VertexConsumer m_5601_(float x, float y, float z) {
            this.nx = x;
            this.ny = y;
            this.nz = z;
            return this;
        }

        @Override
        public void m_5752_() {
            done.add(new Vertex(x, y, z, argb, u, v, overlay, light, nx, ny, nz));
            argb = 0xFFFFFFFF;
        }
    }
}
