/*
 * Feeds the boss black spider's geometry and animation to GeckoLib and takes its texture from
 * BossBlackSpiderRenderer.getSpiderTexture, so the model and renderer pick the same variant. On
 * each call it hides the Saddle bone and aims the Head bone at the entity's look angles.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.BossBlackSpiderEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.processor.IBone;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.model.provider.data.EntityModelData;

public class BossBlackSpiderModel extends AnimatedGeoModel<BossBlackSpiderEntity> {
    public ResourceLocation getAnimationResource(BossBlackSpiderEntity animatable) {
        return new ResourceLocation("trbeyond", "animations/boss_black_spider.animation.json");
    }

    public ResourceLocation getModelResource(BossBlackSpiderEntity object) {
        return new ResourceLocation("trbeyond", "geo/boss_black_spider.geo.json");
    }

    public ResourceLocation getTextureResource(BossBlackSpiderEntity object) {
        return BossBlackSpiderRenderer.getSpiderTexture(object);
    }

    public void setCustomAnimations(BossBlackSpiderEntity spider, int instanceId, AnimationEvent customPredicate) {
        super.setCustomAnimations(spider, instanceId, customPredicate);
        // This runs after super on every call, so the Saddle bone stays hidden whatever the
        // animation sets. The geo file must contain a bone with this name.
        this.getAnimationProcessor().getBone("Saddle").setHidden(true);
        // get(0) expects at least one EntityModelData in the event.
        EntityModelData extraData = (EntityModelData)customPredicate.getExtraDataOfType(EntityModelData.class).get(0);
        IBone head = this.getAnimationProcessor().getBone("Head");
        if (head != null) {
            // Degrees times π/180 give radians, so a pitch of 30° becomes about 0.524. A missing
            // Head bone skips this.
            head.setRotationX(extraData.headPitch * 0.017453292F);
            head.setRotationY(extraData.netHeadYaw * 0.017453292F);
        }

    }
}
