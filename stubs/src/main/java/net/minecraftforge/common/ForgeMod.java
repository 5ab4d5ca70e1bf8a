// Stand-in for Forge's ForgeMod: the attributes Forge adds, registered under forge: ids when this class loads.
package net.minecraftforge.common;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.RegistryManager;
import net.minecraftforge.registries.RegistryObject;

public class ForgeMod {
    private static final ResourceKey<Registry<Attribute>> ATTRIBUTES = ResourceKey.m_135788_(new ResourceLocation("attribute"));

    /**
     * In Forge this attribute and ATTACK_RANGE are also marked syncable so clients receive their
     * values; this stub does not mark them.
     */
    public static final RegistryObject<Attribute> SWIM_SPEED = attribute("swim_speed", new RangedAttribute("forge.swimSpeed", 1.0D, 0.0D, 1024.0D));
    public static final RegistryObject<Attribute> ATTACK_RANGE = attribute("attack_range", new RangedAttribute("forge.attackRange", 3.0D, 0.0D, 1024.0D));

    private static RegistryObject<Attribute> attribute(String name, Attribute attribute) {
        ResourceLocation id = new ResourceLocation("forge", name);
        RegistryManager.get(ATTRIBUTES).m_203505_(ResourceKey.m_135785_(ATTRIBUTES, id), attribute);
        return RegistryObject.create(id, ATTRIBUTES, "forge");
    }
}
