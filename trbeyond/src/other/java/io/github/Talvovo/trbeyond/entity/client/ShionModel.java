/*
 * Feeds GeckoLib Shion's geometry and animation files and takes the texture from
 * ShionRenderer.getLocation. After each animation pass it shows either the sheathed or the drawn
 * sword bone according to SWORD_DRAWN, then turns the Head bone.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.ShionEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.processor.IBone;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.model.provider.data.EntityModelData;

public class ShionModel extends AnimatedGeoModel<ShionEntity> {
    @Override
    public ResourceLocation getModelResource(ShionEntity object) {
        return new ResourceLocation("trbeyond", "geo/shion.geo.json");
    }
    @Override 
    public ResourceLocation getTextureResource(ShionEntity instance) {
        // ShionRenderer.getLocation chooses the texture for each instance.
        return ShionRenderer.getLocation(instance);
    }

    @Override
    public ResourceLocation getAnimationResource(ShionEntity tiger) {
        return new ResourceLocation("trbeyond", "animations/shion.animation.json");
    }

    @Override
    public void setCustomAnimations(ShionEntity entity, int instanceId, AnimationEvent customPredicate) {
        super.setCustomAnimations(entity, instanceId, customPredicate);
        IBone swordSheathe = this.getAnimationProcessor().getBone("sword_sheathed");
        IBone swordHand = this.getAnimationProcessor().getBone("sword");
        // The value is unboxed in the ternaries below, so a null value would throw. Both sword
        // bones are used without a null check, so both must exist in shion.geo.json.
        Boolean swordDrawn = entity.m_20088_().m_135370_(ShionEntity.SWORD_DRAWN);
        // Scale 0 hides a bone and 1 shows it. When drawn, the sheathe is 0 and the hand is 1;
        // otherwise the sheathe is 1 and the hand is 0, so exactly one sword bone is visible.
        swordSheathe.setScaleX(swordDrawn ? 0 : 1);
        swordSheathe.setScaleY(swordDrawn ? 0 : 1);
        swordSheathe.setScaleZ(swordDrawn ? 0 : 1);
        swordHand.setScaleX(swordDrawn ? 1 : 0);
        swordHand.setScaleY(swordDrawn ? 1 : 0);
        swordHand.setScaleZ(swordDrawn ? 1 : 0);
        EntityModelData extraData = (EntityModelData) customPredicate.getExtraDataOfType(EntityModelData.class).get(0);
        IBone head = this.getAnimationProcessor().getBone("Head");
        if (head != null) {
            head.setRotationX(extraData.headPitch * 0.017453292F);
            head.setRotationY(extraData.netHeadYaw * 0.017453292F);
        }
    }
}
