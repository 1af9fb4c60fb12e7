/*
 * Draws a translucent box with a scrolling texture around a shrine's area, and scatters particles
 * over the box's faces, on each call of m_6922_. That method first stores the area's six bounds in
 * instance fields as offsets from the shrine's block coordinates. renderCube then reads those
 * fields to build six quads, and renderFaceParticles adds the block coordinates back to place
 * particles on the same faces. The fields are shared across calls, so they must be refreshed at
 * the top of m_6922_ before either helper runs in that call.
 */
package com.solveto.mineshrine;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class MineShrineBlockEntityRenderer implements BlockEntityRenderer<MineShrineBlockEntity> {
    private final BlockEntityRendererProvider.Context context;
    public MineShrineBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        this.context = context;
    }
    /**
     * Offsets of the area's edges from the shrine's block coordinates. They stay 0 until the first
     * render call and are overwritten on every call after that.
     */
    float minX=0;
    float maxX =0;
    float minY = 0;
    float maxY = 0;
    float minZ = 0;
    float maxZ = 0;

    @Override
    public void m_6922_(MineShrineBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource,
                        int packedLight, int packedOverlay) {
        // Example: an area edge at x = 98 and a block at x = 100 store minX = -2.
        // renderFaceParticles later adds 100 back to reach the edge at 98 again.
        minX = (float) blockEntity.getArea().f_82288_ - (float) blockEntity.m_58899_().m_123341_();
        maxX = (float) blockEntity.getArea().f_82291_ - (float) blockEntity.m_58899_().m_123341_();
        minY = (float) blockEntity.getArea().f_82289_ - (float) blockEntity.m_58899_().m_123342_();
        maxY = (float) blockEntity.getArea().f_82292_ - (float) blockEntity.m_58899_().m_123342_();
        minZ = (float) blockEntity.getArea().f_82290_ - (float) blockEntity.m_58899_().m_123343_();
        maxZ = (float) blockEntity.getArea().f_82293_ - (float) blockEntity.m_58899_().m_123343_();
        // Render a translucent box around the shrine's area
        packedOverlay = OverlayTexture.f_118083_;
        poseStack.m_85836_();
        VertexConsumer vertexConsumer = bufferSource.m_6299_(RenderType.m_234335_(ResourceLocation.fromNamespaceAndPath("mineshrine", "textures/rays3.png"), true));

        // Move to the center of the block
        poseStack.m_85837_(0.5, 0.5, 0.5);

        // The value from m_58904_().m_46467_() plus partialTick gives a time that also moves
        // between whole ticks. It drives the alpha pulse below and the texture scroll in
        // renderCube.
        double time = blockEntity.m_58904_().m_46467_() + partialTick;
        // The 0.5 is overwritten inside the loop. With max = 1 the only pass has i = 0, so size is
        // 0 and the box sits on the area's edges.
        float size = 0.5F;
        // Raising max draws extra shells, each 0.125 larger than the last, and the 1.6 / max term
        // splits the opacity between them.
        int max = 1;
        for (int i = 0; i < max; i++) {
            size = i * 0.125F;
            float r = 0.34117648F; // Red
            float g = 0.75294125F; // Green
            float b = 0.92941177F; // Blue
            // With max = 1 and i = 0 this is 1.6 + 0.02 * |sin(0.1 * time + 1)|, so a stays
            // between 1.6 and 1.62. renderCube then scales a per face.
            float a = (float) (1.6F/max + 0.02f * Math.abs(Math.sin(time * 0.1f + (i + 1f)/max))/max);
            renderCube(poseStack, vertexConsumer, packedLight, packedOverlay, size, r, g, b, a, (float) time);

        }
        poseStack.m_85849_();

        SimpleParticleType particleType = ParticleTypes.f_175827_;
        // Particles are spawned on every render call, so the number spawned grows with the frame
        // rate.
        renderParticlesOnCubeFaces(blockEntity.m_58899_(), particleType);
    }

    /**
     * Starts the per-face spawning with a base count of 1.
     */
    @OnlyIn(Dist.CLIENT)
    private void renderParticlesOnCubeFaces(BlockPos blockPos, SimpleParticleType particleType) {

        renderFaceParticles(blockPos,particleType, 1);


    }


    /**
     * The loop bound is particleCount plus 1% of the three summed spans. Spans of 8, 8 and 8 give
     * 1.24, so only i = 0 runs. Spans summing to 150 give 2.5, so i runs 0, 1 and 2. Each pass
     * tries one particle on each of the six faces.
     */
    @OnlyIn(Dist.CLIENT)
    private void renderFaceParticles(BlockPos blockPos, SimpleParticleType particleType, int particleCount) {
        double x, y, z;
        float vx, vy, vz;
        for (int i = 0; i < particleCount + (maxX - minX + (maxY - minY) + (maxZ - minZ))*0.01f; i++) {
            // Faces at minX (j = -1) and maxX (j = 1). The x drift is 0, so particles keep to the
            // face plane apart from the small wind on y and z.
            for (int j =-1; j<=1;j+=2) {
                x = blockPos.m_123341_() + (j==-1 ? minX : maxX);
                // The free coordinates spread over the area's own span on the face. A span from -2
                // to 6 gives blockY - 2 to blockY + 6.
                y = blockPos.m_123342_() + minY + Math.random() * (maxY - minY);
                z = blockPos.m_123343_() + minZ + Math.random() * (maxZ - minZ);

                vx = 0;
                vy = getWindEffect();
                vz = getWindEffect();

                // The angle passed is a random 40 to 120 degrees converted to radians, so each
                // particle gets its own cut-off.
                if (Camera.isInView(new Vec3(x, y, z), Math.toRadians(120 - Math.random() * 80))) {
                    spawnWindyFadingParticle(x, y, z, vx, vy, vz, particleType);
                }
            }
            // Faces at minY and maxY, with x and z spread over the area and no y drift.
            for (int j =-1; j<=1;j+=2) {
                x = blockPos.m_123341_() + minX + Math.random() * (maxX - minX);
                y = blockPos.m_123342_() + (j==-1 ? minY : maxY);
                z = blockPos.m_123343_() + minZ + Math.random() * (maxZ - minZ);

                vx = getWindEffect();
                vy = 0;
                vz = getWindEffect();

                if (Camera.isInView(new Vec3(x, y, z), Math.toRadians(120 - Math.random() * 80))) {
                    spawnWindyFadingParticle(x, y, z, vx, vy, vz, particleType);
                }
            }
            // Faces at minZ and maxZ, with x and y spread over the area and no z drift.
            for (int j =-1; j<=1;j+=2) {
                x = blockPos.m_123341_() + minX + Math.random() * (maxX - minX);
                y = blockPos.m_123342_() + minY + Math.random() * (maxY - minY);
                z = blockPos.m_123343_() + (j==-1 ? minZ : maxZ);

                vx = getWindEffect();
                vy = getWindEffect();
                vz = 0;

                if (Camera.isInView(new Vec3(x, y, z), Math.toRadians(120 - Math.random() * 80))) {
                    spawnWindyFadingParticle(x, y, z, vx, vy, vz, particleType);
                }
            }

        }

    }

    /**
     * The properties below are set only when a particle comes back non-null. Otherwise nothing
     * happens.
     */
    @OnlyIn(Dist.CLIENT)
    private static void spawnWindyFadingParticle(double x, double y, double z, float vx, float vy, float vz, SimpleParticleType particleType) {

        Particle particle = Minecraft.m_91087_().f_91061_.m_107370_(particleType, x, y, z, vx, vy, vz);
        if (particle != null) {
            // Math.random() is below 1, so the cast yields an int from 1 to 20.
            particle.m_107257_((int) (1 + Math.random()*20));
            particle.m_107268_(0.1f);
            // The factor is 0.5 ± 0.125 times the natural log of the value m_82531_ returns for
            // the particle point. When that value is about 7.39, the log is 2 and the result lies
            // between 0.25 and 0.75.
            particle.m_6569_((float) (0.5 + 0.25*(Math.random() - 0.5) * Math.log(Minecraft.m_91087_().f_91074_.m_20182_().m_82531_(x, y, z))) * 1);
        }
    }

    /**
     * A uniform drift in [-0.0005, 0.0005), used for the two tangential velocity parts of each
     * particle.
     */
    private static float getWindEffect() {
        return (float) ((Math.random() - 0.5) * 0.001f);
    }


    /**
     * The -0.5 cancels the 0.5 shift given to poseStack before the loop. With size 0, the faces
     * therefore land on the area's edges measured from the block's corner.
     */
    private void renderCube(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,
                            float size, float r, float g, float b, float a, float time) {
        // Calculate the bounds of the cube
        float minX = this.minX - size - 0.5f;
        float maxX = this.maxX + size - 0.5f;
        float minY = this.minY - size - 0.5f;
        float maxY = this.maxY + size - 0.5f;
        float minZ = this.minZ - size - 0.5f;
        float maxZ = this.maxZ + size - 0.5f;
        // Define the texture scale and the number of times to repeat the texture
        float textureSize = 1.5f;
        // Texture coordinates advance 1.5 per block of edge. For example, a width of 8 gives a
        // span of 12.
        float width = maxX - minX;
        float height = maxY - minY;
        float depth = maxZ - minZ;
        float textureRepeatX = textureSize * width;
        float textureRepeatY = textureSize * height;
        float textureRepeatZ = textureSize * depth;

        // Add the vertices of the cube
        float factor = 1;
        float texOffX = 0;
        // The v offset rises by 1 per 50 units of time, so the texture scrolls along v.
        float texOffY = 1+time/50f;
        // Each group of four vertices is one face, and this group is the minZ face. The top two
        // vertices take 0.2 of the bottom alpha, so the side faces fade towards maxY. On the side
        // faces u runs with height and v runs with horizontal width.
        vertex(vertexConsumer, poseStack, minX, maxY, minZ, texOffX, texOffY, r * factor, g * factor, b * factor, a * 0.9f * 0.20f, packedLight, packedOverlay);
        vertex(vertexConsumer, poseStack, maxX, maxY, minZ, texOffX, texOffY + textureRepeatX, r * factor, g * factor, b * factor, a * 0.9f * 0.20f, packedLight, packedOverlay);
        vertex(vertexConsumer, poseStack, maxX, minY, minZ, texOffX + textureRepeatY, texOffY + textureRepeatX, r * factor, g * factor, b * factor, a * 0.9f, packedLight, packedOverlay);
        vertex(vertexConsumer, poseStack, minX, minY, minZ, texOffX + textureRepeatY, texOffY, r * factor, g * factor, b * factor, a * 0.9f, packedLight, packedOverlay);

        // The maxZ face, with colour at 0.9 and alpha 0.8 of a, reduced to 0.3 of that at the top.
        factor = 0.9f;
        vertex(vertexConsumer, poseStack, maxX, maxY, maxZ, texOffX, texOffY, r * factor, g * factor, b * factor, a * 0.8f * 0.30f, packedLight, packedOverlay);
        vertex(vertexConsumer, poseStack, minX, maxY, maxZ, texOffX, texOffY + textureRepeatX, r * factor, g * factor, b * factor, a * 0.8f * 0.30f, packedLight, packedOverlay);
        vertex(vertexConsumer, poseStack, minX, minY, maxZ, texOffX + textureRepeatY, texOffY + textureRepeatX, r * factor, g * factor, b * factor, a * 0.8f, packedLight, packedOverlay);
        vertex(vertexConsumer, poseStack, maxX, minY, maxZ, texOffX + textureRepeatY, texOffY, r * factor, g * factor, b * factor, a * 0.8f, packedLight, packedOverlay);

        // The top face at maxY, with uniform alpha 1.1 * a. For a = 1.6 this gives 1.76.
        factor = 0.8f;
        vertex(vertexConsumer, poseStack, minX, maxY, minZ, texOffX, texOffY, r * factor, g * factor, b * factor, a * 1.1f, packedLight, packedOverlay);
        vertex(vertexConsumer, poseStack, minX, maxY, maxZ, texOffX, texOffY + textureRepeatZ, r * factor, g * factor, b * factor, a * 1.1f, packedLight, packedOverlay);
        vertex(vertexConsumer, poseStack, maxX, maxY, maxZ, texOffX + textureRepeatX, texOffY + textureRepeatZ, r * factor, g * factor, b * factor, a * 1.1f, packedLight, packedOverlay);
        vertex(vertexConsumer, poseStack, maxX, maxY, minZ, texOffX + textureRepeatX, texOffY, r * factor, g * factor, b * factor, a * 1.1f, packedLight, packedOverlay);

        // The bottom face at minY uses a unscaled.
        factor = 0.9f;
        vertex(vertexConsumer, poseStack, minX, minY, minZ, texOffX, texOffY, r * factor, g * factor, b * factor, a, packedLight, packedOverlay);
        vertex(vertexConsumer, poseStack, minX, minY, maxZ, texOffX, texOffY + textureRepeatZ, r * factor, g * factor, b * factor, a, packedLight, packedOverlay);
        vertex(vertexConsumer, poseStack, maxX, minY, maxZ, texOffX + textureRepeatX, texOffY + textureRepeatZ, r * factor, g * factor, b * factor, a, packedLight, packedOverlay);
        vertex(vertexConsumer, poseStack, maxX, minY, minZ, texOffX + textureRepeatX, texOffY, r * factor, g * factor, b * factor, a, packedLight, packedOverlay);

        // The maxX face, with full alpha at minY and 0.2 of it at maxY.
        factor = 0.8f;
        vertex(vertexConsumer, poseStack, maxX, maxY, minZ, texOffX, texOffY, r * factor, g * factor, b * factor, a * 1f * 0.20f, packedLight, packedOverlay);
        vertex(vertexConsumer, poseStack, maxX, maxY, maxZ, texOffX, texOffY + textureRepeatZ, r * factor, g * factor, b * factor, a * 1f * 0.20f, packedLight, packedOverlay);
        vertex(vertexConsumer, poseStack, maxX, minY, maxZ, texOffX + textureRepeatY, texOffY + textureRepeatZ, r * factor, g * factor, b * factor, a * 1f, packedLight, packedOverlay);
        vertex(vertexConsumer, poseStack, maxX, minY, minZ, texOffX + textureRepeatY, texOffY, r * factor, g * factor, b * factor, a * 1f, packedLight, packedOverlay);

        // The minX face, with the same alpha fade as the maxX face.
        factor = 1f;
        vertex(vertexConsumer, poseStack, minX, maxY, maxZ, texOffX, texOffY, r * factor, g * factor, b * factor, a * 1f * 0.20f, packedLight, packedOverlay);
        vertex(vertexConsumer, poseStack, minX, maxY, minZ, texOffX, texOffY + textureRepeatZ, r * factor, g * factor, b * factor, a * 1f * 0.20f, packedLight, packedOverlay);
        vertex(vertexConsumer, poseStack, minX, minY, minZ, texOffX + textureRepeatY, texOffY + textureRepeatZ, r * factor, g * factor, b * factor, a * 1f, packedLight, packedOverlay);
        vertex(vertexConsumer, poseStack, minX, minY, maxZ, texOffX + textureRepeatY, texOffY, r * factor, g * factor, b * factor, a * 1f, packedLight, packedOverlay);
    }



    /**
     * Writes one vertex from the given position, colour, uv, overlay and light. Every face gets
     * the same fixed vector (0, -1, 0) in the last-but-one call.
     */
    private void vertex(VertexConsumer vertexConsumer, PoseStack poseStack, float x, float y, float z, float u, float v,
                        float r, float g, float b, float a,
                        int packedLight, int packedOverlay) {
        vertexConsumer.m_252986_(poseStack.m_85850_().m_252922_(), x, y, z)
                .m_85950_(r, g, b, a)
                .m_7421_(u, v)
                .m_86008_(packedOverlay)
                .m_85969_(packedLight)
                .m_252939_(poseStack.m_85850_().m_252943_(), 0.0f, -1.0f, 0.0f)
                .m_5752_();
    }

    /**
     * Returns true for every shrine, whatever its state.
     */
    @Override
    public boolean m_5932_(MineShrineBlockEntity blockEntity) {
        return true;
    }

    /**
     * Returns true whatever the camera position is.
     */
    @Override
    public boolean m_142756_(MineShrineBlockEntity pBlockEntity, Vec3 pCameraPos) {
        return true;
    }
}
