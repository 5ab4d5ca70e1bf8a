// Stand-in for tensura's TensuraGeoArmorRenderer: the GeckoLib armour renderer of tensura armour.
package com.github.manasmods.tensura.item.armor.client;

import net.minecraft.world.item.ArmorItem;
import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.renderers.geo.GeoArmorRenderer;

public class TensuraGeoArmorRenderer<T extends ArmorItem & IAnimatable> extends GeoArmorRenderer<T> {
    public TensuraGeoArmorRenderer(AnimatedGeoModel<T> modelProvider) {
        super(modelProvider);
    }
}
