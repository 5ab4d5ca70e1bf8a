// Stand-in for Forge's EntityAttributeModificationEvent: mods add attributes to entity types that already have theirs (e.g. the player).
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class EntityAttributeModificationEvent extends Event implements IModBusEvent {
    /** getTypes: the entity types that have attributes */
    public java.util.List<EntityType<? extends LivingEntity>> getTypes() {
        return DefaultAttributes.types();
    }

    /** Adds the attribute with its default value. */
    public void add(EntityType<? extends LivingEntity> type, Attribute attribute) {
        add(type, attribute, attribute.m_22082_());
    }

    /** Adds the attribute with the given base value to the type's attributes. */
    public void add(EntityType<? extends LivingEntity> type, Attribute attribute, double value) {
        AttributeSupplier supplier = DefaultAttributes.m_22297_(type);
        if (supplier == null) throw new IllegalStateException("No attributes to modify for " + EntityType.m_20613_(type));
        DefaultAttributes.put(type, new AttributeSupplier.Builder(supplier).m_22268_(attribute, value).m_22265_());
    }
}
