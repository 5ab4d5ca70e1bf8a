/*
 * Gives GeckoLib the guild tester's fixed geometry, texture and animation paths in the trbeyond
 * namespace. The entity argument is never read, so every guild tester uses the same resources.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.GuildTesterEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class GuildTesterModel extends AnimatedGeoModel<GuildTesterEntity> {
    @Override
    public ResourceLocation getModelResource(GuildTesterEntity entity) {
        return new ResourceLocation("trbeyond","geo/guild_tester.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(GuildTesterEntity entity) {
        return new ResourceLocation("trbeyond","textures/entity/guild_tester.png");
    }

    @Override
    public ResourceLocation getAnimationResource(GuildTesterEntity entity) {
        return new ResourceLocation("trbeyond","animations/guild_tester.animation.json");
    }
}
