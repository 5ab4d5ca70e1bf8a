// Stand-in for tensura's HoundDogVariant: the hound dog kinds and their textures.
package com.github.manasmods.tensura.entity.variant;

import net.minecraft.resources.ResourceLocation;

import java.util.EnumMap;
import java.util.Map;

public enum HoundDogVariant {
    DEFAULT, BLACK, WHITE;

    public static final Map<HoundDogVariant, ResourceLocation> LOCATION_BY_VARIANT = new EnumMap<>(HoundDogVariant.class);

    static {
        for (HoundDogVariant v : values()) {
            LOCATION_BY_VARIANT.put(v, new ResourceLocation("tensura", "textures/entity/hound_dog/hound_dog_" + v.name().toLowerCase() + ".png"));
        }
    }
}
