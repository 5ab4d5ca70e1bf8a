// Stand-in for tensura's SlimeRenderer: the GeckoLib renderer of tensura slimes, textured by slime type.
package com.github.manasmods.tensura.entity.client;

import com.github.manasmods.tensura.entity.SlimeEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

import java.util.Locale;

public class SlimeRenderer extends GeoEntityRenderer<SlimeEntity> {
    public SlimeRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new SlimeModel());
    }

    private static class SlimeModel extends AnimatedGeoModel<SlimeEntity> {
        @Override
        public ResourceLocation getModelResource(SlimeEntity slime) {
            return new ResourceLocation("tensura", "geo/slime.geo.json");
        }

        @Override
        public ResourceLocation getTextureResource(SlimeEntity slime) {
            return new ResourceLocation("tensura", "textures/entity/slime/slime_" + slime.getSlimeType().name().toLowerCase(Locale.ROOT) + ".png");
        }

        @Override
        public ResourceLocation getAnimationResource(SlimeEntity slime) {
            return new ResourceLocation("tensura", "animations/slime.animation.json");
        }
    }
}
