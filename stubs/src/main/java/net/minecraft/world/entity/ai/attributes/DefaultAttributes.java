// Stand-in for Minecraft's DefaultAttributes: the attribute supplier of each living entity type.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

import java.util.HashMap;
import java.util.Map;

public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    /** The game's own living types that the host creates, put on first use (once the attributes are registered). */
    private static void putVanilla() {
        // Only these four game types get a supplier here, unlike Minecraft, which lists every
        // living type.
        if (SUPPLIERS.containsKey(EntityType.f_20532_)) return;
        SUPPLIERS.put(EntityType.f_20532_, net.minecraft.world.entity.player.Player.m_36340_().m_22265_());
        SUPPLIERS.put(EntityType.f_20501_, net.minecraft.world.entity.monster.Monster.m_33035_().m_22268_(Attributes.f_22277_, 35.0)
                .m_22268_(Attributes.f_22279_, 0.23).m_22268_(Attributes.f_22281_, 3.0).m_22268_(Attributes.f_22284_, 2.0).m_22265_());
        SUPPLIERS.put(EntityType.f_20526_, net.minecraft.world.entity.monster.Monster.m_33035_().m_22265_());
        SUPPLIERS.put(EntityType.f_20494_, net.minecraft.world.entity.Mob.m_21552_().m_22265_());
    }

    /** getSupplier: null when the type has none */
    public static AttributeSupplier m_22297_(EntityType<? extends LivingEntity> type) {
        putVanilla();
        return SUPPLIERS.get(type);
    }

    /** hasSupplier */
    public static boolean m_22301_(EntityType<?> type) {
        putVanilla();
        return SUPPLIERS.containsKey(type);
    }

    /** The types that have a supplier, the game's own included (what Forge's EntityAttributeModificationEvent lists). */
    @SuppressWarnings("unchecked")
    public static java.util.List<EntityType<? extends LivingEntity>> types() {
        putVanilla();
        java.util.List<EntityType<? extends LivingEntity>> types = new java.util.ArrayList<>();
        for (EntityType<?> type : SUPPLIERS.keySet()) types.add((EntityType<? extends LivingEntity>) type);
        return types;
    }

    /** Stores the supplier of a type (what Forge's EntityAttributeCreationEvent puts). */
    public static void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }
}
