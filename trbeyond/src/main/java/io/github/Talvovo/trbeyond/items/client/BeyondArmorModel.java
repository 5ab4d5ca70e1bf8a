package io.github.Talvovo.trbeyond.items.client;

import io.github.Talvovo.trbeyond.items.armor.BeyondArmorItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

/**
 * Resolves resources per armor item from its renderer id, so one model class serves every
 * BeyondArmorItem.
 */
public class BeyondArmorModel extends AnimatedGeoModel<BeyondArmorItem> {
    /**
     * Get the model resource location for the passed item type
     */
    @Override
    public ResourceLocation getModelResource(BeyondArmorItem object) {
        // The model path is built from the item's renderer id, so each armor id needs a matching
        // file at trbeyond:geo/armor/<id>.geo.json.
        return new ResourceLocation("trbeyond",
                "geo/armor/" + object.getIdForRenderer() + ".geo.json");
    }

    /**
     * Get the texture resource location for the passed item type
     */
    @Override
    public ResourceLocation getTextureResource(BeyondArmorItem object) {
        // The texture path follows the same id rule, so renaming an id means renaming both the geo
        // file and this png.
        return new ResourceLocation("trbeyond",
                "textures/models/armor/" + object.getIdForRenderer() + ".png");
    }

    /**
     * Get the animations resource location for the passed item type
     */
    @Override
    public ResourceLocation getAnimationResource(BeyondArmorItem item) {
        // Every armor piece shares one animation file from the tensura namespace instead of
        // trbeyond, so no per-id animation file is looked up.
        return new ResourceLocation("tensura", "animations/armor.animation.json");
    }
}
