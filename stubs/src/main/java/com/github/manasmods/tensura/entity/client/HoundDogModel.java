// Stand-in for tensura's HoundDogModel: the GeckoLib model of the hound dog.
package com.github.manasmods.tensura.entity.client;

import com.github.manasmods.tensura.entity.HoundDogEntity;
import com.github.manasmods.tensura.entity.variant.HoundDogVariant;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib3.model.AnimatedGeoModel;

public class HoundDogModel extends AnimatedGeoModel<HoundDogEntity> {
    @Override
    public ResourceLocation getModelResource(HoundDogEntity dog) {
        return new ResourceLocation("tensura", "geo/hound_dog.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(HoundDogEntity dog) {
        return HoundDogVariant.LOCATION_BY_VARIANT.get(dog.getVariant());
    }

    @Override
    public ResourceLocation getAnimationResource(HoundDogEntity dog) {
        return new ResourceLocation("tensura", "animations/hound_dog.animation.json");
    }
}
