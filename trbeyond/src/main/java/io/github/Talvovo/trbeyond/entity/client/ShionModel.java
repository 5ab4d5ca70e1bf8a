/*
 * Supplies the Shion entity's geometry, texture and animation files, and once the inherited
 * animation step has run, aims its Head bone along the entity's head pitch and yaw. The texture
 * path is taken from ShionRenderer.getLocation, so the model and the renderer cannot drift apart.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.ShionEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.processor.IBone;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.model.provider.data.EntityModelData;

public class ShionModel extends AnimatedGeoModel<ShionEntity>  {
    @Override
    public ResourceLocation getModelResource(ShionEntity object) {
        return new ResourceLocation("trbeyond", "geo/shion.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(ShionEntity instance) {
        return ShionRenderer.getLocation(instance);
    }

    @Override
    public ResourceLocation getAnimationResource(ShionEntity tiger) {
        return new ResourceLocation("trbeyond", "animations/shion.animation.json");
    }

    @Override
    public void setCustomAnimations(ShionEntity entity, int instanceId, AnimationEvent customPredicate) {
        super.setCustomAnimations(entity, instanceId, customPredicate);
        // Only the first EntityModelData entry is read, with no size check, so an event carrying
        // none would make get(0) throw.
        EntityModelData extraData = (EntityModelData) customPredicate.getExtraDataOfType(EntityModelData.class).get(0);
        IBone head = this.getAnimationProcessor().getBone("Head");

        if (head != null) {
            head.setRotationX(extraData.headPitch * ((float) Math.PI / 180F));
            // Yaw gets the same degree-to-radian factor as pitch: a netHeadYaw of 90 becomes about
            // 1.571 radians.
            head.setRotationY(extraData.netHeadYaw * ((float) Math.PI / 180F));
        }
    }
}
