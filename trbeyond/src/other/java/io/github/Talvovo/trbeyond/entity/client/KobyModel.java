/*
 * Supplies Koby's geometry and texture but no animation file. After the superclass step, it aims
 * the Head bone from the event's pitch and yaw data. All getters ignore the entity.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.KobyEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.processor.IBone;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.model.provider.data.EntityModelData;

public class KobyModel extends AnimatedGeoModel<KobyEntity> {
    @Override
    public ResourceLocation getModelResource(KobyEntity kobyEntity) {
        return new ResourceLocation("trbeyond", "geo/koby.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(KobyEntity kobyEntity) {
        return new ResourceLocation("trbeyond", "textures/entity/koby.png");
    }

    @Override
    public ResourceLocation getAnimationResource(KobyEntity kobyEntity) {
        // Returns null rather than a location, so no animation file is named for Koby.
        return null;
    }

    @Override
    public void setCustomAnimations(KobyEntity entity, int instanceId, AnimationEvent customPredicate) {
        super.setCustomAnimations(entity, instanceId, customPredicate);
        // get(0) relies on the event carrying at least one EntityModelData. A head pitch of -45
        // turns the bone by about -0.7854 radians.
        EntityModelData extraData = (EntityModelData) customPredicate.getExtraDataOfType(EntityModelData.class).get(0);
        IBone head = this.getAnimationProcessor().getBone("Head");
        if (head != null) {
            head.setRotationX(extraData.headPitch * 0.017453292F);
            head.setRotationY(extraData.netHeadYaw * 0.017453292F);
        }
    }
}
