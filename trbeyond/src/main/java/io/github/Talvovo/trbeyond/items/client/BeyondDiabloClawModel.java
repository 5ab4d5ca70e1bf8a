/*
 * Supplies fixed trbeyond geometry, texture and animation paths for DiabloClawItem. The item
 * argument is never read, so every claw stack renders with the same assets.
 */
package io.github.Talvovo.trbeyond.items.client;

import io.github.Talvovo.trbeyond.items.weapons.DiabloClawItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class BeyondDiabloClawModel extends AnimatedGeoModel<DiabloClawItem> {

@Override
    public ResourceLocation getModelResource(DiabloClawItem diabloClawItem) {
        return new ResourceLocation("trbeyond","geo/diablos_claw.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(DiabloClawItem diabloClawItem) {
        return new ResourceLocation("trbeyond","textures/item/diablos_claw.png");
    }

    @Override
    public ResourceLocation getAnimationResource(DiabloClawItem diabloClawItem) {
        // Unlike the armor model, the animation file comes from the trbeyond namespace rather than
        // the tensura one.
        return new ResourceLocation("trbeyond", "animations/diablos_claw.animation.json");
    }
}
