/*
 * Supplies GeckoLib with the Gobwe's geometry, texture and animation files, all under the trbeyond
 * namespace. After the base animation step, it turns the Head bone to follow where the entity is
 * looking. It takes the texture path from GobweRenderer.getLocation, so the model and the renderer
 * resolve the same image.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.GobweEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.processor.IBone;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.model.provider.data.EntityModelData;

public class GobweModel extends AnimatedGeoModel<GobweEntity> {
    @Override
    public ResourceLocation getModelResource(GobweEntity object) { return new ResourceLocation("trbeyond", "geo/gobwe.geo.json"); }
    @Override
    public ResourceLocation getTextureResource(GobweEntity instance){ return GobweRenderer.getLocation(instance);}
    @Override
    public ResourceLocation getAnimationResource(GobweEntity tiger) { return new ResourceLocation("trbeyond", "animations/gobwe.animation.json"); }
    @Override
    public void setCustomAnimations(GobweEntity entity, int instanceId, AnimationEvent customPredicate) {
        // The base class step runs before the head angles are set.
        super.setCustomAnimations(entity, instanceId, customPredicate);
        // This expects the event's extra data to hold at least one EntityModelData, and get(0)
        // takes the first.
        EntityModelData extraData = (EntityModelData) customPredicate.getExtraDataOfType(EntityModelData.class).get(0);
        IBone head = this.getAnimationProcessor().getBone("Head");
        // A model with no bone named Head is left unrotated instead of failing.
        if (head != null) {
            // The angles arrive in degrees and are converted to radians, so a pitch of 90 becomes
            // about 1.571.
            head.setRotationX(extraData.headPitch * (float) (Math.PI / 180.0));
            head.setRotationY(extraData.netHeadYaw * (float) (Math.PI / 180.0));
        }
    }
}
