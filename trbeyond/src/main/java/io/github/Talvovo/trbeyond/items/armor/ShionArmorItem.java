/*
 * Defines Shion armor and applyBattleInfusion, an equipment-change hook for armor slots. The hook
 * first recomputes the god-grade set bonus. When hasFullSet accepts four SHION_GOD pieces, Battle
 * Infusion goes to level 3 on those worn pieces; otherwise level-3 pieces drop back to 1. It then
 * gives the incoming Shion piece Tsukumogami and, if the piece is god-grade, base Battle Infusion.
 * The FEET piece reports no attribute modifiers and is not damageable.
 */
package io.github.Talvovo.trbeyond.items.armor;

import com.github.manasmods.tensura.enchantment.EngravingEnchantment;
import com.github.manasmods.tensura.registry.enchantment.TensuraEnchantments;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import io.github.Talvovo.trbeyond.items.BeyondArmourMaterials;
import io.github.Talvovo.trbeyond.items.BeyondItemGroup;
import io.github.Talvovo.trbeyond.registry.enchantment.BeyondEnchantments;
import io.github.Talvovo.trbeyond.util.BeyondRarity;

import java.util.function.Predicate;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.enchantment.Enchantment;

public class ShionArmorItem extends BeyondArmorItem {

    public ShionArmorItem(ArmorMaterial material, EquipmentSlot equipmentSlot, Rarity rarity) {
        super(material, equipmentSlot, new Properties().m_41491_(BeyondItemGroup.BEYOND_ITEMS).m_41497_(rarity));
    }

    public ShionArmorItem(EquipmentSlot slot, Grade grade){
        this(grade.getMaterial(), slot, grade.getRarity());
    }

    public static void applyBattleInfusion(ItemStack toStack, ItemStack fromStack, LivingEntity entity, EquipmentSlot toSlot){
        // Unlike the Ogre and Serpent hooks, nothing here runs for hand slots, so no engraving
        // happens when Shion armor lands in a hand.
        if (toSlot.m_20743_().equals(EquipmentSlot.Type.HAND)) return;

        Enchantment battleInfusion = BeyondEnchantments.BATTLE_INFUSION.get();
        Enchantment tsukumogami = TensuraEnchantments.TSUKUMOGAMI.get();

        // God grade is decided by comparing the value m_40401_ returns with SHION_GOD by
        // reference, not by rarity.
        Predicate<ItemStack> isGodGrade = stack -> stack.m_41720_() instanceof ShionArmorItem armor && armor.m_40401_() == BeyondArmourMaterials.SHION_GOD;

        // Only god-grade pieces are raised to 3; other worn armor keeps its enchantments.
        if (BeyondArmorItem.hasFullSet(entity, isGodGrade, 4)) {
            for (EquipmentSlot slot : EquipmentSlot.values()){
                if (slot.m_20743_().equals(EquipmentSlot.Type.HAND)) continue;

                ItemStack stack = entity.m_6844_(slot);
                if (isGodGrade.test(stack) && stack.getEnchantmentLevel(battleInfusion) < 3)
                    EngravingEnchantment.engrave(stack, battleInfusion, 3);
            }
        } else {
            // Once the set breaks, the outgoing piece and the pieces still worn drop back to 1.
            if (isGodGrade.test(fromStack) && fromStack.getEnchantmentLevel(battleInfusion) == 3)
                EngravingEnchantment.engrave(fromStack, battleInfusion, 1);
            for (EquipmentSlot slot : EquipmentSlot.values()){
                if (slot.m_20743_().equals(EquipmentSlot.Type.HAND)) continue;

                ItemStack stack = entity.m_6844_(slot);
                if (isGodGrade.test(stack) && stack.getEnchantmentLevel(battleInfusion) == 3)
                    EngravingEnchantment.engrave(stack, battleInfusion, 1);
            }
        }

        // The set pass above runs for any armor-slot change, even when toStack is not Shion armor.
        // So taking off a piece and putting on something else still breaks the set bonus.
        if (!(toStack.m_41720_() instanceof ShionArmorItem item)) return;

        if (toStack.getEnchantmentLevel(tsukumogami) < 1)
            EngravingEnchantment.engrave(toStack, tsukumogami, 1);

        // The < 2 guard skips a piece already raised to 3 by the set pass, so a full set is not
        // knocked back down. A piece at level 0 or 1 is engraved at 1.
        if (item.m_40401_().equals(BeyondArmourMaterials.SHION_GOD) && toStack.getEnchantmentLevel(battleInfusion) < 2)
            EngravingEnchantment.engrave(toStack, battleInfusion, 1);
    }

    /**
     * Only a query for the FEET slot is emptied; every other slot uses the inherited modifiers.
     */
    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        if (slot == EquipmentSlot.FEET) return ImmutableMultimap.of();
        return super.m_7167_(slot);
    }

    /**
     * Reads the piece's own slot field rather than the stack, so Shion boots are never damageable.
     */
    @Override
    public boolean isDamageable(ItemStack stack) {
        return !f_40377_.equals(EquipmentSlot.FEET);
    }

    /**
     * Each constant fixes the material and rarity the two-argument constructor uses. GOD's
     * material is what the god-grade predicate checks against.
     */
    public enum Grade {
        UNIQUE(BeyondArmourMaterials.SHION_UNIQUE, BeyondRarity.UNIQUE),
        LEGEND(BeyondArmourMaterials.SHION_LEGEND, BeyondRarity.LEGEND),
        GOD(BeyondArmourMaterials.SHION_GOD, BeyondRarity.GOD),
        SPECIAL(BeyondArmourMaterials.SHION_SPECIAL, BeyondRarity.SPECIAL);

        private final ArmorMaterial armourMaterial;
        private final Rarity rarity;

        Grade(ArmorMaterial material, Rarity rarity) {
            this.armourMaterial = material;
            this.rarity = rarity;
        }

        public ArmorMaterial getMaterial(){
            return armourMaterial;
        }

        public Rarity getRarity(){
            return rarity;
        }
    }
}
