/*
 * Minos armor pieces whose grade fixes material and rarity, plus a hook that keeps holy coat
 * levels in step with how many Minos pieces are worn. applyHolyCoat gives the target stack level 2
 * and lifts all four armor slots to level 3 when a full set is worn. Otherwise it drops any level
 * 3 back to 2, both on fromStack and on worn pieces.
 */
package io.github.Talvovo.trbeyond.items.armor;

import com.github.manasmods.tensura.enchantment.EngravingEnchantment;
import com.github.manasmods.tensura.registry.enchantment.TensuraEnchantments;

import io.github.Talvovo.trbeyond.items.BeyondArmourMaterials;
import io.github.Talvovo.trbeyond.items.BeyondItemGroup;
import io.github.Talvovo.trbeyond.util.BeyondRarity;

import java.util.function.Predicate;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.enchantment.Enchantment;

public class MinosArmorItem extends BeyondArmorItem {
    public MinosArmorItem(ArmorMaterial material, EquipmentSlot equipmentSlot, Rarity rarity) {
        super(material, equipmentSlot, new Item.Properties()
                .m_41491_(BeyondItemGroup.BEYOND_ITEMS)
                .m_41497_(rarity)
        );
    }

    public MinosArmorItem(EquipmentSlot slot, MinosArmorItem.Grade grade) {
        this(grade.getMaterial(), slot, grade.getRarity());
    }
    /**
     * Order matters: the target is handled before the hand check, so a Minos item in a hand slot
     * still gets level 2, but the set pass runs only for armor slots.
     */
    public static void applyHolyCoat(ItemStack toStack, ItemStack fromStack, LivingEntity entity, EquipmentSlot toSlot) {
        Enchantment enchantment = TensuraEnchantments.HOLY_COAT.get();
        // Any Minos item matches whatever its grade, unlike the Benimaru check, which needs the
        // god material.
        Predicate<ItemStack> predicate = e -> e.m_41720_() instanceof MinosArmorItem;

        if(predicate.test(toStack) && toStack.getEnchantmentLevel(enchantment) < 2) EngravingEnchantment.engrave(toStack, enchantment, 2);
        if (toSlot.m_20743_().equals(EquipmentSlot.Type.HAND)) return;
        // Four matches across the armor slots mean every armor slot holds a Minos piece, so the
        // loop below engraves only Minos stacks.
        if (hasFullSet(entity, predicate, 4)) {
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                if (!slot.m_20743_().equals(EquipmentSlot.Type.HAND)) {
                    ItemStack stack = entity.m_6844_(slot);
                    if (stack.getEnchantmentLevel(enchantment) < 3) EngravingEnchantment.engrave(stack, enchantment, 3);
                }
            }
        } else {
            // With fewer than four worn, a Minos fromStack at level 3 is engraved back to 2. For
            // example, three worn pieces plus a level-3 fromStack end with all of them at level 2.
            if (fromStack.m_41720_() instanceof MinosArmorItem && fromStack.getEnchantmentLevel(enchantment) == 3) {
                EngravingEnchantment.engrave(fromStack, enchantment, 2);
            }
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                if (!slot.m_20743_().equals(EquipmentSlot.Type.HAND)) {
                    ItemStack stack = entity.m_6844_(slot);
                    // This pass has no Minos check, so any armor-slot stack at level 3 is set back
                    // to 2.
                    if (stack.getEnchantmentLevel(enchantment) == 3) EngravingEnchantment.engrave(stack, enchantment, 2);
                }
            }
        }
    }

    /**
     * Grades pair each Minos material with its rarity for the two-argument constructor.
     */
    public enum Grade {
        UNIQUE(BeyondArmourMaterials.MINOS_UNIQUE, BeyondRarity.UNIQUE),
        LEGEND(BeyondArmourMaterials.MINOS_LEGEND, BeyondRarity.LEGEND),
        GOD(BeyondArmourMaterials.MINOS_GOD, BeyondRarity.GOD);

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
