// Stand-in for Minecraft's MultiBufferSource, so that the mod runs without the game.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType renderType);

    /** Records each finished vertex per render type instead of drawing it. */
    class BufferSource implements MultiBufferSource {
        /** Position in the world, colour and uv of a vertex. */
        public record Vertex(Vector3f pos, float red, float green, float blue, float alpha, float u, float v) {
        }

        public final Map<RenderType, List<Vertex>> vertices = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            List<Vertex> out = vertices.computeIfAbsent(renderType, type -> new ArrayList<>());
            return new VertexConsumer() {
                private final Vector3f pos = new Vector3f();
                private final float[] colour = new float[4];
                private float u, v;

                public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
                    pose.transformPosition(x, y, z, pos);
                    return this;
                }

                public VertexConsumer m_85950_(float red, float green, float blue, float alpha) {
                    colour[0] = red;
                    colour[1] = green;
                    colour[2] = blue;
                    colour[3] = alpha;
                    return this;
                }

                public VertexConsumer m_7421_(float u, float v) {
                    this.u = u;
                    this.v = v;
                    return this;
                }

                // Overlay, light and normal are dropped, but Minecraft's entity buffers write them
                // into each vertex.
                public VertexConsumer m_86008_(int overlay) {
                    return this;
                }

                public VertexConsumer m_85969_(int light) {
                    return this;
                }

                public VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) {
                    return this;
                }

                public void m_5752_() {
                    out.add(new Vertex(new Vector3f(pos), colour[0], colour[1], colour[2], colour[3], u, v));
                }
            };
        }

        /** Whether the render type's texture lies in the resources under assets/NAMESPACE/PATH. */
        public static boolean textureFound(RenderType renderType) {
            String path = "assets/" + renderType.texture().getNamespace() + "/" + renderType.texture().getPath();
            return BufferSource.class.getClassLoader().getResource(path) != null;
        }
    }
}
