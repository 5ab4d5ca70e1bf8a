/*
 * Gives GeckoLib the geometry, animation and texture locations for MilimSlimeScarletEntity.
 * Geometry and animation are fixed paths. The texture path is rebuilt on each call from the
 * entity's own getTexture value, so it can differ from one entity to the next.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.MilimSlimeScarletEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class MilimSlimeScarletModel extends AnimatedGeoModel<MilimSlimeScarletEntity> {
    @Override
    public ResourceLocation getAnimationResource(MilimSlimeScarletEntity object) {
        return new ResourceLocation("trbeyond", "animations/milim_slimescarlet.animation.json");
    }
    @Override
    public ResourceLocation getModelResource(MilimSlimeScarletEntity object) {
        return new ResourceLocation("trbeyond", "geo/milim_slimescarlet.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(MilimSlimeScarletEntity object) {
        // Wraps the entity's getTexture result as textures/entities/<value>.png; for example,
        // "abc" gives textures/entities/abc.png. Java string concatenation would turn a null
        // result into the text null.
        return new ResourceLocation("trbeyond", "textures/entities/" + object.getTexture() + ".png");
    }
}
