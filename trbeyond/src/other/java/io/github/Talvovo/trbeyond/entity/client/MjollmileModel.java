/*
 * Returns Mjollmile's geometry, texture and animation locations, each built fresh and independent
 * of the entity. After the superclass animation update, it turns the Head bone so the head tracks
 * the entity's pitch and net yaw.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.MjollmileEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.processor.IBone;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.model.provider.data.EntityModelData;

public class MjollmileModel extends AnimatedGeoModel<MjollmileEntity> {

    @Override
    public ResourceLocation getModelResource(MjollmileEntity entity) {
        return new ResourceLocation("trbeyond", "geo/mjollmile.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(MjollmileEntity entity) {
        return new ResourceLocation("trbeyond", "textures/entity/mjollmile.png");
    }

    @Override
    public ResourceLocation getAnimationResource(MjollmileEntity entity) {
        return new ResourceLocation("trbeyond", "animations/mjollmile.animation.json");
    }
    @Override
    public void setCustomAnimations(MjollmileEntity entity, int instanceId, AnimationEvent customPredicate) {
        super.setCustomAnimations(entity, instanceId, customPredicate);
        // Needs at least one EntityModelData in the event, since get(0) is taken without a check.
        EntityModelData extraData = (EntityModelData) customPredicate.getExtraDataOfType(EntityModelData.class).get(0);
        IBone head = this.getAnimationProcessor().getBone("Head");
        if (head != null) {
            // X takes pitch and Y takes net yaw, both in radians, so a net yaw of 180 degrees
            // gives about 3.1416. Without a Head bone this step is skipped.
            head.setRotationX(extraData.headPitch * 0.017453292F);
            head.setRotationY(extraData.netHeadYaw * 0.017453292F);
        }
    }
}
