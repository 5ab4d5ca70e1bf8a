/*
 * Supplies GeckoLib with fixed model, animation and texture locations for one Effect, all resolved
 * under the "trbeyond" namespace when constructed. The texture comes from an AnimatedTexture built
 * from the effect's texture and frame count. Every getter ignores its argument, so one model
 * returns the same resources for any EffectItem.
 */
package io.github.Talvovo.trbeyond.items.effects;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class EffectModel extends AnimatedGeoModel<EffectItem> {
    private final AnimatedTexture texture;
    private final ResourceLocation model;
    private final ResourceLocation animation;

    public EffectModel(AnimatedEffectWeapon.Effect effect) {
        this.texture = new AnimatedTexture("trbeyond", effect.getTexture(), effect.getNumber_of_frames(), 100);

        this.model = new ResourceLocation("trbeyond", effect.getModel());
        this.animation = new ResourceLocation("trbeyond", effect.getAnimation());
    }

    @Override
    public ResourceLocation getModelResource(EffectItem object) {
        return this.model;
    }


    @Override
    public ResourceLocation getTextureResource(EffectItem object) {
        return this.texture.getTexture();
    }

    @Override
    public ResourceLocation getAnimationResource(EffectItem animatable) {
        return this.animation;
    }

}
