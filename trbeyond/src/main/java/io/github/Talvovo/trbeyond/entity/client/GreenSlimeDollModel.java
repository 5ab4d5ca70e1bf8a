/*
 * Supplies the green slime doll's GeckoLib resources. Geometry and animation come from the
 * red_slime_doll files, and only the texture is green-specific, so editing those red files changes
 * this doll too.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.slime.GreenSlimeDollEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class GreenSlimeDollModel extends AnimatedGeoModel<GreenSlimeDollEntity> {
    public GreenSlimeDollModel() {
    }

    public ResourceLocation getModelResource(GreenSlimeDollEntity entity) {
        return new ResourceLocation("trbeyond", "geo/red_slime_doll.geo.json");
    }

    public ResourceLocation getTextureResource(GreenSlimeDollEntity entity) {
        return new ResourceLocation("trbeyond", "textures/entity/green_slime_doll.png");
    }

    public ResourceLocation getAnimationResource(GreenSlimeDollEntity entity) {
        return new ResourceLocation("trbeyond", "animations/red_slime_doll.animation.json");
    }
}
