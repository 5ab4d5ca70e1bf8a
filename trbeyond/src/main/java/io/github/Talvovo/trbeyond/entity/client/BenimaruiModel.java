/*
 * Supplies Benimaru's geometry, texture and animation files to GeckoLib. After the animations run,
 * it turns the Head bone to follow the entity's look angles.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.BenimaruEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.processor.IBone;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.model.provider.data.EntityModelData;

public class BenimaruiModel extends AnimatedGeoModel<BenimaruEntity> {
    public BenimaruiModel() {
    }

    public ResourceLocation getModelResource(BenimaruEntity object) {
        return new ResourceLocation("trbeyond", "geo/benimaru.geo.json");
    }

    public ResourceLocation getTextureResource(BenimaruEntity instance) {
        return BenimaruRenderer.getLocation(instance);
    }

    public ResourceLocation getAnimationResource(BenimaruEntity entity) {
        return new ResourceLocation("trbeyond", "animations/benimaru.animation.json");
    }

    /**
     * Super runs first, so the head angles set below win over any head rotation the animation gave
     * for this frame.
     */
    @Override
    public void setCustomAnimations(BenimaruEntity entity, int instanceId, AnimationEvent customPredicate) {
        super.setCustomAnimations(entity, instanceId, customPredicate);
        // get(0) expects the event to carry at least one EntityModelData entry.
        EntityModelData extraData = (EntityModelData) customPredicate.getExtraDataOfType(EntityModelData.class).get(0);
        IBone head = this.getAnimationProcessor().getBone("Head");
        if (head != null) {
            // 0.017453292 is π/180, which turns degrees into radians: a yaw of 90° becomes about
            // 1.571. A model with no Head bone skips both calls.
            head.setRotationX(extraData.headPitch * 0.017453292F);
            head.setRotationY(extraData.netHeadYaw * 0.017453292F);
        }
    }
}
