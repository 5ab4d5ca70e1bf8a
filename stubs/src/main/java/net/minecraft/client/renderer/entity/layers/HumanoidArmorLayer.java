// Stand-in for Minecraft's HumanoidArmorLayer: draws worn armour with inner and outer models (nothing is rendered).
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidArmorLayer<T extends LivingEntity, M extends HumanoidModel<T>, A extends HumanoidModel<T>> extends RenderLayer<T, M> {
    /** innerModel */
    private final A f_117071_;
    /** outerModel */
    private final A f_117072_;

    public HumanoidArmorLayer(RenderLayerParent<T, M> renderer, A innerModel, A outerModel) {
        super(renderer);
        this.f_117071_ = innerModel;
        this.f_117072_ = outerModel;
    }

    /**
     * Empty in this stub; Minecraft's layer draws each worn armour piece, using the inner model
     * for leggings and the outer model for the rest.
     */
    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
    }
}
