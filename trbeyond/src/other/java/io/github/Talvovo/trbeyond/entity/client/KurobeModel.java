/*
 * Maps Kurobe to its own geometry, texture and animation files. Once the superclass has run the
 * animation step, it sets the Head bone's rotation from the entity's head pitch and net yaw.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.KurobeEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.processor.IBone;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.model.provider.data.EntityModelData;

public class KurobeModel extends AnimatedGeoModel<KurobeEntity> {

    @Override
    public ResourceLocation getModelResource(KurobeEntity entity) {
        return new ResourceLocation("trbeyond", "geo/kurobe.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(KurobeEntity entity) {
        return new ResourceLocation("trbeyond", "textures/entity/kurobe.png");
    }

    @Override
    public ResourceLocation getAnimationResource(KurobeEntity entity) {
        return new ResourceLocation("trbeyond", "animations/kurobe.animation.json");
    }
    @Override
    public void setCustomAnimations(KurobeEntity entity, int instanceId, AnimationEvent customPredicate) {
        super.setCustomAnimations(entity, instanceId, customPredicate);
        // The first EntityModelData in the event supplies the angles, and an empty list throws at
        // get(0).
        EntityModelData extraData = (EntityModelData) customPredicate.getExtraDataOfType(EntityModelData.class).get(0);
        IBone head = this.getAnimationProcessor().getBone("Head");
        if (head != null) {
            // Both angles are degrees multiplied by 0.017453292 into radians, so a pitch of 10
            // gives about 0.1745. A missing Head bone leaves the head unturned.
            head.setRotationX(extraData.headPitch * 0.017453292F);
            head.setRotationY(extraData.netHeadYaw * 0.017453292F);
        }
    }
}
