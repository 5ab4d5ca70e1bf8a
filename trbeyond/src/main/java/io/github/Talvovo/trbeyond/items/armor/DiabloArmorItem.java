/*
 * Diablo armor pieces built from a grade that fixes material and rarity. A hook engraves darkness
 * infusion once on armor-slot pieces when the rarity check matches the god grade. As in the
 * Benimaru and Hakuro sets, boots give no attribute modifiers and never take damage.
 */
package io.github.Talvovo.trbeyond.items.armor;

import com.github.manasmods.tensura.enchantment.EngravingEnchantment;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import io.github.Talvovo.trbeyond.items.BeyondArmourMaterials;
import io.github.Talvovo.trbeyond.items.BeyondItemGroup;
import io.github.Talvovo.trbeyond.registry.enchantment.BeyondEnchantments;
import io.github.Talvovo.trbeyond.util.BeyondRarity;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.enchantment.Enchantment;

public class DiabloArmorItem extends BeyondArmorItem{

    public DiabloArmorItem(ArmorMaterial material, EquipmentSlot equipmentSlot, Rarity rarity) {
        super(material, equipmentSlot, new Item.Properties()
                .m_41491_(BeyondItemGroup.BEYOND_ITEMS)
                .m_41497_(rarity)
        );
    }

    public DiabloArmorItem(EquipmentSlot slot, DiabloArmorItem.Grade grade) {
        this(grade.getMaterial(), slot, grade.getRarity());
    }

    /**
     * Unlike the other constructors, this one takes caller-built properties and adds only the
     * grade's rarity, so the item group is whatever the caller set.
     */
    public DiabloArmorItem(EquipmentSlot slot, DiabloArmorItem.Grade grade, Properties properties) {
        super(grade.getMaterial(), slot, properties.m_41497_(grade.getRarity()));
    }

    /**
     * Acts only when the target slot is an armor slot and the target stack holds a
     * DiabloArmorItem; hand slots and other items pass through untouched.
     */
    public static void applyEnchants(ItemStack toStack, ItemStack fromStack, EquipmentSlot toSlot) {
        Enchantment darknessInfusion = BeyondEnchantments.DARKNESS_INFUSION.get();

        if(toSlot.m_20743_().equals(EquipmentSlot.Type.ARMOR) && toStack.m_41720_() instanceof DiabloArmorItem diabloArmorItem) {
           // The rarity is asked of the Diablo item for fromStack, not toStack, and compared with
           // GOD's rarity. On a match the target is engraved at level 1 unless it already has the
           // enchantment.
           if(diabloArmorItem.m_41460_(fromStack).equals(Grade.GOD.getRarity())
                   && toStack.getEnchantmentLevel(darknessInfusion) < 1) EngravingEnchantment.engrave(toStack, darknessInfusion, 1);
        }
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        // Tests the queried slot, so an empty immutable map comes back for FEET whatever piece
        // this is.
        if (slot == EquipmentSlot.FEET) {
            return ImmutableMultimap.of();
        }
        return super.m_7167_(slot);
    }

    @Override
    public boolean isDamageable(ItemStack stack) {
        // Only boots are undamageable, judged by the item's own slot.
        return !this.f_40377_.equals(EquipmentSlot.FEET);
    }

    /**
     * Three grades only; this set has no unique grade.
     */
    public enum Grade {
        LEGEND(BeyondArmourMaterials.DIABLO_LEGEND, BeyondRarity.LEGEND),
        GOD(BeyondArmourMaterials.DIABLO_GOD, BeyondRarity.GOD),
        SPECIAL(BeyondArmourMaterials.DIABLO_SPECIAL, BeyondRarity.SPECIAL);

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
