/*
 * Supplies the Momiji entity's geometry, texture and animation files, and after the inherited
 * animation step turns its Head bone toward where the entity is looking. The texture path comes
 * from MomijiRenderer.getLocation, so the model and the renderer share one path.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.MomijiEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.processor.IBone;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.model.provider.data.EntityModelData;

public class MomijiModel extends AnimatedGeoModel<MomijiEntity>  {
    @Override
    public ResourceLocation getModelResource(MomijiEntity object) {
        return new ResourceLocation("trbeyond", "geo/momiji.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(MomijiEntity instance) {
        return MomijiRenderer.getLocation(instance);
    }

    @Override
    public ResourceLocation getAnimationResource(MomijiEntity tiger) {
        return new ResourceLocation("trbeyond", "animations/momiji.animation.json");
    }

    @Override
    public void setCustomAnimations(MomijiEntity entity, int instanceId, AnimationEvent customPredicate) {
        // The inherited step runs first, so the head rotation set below is the last one applied to
        // that bone this frame.
        super.setCustomAnimations(entity, instanceId, customPredicate);
        // Only the first EntityModelData entry is taken, with no size check, so the event must
        // carry at least one.
        EntityModelData extraData = (EntityModelData) customPredicate.getExtraDataOfType(EntityModelData.class).get(0);
        IBone head = this.getAnimationProcessor().getBone("Head");

        if (head != null) {
            // Pitch arrives in degrees and the bone takes radians: a headPitch of 45 becomes 45 ×
            // π/180 ≈ 0.785.
            head.setRotationX(extraData.headPitch * ((float) Math.PI / 180F));
            head.setRotationY(extraData.netHeadYaw * ((float) Math.PI / 180F));
        }
    }
}
