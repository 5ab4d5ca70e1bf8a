/*
 * Hakuro armor pieces built from a grade that sets material and rarity; they carry no enchant
 * hook. Boots are special-cased: attribute queries for the feet slot return nothing, and boots
 * never take damage.
 */
package io.github.Talvovo.trbeyond.items.armor;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import io.github.Talvovo.trbeyond.items.BeyondArmourMaterials;
import io.github.Talvovo.trbeyond.items.BeyondItemGroup;
import io.github.Talvovo.trbeyond.util.BeyondRarity;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

public class HakuroArmorItem extends BeyondArmorItem {
    public HakuroArmorItem(ArmorMaterial material, EquipmentSlot equipmentSlot, Rarity rarity) {
        super(material, equipmentSlot, new Item.Properties()
                .m_41491_(BeyondItemGroup.BEYOND_ITEMS)
                .m_41497_(rarity)
        );
    }

    /**
     * Reads material and rarity from the grade; the delegated constructor adds the shared item
     * group.
     */
    public HakuroArmorItem(EquipmentSlot slot, HakuroArmorItem.Grade grade) {
        this(grade.getMaterial(), slot, grade.getRarity());
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        if (slot == EquipmentSlot.FEET) {
            return ImmutableMultimap.of();
        }
        return super.m_7167_(slot);
    }

    @Override
    public boolean isDamageable(ItemStack stack) {
        return !this.f_40377_.equals(EquipmentSlot.FEET);
    }

    /**
     * Grades run unique, legend and special; this set has no god grade.
     */
    public enum Grade {
        UNIQUE(BeyondArmourMaterials.HAKURO_UNIQUE, BeyondRarity.UNIQUE),
        LEGEND(BeyondArmourMaterials.HAKURO_LEGEND, BeyondRarity.LEGEND),
        SPECIAL(BeyondArmourMaterials.HAKURO_SPECIAL, BeyondRarity.SPECIAL);

        private final ArmorMaterial material;
        private final Rarity rarity;

        public ArmorMaterial getMaterial() {
            return material;
        }

        public Rarity getRarity() {
            return rarity;
        }

        Grade(ArmorMaterial material, Rarity rarity) {
            this.material = material;
            this.rarity = rarity;
        }
    }
}
