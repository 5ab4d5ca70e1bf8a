/*
 * Gives GeckoLib the dryad's geometry, texture and animation files. After each animation pass it
 * turns the Head bone to follow the entity's head pitch and net yaw. The asset getters ignore
 * their argument, so every dryad shares the same files.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.DryadEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.processor.IBone;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.model.provider.data.EntityModelData;

public class DryadModel extends AnimatedGeoModel<DryadEntity> {
    @Override
    public ResourceLocation getModelResource(DryadEntity dryadEntity) {
        return new ResourceLocation("trbeyond", "geo/dryad.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(DryadEntity dryadEntity) {
        return new ResourceLocation("trbeyond", "textures/entity/dryad.png");
    }

    @Override
    public ResourceLocation getAnimationResource(DryadEntity dryadEntity) {
        return new ResourceLocation("trbeyond", "animations/dryad.animation.json");
    }

    @Override
    public void setCustomAnimations(DryadEntity entity, int instanceId, AnimationEvent customPredicate) {
        super.setCustomAnimations(entity, instanceId, customPredicate);
        // Takes the first EntityModelData entry, so get(0) needs the list to hold at least one
        // entry.
        EntityModelData extraData = (EntityModelData) customPredicate.getExtraDataOfType(EntityModelData.class).get(0);
        IBone head = this.getAnimationProcessor().getBone("Head");
        if (head != null) {
            // Multiplying by 0.017453292 turns degrees into radians: a head pitch of 30 becomes
            // about 0.5236.
            head.setRotationX(extraData.headPitch * 0.017453292F);
            head.setRotationY(extraData.netHeadYaw * 0.017453292F);
        }
    }
}
