/*
 * Points GeckoLib at Kaijin's geometry, texture and animation files. After the superclass
 * animation step, it aims the Head bone using the head pitch and net head yaw from the event's
 * model data. Every getter ignores its entity.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.KaijinEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.processor.IBone;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.model.provider.data.EntityModelData;

public class KaijinModel extends AnimatedGeoModel<KaijinEntity> {
    @Override
    public ResourceLocation getModelResource(KaijinEntity kaijinEntity) {
        return new ResourceLocation("trbeyond", "geo/kaijin.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(KaijinEntity kaijinEntity) {
        return new ResourceLocation("trbeyond", "textures/entity/kaijin.png");
    }

    @Override
    public ResourceLocation getAnimationResource(KaijinEntity kaijinEntity) {
        return new ResourceLocation("trbeyond", "animations/kaijin.animation.json");
    }

    @Override
    public void setCustomAnimations(KaijinEntity entity, int instanceId, AnimationEvent customPredicate) {
        super.setCustomAnimations(entity, instanceId, customPredicate);
        // Only the first EntityModelData in the event is used, and an empty list makes get(0)
        // throw.
        EntityModelData extraData = (EntityModelData) customPredicate.getExtraDataOfType(EntityModelData.class).get(0);
        IBone head = this.getAnimationProcessor().getBone("Head");
        // A model without a bone named Head skips the head turn. Pitch drives X and net yaw drives
        // Y, each in radians.
        if (head != null) {
            head.setRotationX(extraData.headPitch * 0.017453292F);
            head.setRotationY(extraData.netHeadYaw * 0.017453292F);
        }
    }
}
