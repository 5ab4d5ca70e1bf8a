// Stand-in for the tensura mod's TensuraAttributeRegistry: the attributes this project names, registered under their tensura ids.
package com.github.manasmods.tensura.registry.attribute;

import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TensuraAttributeRegistry {
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "tensura");

    public static final RegistryObject<Attribute> MAX_AURA = ATTRIBUTES.register("max_aura", () -> new RangedAttribute("tensura.attribute.max_aura", 100.0D, 0.0D, 1.0E9D));
    public static final RegistryObject<Attribute> MAX_MAGICULE = ATTRIBUTES.register("max_magicule", () -> new RangedAttribute("tensura.attribute.max_magicule", 100.0D, 0.0D, 1.0E9D));
    public static final RegistryObject<Attribute> MAX_SPIRITUAL_HEALTH = ATTRIBUTES.register("max_spiritual_health", () -> new RangedAttribute("tensura.attribute.max_spiritual_health", 100.0D, 0.0D, 1.0E9D));
}
