/*
 * GeckoLib item renderer whose model is chosen by the caller, and which also carries the ItemStack
 * to draw, picked from an Effect by setItem.
 */
package io.github.Talvovo.trbeyond.items.effects;

import io.github.Talvovo.trbeyond.registry.effects.BeyondAnimatedEffects;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.renderers.geo.GeoItemRenderer;

public class EffectRenderer extends GeoItemRenderer<EffectItem> {
    /**
     * Null until setItem runs and again after setItem(NONE); EffectHandler passes it straight to
     * the render call.
     */
    private ItemStack itemProvider;

    public EffectRenderer(AnimatedGeoModel modelProvider) {
        super(modelProvider);
    }

    public void setItem(AnimatedEffectWeapon.Effect item) {
        ItemStack iS;

        switch (item) {
            case NONE -> iS = null;
            // All three trident variants map to the same registered effect item; they differ only
            // through the model given to the constructor.
            case MINOS_TRIDENT_UNIQUE, MINOS_TRIDENT_GOD, MINOS_TRIDENT_LEGEND -> iS = new ItemStack((ItemLike) BeyondAnimatedEffects.MINOS_TRIDENT_EFFECT.get());
            case GUREN ->iS  = new ItemStack((ItemLike) BeyondAnimatedEffects.GUREN_EFFECT.get());
            case GORIKIMARU -> iS  = new ItemStack((ItemLike) BeyondAnimatedEffects.GORIKIMARU_EFFECT.get());
            case GABIRU -> iS  = new ItemStack((ItemLike) BeyondAnimatedEffects.GABIRU_EFFECT.get());
            case HAKURO_SWORD -> iS  = new ItemStack((ItemLike) BeyondAnimatedEffects.HARUKO_SWORD_EFFECT.get());
            case GELDS -> iS  = new ItemStack((ItemLike) BeyondAnimatedEffects.GELDS_EFFECT.get());
            // Reached only by an Effect constant not listed above, which fails with
            // IncompatibleClassChangeError.
            default -> throw new IncompatibleClassChangeError();
        }
        itemProvider = iS;
    }

    public ItemStack getItemStack() {
        return itemProvider;
    }
}
