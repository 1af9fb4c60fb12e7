// Stand-in for Minecraft's BlockEntityRenderer, so that the mod runs without the game.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public interface BlockEntityRenderer<T extends BlockEntity> {
    void m_6922_(T blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay);

    default boolean m_5932_(T blockEntity) {
        return false;
    }

    /**
     * The 64-block cutoff is fixed in this stub, while Minecraft takes it from a view-distance
     * method that a renderer may override.
     */
    default boolean m_142756_(T blockEntity, Vec3 cameraPos) {
        return blockEntity.m_58899_().m_252807_().m_82554_(cameraPos) < 64;
    }
}
