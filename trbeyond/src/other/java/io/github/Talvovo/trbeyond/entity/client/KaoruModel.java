/*
 * Supplies Kaoru's geometry and texture but reuses dryad.animation.json for animations. After the
 * superclass animation step, it turns the Head bone to the entity's head pitch and net yaw.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.KaoruEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.processor.IBone;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.model.provider.data.EntityModelData;

public class KaoruModel extends AnimatedGeoModel<KaoruEntity> {
    @Override
    public ResourceLocation getModelResource(KaoruEntity kaoruEntity) {
        return new ResourceLocation("trbeyond", "geo/kaoru.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(KaoruEntity kaoruEntity) {
        return new ResourceLocation("trbeyond", "textures/entity/kaoru.png");
    }

    @Override
    public ResourceLocation getAnimationResource(KaoruEntity kaoruEntity) {
        // DryadModel uses this same file, so Kaoru's animation names must come from the dryad
        // animation file.
        return new ResourceLocation("trbeyond", "animations/dryad.animation.json");
    }

    @Override
    public void setCustomAnimations(KaoruEntity entity, int instanceId, AnimationEvent customPredicate) {
        super.setCustomAnimations(entity, instanceId, customPredicate);
        EntityModelData extraData = (EntityModelData) customPredicate.getExtraDataOfType(EntityModelData.class).get(0);
        IBone head = this.getAnimationProcessor().getBone("Head");
        // Degrees become radians through 0.017453292, so a net yaw of 90 gives about 1.5708. If
        // the geometry lacks a Head bone, nothing is turned.
        if (head != null) {
            head.setRotationX(extraData.headPitch * 0.017453292F);
            head.setRotationY(extraData.netHeadYaw * 0.017453292F);
        }
    }
}
