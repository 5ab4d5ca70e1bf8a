/*
 * Geld armor pieces whose grade fixes material and rarity. A hook engraves on armor-slot
 * placement: tsukumogami for every grade, and earth infusion when the rarity check matches the god
 * grade. The items add no attribute or durability overrides, so every piece, boots included,
 * behaves as its parent does.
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

public class GeldArmorItem extends BeyondArmorItem {
    public GeldArmorItem(ArmorMaterial material, EquipmentSlot equipmentSlot, Rarity rarity) {
        super(material, equipmentSlot, new Item.Properties()
                .m_41491_(BeyondItemGroup.BEYOND_ITEMS)
                .m_41497_(rarity)
        );
    }

    public GeldArmorItem(EquipmentSlot slot, GeldArmorItem.Grade grade) {
        this(grade.getMaterial(), slot, grade.getRarity());
    }

    /**
     * Hand slots and stacks holding any other item leave toStack untouched. Both enchantments are
     * added at level 1 only when missing, so calling twice changes nothing.
     */
    public static void applyEnchants(ItemStack toStack, ItemStack fromStack, EquipmentSlot toSlot) {
        Enchantment tsukumogami = TensuraEnchantments.TSUKUMOGAMI.get();
        Enchantment earthInfusion = BeyondEnchantments.EARTH_INFUSION.get();
        if(toSlot.m_20743_().equals(EquipmentSlot.Type.ARMOR) && toStack.m_41720_() instanceof GeldArmorItem geldArmorItem) {
            // Applied before the rarity test, so unique and legend pieces carry tsukumogami too.
            if (toStack.getEnchantmentLevel(tsukumogami) < 1) EngravingEnchantment.engrave(toStack, tsukumogami, 1);
            // The rarity comes from the Geld item queried with fromStack. A legend rarity skips
            // earth infusion and a god rarity adds it.
            if(geldArmorItem.m_41460_(fromStack).equals(Grade.GOD.getRarity()) && toStack.getEnchantmentLevel(earthInfusion) < 1)
                EngravingEnchantment.engrave(toStack, earthInfusion, 1);
        }
    }

    /**
     * Grade constants feed both material and rarity into the two-argument constructor.
     */
    public enum Grade {
        UNIQUE(BeyondArmourMaterials.GELD_UNIQUE, BeyondRarity.UNIQUE),
        LEGEND(BeyondArmourMaterials.GELD_LEGEND, BeyondRarity.LEGEND),
        GOD(BeyondArmourMaterials.GELD_GOD, BeyondRarity.GOD);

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
