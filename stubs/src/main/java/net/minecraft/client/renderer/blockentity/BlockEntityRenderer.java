// Stand-in for Minecraft's BlockEntityRenderer: draws a block entity (no-op here).
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public interface BlockEntityRenderer<T extends BlockEntity> {
    /** render */
    void m_6922_(T blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay);

    /** shouldRenderOffScreen */
    default boolean m_5932_(T blockEntity) {
        return false;
    }

    /** getViewDistance */
    default int m_142163_() {
        return 64;
    }

    /** shouldRender: the camera is within the view distance of the block's centre */
    default boolean m_142756_(T blockEntity, Vec3 cameraPos) {
        Vec3 centre = Vec3.m_82512_(blockEntity.m_58899_());
        double dx = centre.f_82479_ - cameraPos.f_82479_, dy = centre.f_82480_ - cameraPos.f_82480_, dz = centre.f_82481_ - cameraPos.f_82481_;
        return dx * dx + dy * dy + dz * dz < (double) m_142163_() * m_142163_();
    }
}
