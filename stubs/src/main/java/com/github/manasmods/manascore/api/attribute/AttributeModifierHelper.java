// Stand-in for manascore's AttributeModifierHelper: puts or removes one attribute modifier on an entity.
package com.github.manasmods.manascore.api.attribute;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

import java.util.UUID;

public class AttributeModifierHelper {
    /** Replaces the modifier with the same id by this one (kept when the entity is saved). */
    public static void setModifier(LivingEntity entity, Attribute attribute, AttributeModifier modifier) {
        AttributeInstance instance = entity.m_21051_(attribute);
        if (instance == null) return;
        instance.m_22130_(modifier);
        instance.m_22125_(modifier);
    }

    /** Removes the modifier with the id (modifiers are removed by their id). */
    public static void removeModifier(LivingEntity entity, Attribute attribute, UUID id) {
        AttributeInstance instance = entity.m_21051_(attribute);
        if (instance != null) instance.m_22130_(new AttributeModifier(id, "", 0.0D, AttributeModifier.Operation.ADDITION));
    }
}
