// Stand-in for manascore's ManasCoreAttributes: the attributes this project names, registered under manascore ids.
package com.github.manasmods.manascore.attribute;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ManasCoreAttributes {
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "manascore");

    public static final RegistryObject<Attribute> CRIT_CHANCE = ATTRIBUTES.register("crit_chance",
            () -> new RangedAttribute("manascore.attribute.crit_chance", 0.0D, 0.0D, 100.0D));
    public static final RegistryObject<Attribute> FLYING_SPEED_MULTIPLIER = ATTRIBUTES.register("flying_speed_multiplier",
            () -> new RangedAttribute("manascore.attribute.flying_speed_multiplier", 1.0D, 0.0D, 1024.0D));
}
