// Stand-in for tensura's ChargedLayer: the overlay drawn on an entity charging an attack (a mixin targets the
// humanoid-arm variant's getChargingTexture); drawing is a no-op here.
package com.github.manasmods.tensura.entity.client.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import javax.annotation.Nullable;

public class ChargedLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    public ChargedLayer(RenderLayerParent<T, M> renderer) {
        super(renderer);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing,
                        float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    /** The variant drawn on the arms of humanoid models. */
    public static class HumanoidArm<T extends LivingEntity, M extends HumanoidModel<T>> extends ChargedLayer<T, M> {
        public HumanoidArm(RenderLayerParent<T, M> renderer) {
            super(renderer);
        }

        /** The overlay texture while the entity charges, null when it does not (never in this stand-in). */
        @Nullable
        protected ResourceLocation getChargingTexture(LivingEntity entity) {
            return null;
        }
    }
}
