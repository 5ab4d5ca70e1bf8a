/*
 * Gabiru armor pieces whose grade fixes material and rarity. A hook engraves enchantments on
 * pieces placed in an armor slot: tsukumogami for every grade, and water infusion when the rarity
 * check matches the god grade. With no overrides here, boots keep the parent's modifiers and
 * durability.
 */
package io.github.Talvovo.trbeyond.items.armor;

import com.github.manasmods.tensura.enchantment.EngravingEnchantment;
import com.github.manasmods.tensura.registry.enchantment.TensuraEnchantments;

import io.github.Talvovo.trbeyond.items.BeyondArmourMaterials;
import io.github.Talvovo.trbeyond.items.BeyondItemGroup;
import io.github.Talvovo.trbeyond.registry.enchantment.BeyondEnchantments;
import io.github.Talvovo.trbeyond.util.BeyondRarity;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.enchantment.Enchantment;

public class GabiruArmorItem extends BeyondArmorItem {
    public GabiruArmorItem(ArmorMaterial material, EquipmentSlot equipmentSlot, Rarity rarity) {
        super(material, equipmentSlot, new Item.Properties()
                .m_41491_(BeyondItemGroup.BEYOND_ITEMS)
                .m_41497_(rarity)
        );
    }

    public GabiruArmorItem(EquipmentSlot slot, GabiruArmorItem.Grade grade) {
        this(grade.getMaterial(), slot, grade.getRarity());
    }

    /**
     * Hand slots and non-Gabiru stacks fall through unchanged. Each enchantment is engraved at
     * level 1 only while absent, so repeated calls add nothing.
     */
    public static void applyEnchants(ItemStack toStack, ItemStack fromStack, EquipmentSlot toSlot) {
        Enchantment waterInfusion = BeyondEnchantments.WATER_INFUSION.get();
        Enchantment tsukumogami = TensuraEnchantments.TSUKUMOGAMI.get();
        if(toSlot.m_20743_().equals(EquipmentSlot.Type.ARMOR) && toStack.m_41720_() instanceof GabiruArmorItem gabiruArmorItem) {
            // Runs before the grade check, so unique and legend pieces get tsukumogami as well.
            if (toStack.getEnchantmentLevel(tsukumogami) < 1) EngravingEnchantment.engrave(toStack, tsukumogami, 1);
            // Grade is judged by the rarity the item reports for fromStack; only a match with
            // GOD's rarity adds water infusion.
            if(gabiruArmorItem.m_41460_(fromStack).equals(Grade.GOD.getRarity())
                    && toStack.getEnchantmentLevel(waterInfusion) < 1) EngravingEnchantment.engrave(toStack, waterInfusion, 1);
        }
    }

    /**
     * Each grade pairs a Gabiru material with its rarity for the two-argument constructor.
     */
    public enum Grade {
        UNIQUE(BeyondArmourMaterials.GABIRU_UNIQUE, BeyondRarity.UNIQUE),
        LEGEND(BeyondArmourMaterials.GABIRU_LEGEND, BeyondRarity.LEGEND),
        GOD(BeyondArmourMaterials.GABIRU_GOD, BeyondRarity.GOD);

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
