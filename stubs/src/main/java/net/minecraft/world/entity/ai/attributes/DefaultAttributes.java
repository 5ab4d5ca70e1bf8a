// Stand-in for Minecraft's DefaultAttributes: the attribute supplier of each living entity type.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

import java.util.HashMap;
import java.util.Map;

public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    /** getSupplier: null when the type has none */
    public static AttributeSupplier m_22297_(EntityType<? extends LivingEntity> type) {
        if (type == EntityType.f_20532_ && !SUPPLIERS.containsKey(type)) {
            SUPPLIERS.put(type, net.minecraft.world.entity.player.Player.m_36340_().m_22265_());
        }
        return SUPPLIERS.get(type);
    }

    /** hasSupplier */
    public static boolean m_22301_(EntityType<?> type) {
        return SUPPLIERS.containsKey(type);
    }

    /** The types that have a supplier, the player included (what Forge's EntityAttributeModificationEvent lists). */
    @SuppressWarnings("unchecked")
    public static java.util.List<EntityType<? extends LivingEntity>> types() {
        m_22297_(EntityType.f_20532_);
        java.util.List<EntityType<? extends LivingEntity>> types = new java.util.ArrayList<>();
        for (EntityType<?> type : SUPPLIERS.keySet()) types.add((EntityType<? extends LivingEntity>) type);
        return types;
    }

    /** Stores the supplier of a type (what Forge's EntityAttributeCreationEvent puts). */
    public static void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }
}
