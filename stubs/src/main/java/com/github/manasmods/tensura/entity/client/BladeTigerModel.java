// Stand-in for tensura's BladeTigerModel: the GeckoLib model of the blade tiger.
package com.github.manasmods.tensura.entity.client;

import com.github.manasmods.tensura.entity.BladeTigerEntity;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib3.model.AnimatedGeoModel;

public class BladeTigerModel extends AnimatedGeoModel<BladeTigerEntity> {
    @Override
    public ResourceLocation getModelResource(BladeTigerEntity tiger) {
        return new ResourceLocation("tensura", "geo/blade_tiger.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(BladeTigerEntity tiger) {
        return new ResourceLocation("tensura", "textures/entity/blade_tiger/blade_tiger.png");
    }

    @Override
    public ResourceLocation getAnimationResource(BladeTigerEntity tiger) {
        return new ResourceLocation("tensura", "animations/blade_tiger.animation.json");
    }
}
