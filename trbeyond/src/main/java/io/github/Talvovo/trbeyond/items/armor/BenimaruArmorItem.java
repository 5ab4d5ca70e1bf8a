/*
 * Armor pieces whose grade sets both material and rarity, plus a static hook that engraves flame
 * infusion on pieces made from the god-grade material. applyFlameCoat first tops up the target
 * stack. Then, for non-hand slots, it raises every worn god-grade piece when four are worn. Boots
 * carry no attribute modifiers and never take damage.
 */
package io.github.Talvovo.trbeyond.items.armor;

import com.github.manasmods.tensura.enchantment.EngravingEnchantment;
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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.enchantment.Enchantment;

public class BenimaruArmorItem extends BeyondArmorItem {
	public BenimaruArmorItem(ArmorMaterial material, EquipmentSlot equipmentSlot, Rarity rarity) {
		super(material, equipmentSlot, new Item.Properties()
				.m_41491_(BeyondItemGroup.BEYOND_ITEMS)
				.m_41497_(rarity)
		);
	}
	public BenimaruArmorItem(EquipmentSlot slot, BenimaruArmorItem.Grade grade) {
		this(grade.getMaterial(), slot, grade.getRarity());
	}

	/**
	 * Each engrave is guarded by reading the current level first. The target stack is engraved at
	 * level 1 only while its level is below 2. Worn pieces are engraved only while below 3, so
	 * repeat calls do nothing once those levels are reached.
	 */
	public static void applyFlameCoat(ItemStack toStack, ItemStack fromStack, LivingEntity entity, EquipmentSlot toSlot) {
		Enchantment enchantment = BeyondEnchantments.FLAME_INFUSION.get();
		// Matches only stacks whose item is a BenimaruArmorItem built on the BENIMARU_GOD
		// material; any other item, including an empty stack, fails.
		Predicate<ItemStack> isGodGrade = stack -> {
			Item item = stack.m_41720_();
			if (item instanceof BenimaruArmorItem armorItem) {
				return armorItem.m_40401_() == BeyondArmourMaterials.BENIMARU_GOD;
			}
			return false;
		};

		if(isGodGrade.test(toStack) && toStack.getEnchantmentLevel(enchantment) < 2) {
			EngravingEnchantment.engrave(toStack, enchantment, 1);
		}
		// Hand slots stop here, so holding a piece never triggers the set pass.
		if (toSlot.m_20743_().equals(EquipmentSlot.Type.HAND)) return;
		// Four matches are needed and hasFullSet skips both hands, so all four armor slots must
		// hold god-grade pieces; three god pieces and one legend piece give no bonus.
		if (hasFullSet(entity, isGodGrade, 4)) {
			for (EquipmentSlot slot : EquipmentSlot.values()) {
				if (!slot.m_20743_().equals(EquipmentSlot.Type.HAND)) {
					ItemStack stack = entity.m_6844_(slot);
					// Each worn piece is checked again, although the full-set test already means
					// every armor slot matches.
					if (isGodGrade.test(stack) && stack.getEnchantmentLevel(enchantment) < 3) {
						EngravingEnchantment.engrave(stack, enchantment, 1);
					}
				}
			}
		}
	}

	/**
	 * Keys on the slot being queried, not this item's own slot. Any piece asked about FEET returns
	 * an empty immutable map, while other slots fall back to the parent's modifiers.
	 */
	@Override
	public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
		if (slot == EquipmentSlot.FEET) {
			return ImmutableMultimap.of();
		}
		return super.m_7167_(slot);
	}

	/**
	 * Reads the item's own slot field, so only boots report as undamageable; other pieces report
	 * damageable.
	 */
	@Override
	public boolean isDamageable(ItemStack stack) {
		return !this.f_40377_.equals(EquipmentSlot.FEET);
	}

	/**
	 * Each constant pairs one Benimaru material with its rarity, and the two-argument constructor
	 * reads both from here, so a new grade needs only a new constant.
	 */
	public enum Grade {
		UNIQUE(BeyondArmourMaterials.BENIMARU_UNIQUE, BeyondRarity.UNIQUE),
		LEGEND(BeyondArmourMaterials.BENIMARU_LEGEND, BeyondRarity.LEGEND),
		GOD(BeyondArmourMaterials.BENIMARU_GOD, BeyondRarity.GOD),
		SPECIAL(BeyondArmourMaterials.BENIMARU_SPECIAL, BeyondRarity.SPECIAL);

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
