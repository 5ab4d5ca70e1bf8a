// Stand-in for tensura's EngravingEnchantment: an enchantment applied by engraving, with the engraving helpers.
package com.github.manasmods.tensura.enchantment;

import com.github.manasmods.tensura.event.EngravingEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.registries.ForgeRegistries;

import javax.annotation.Nullable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EngravingEnchantment extends Enchantment {
    public EngravingEnchantment(Enchantment.Rarity rarity, EnchantmentCategory category, EquipmentSlot... slots) {
        super(rarity, category, slots);
    }

    /** Sets the enchantment on the stack at the level (0 removes it), unless an EngravingEvent listener cancels. */
    public static void engrave(ItemStack stack, Enchantment enchantment, int level) {
        engrave(null, stack, enchantment, level);
    }

    private static void engrave(@Nullable LivingEntity entity, ItemStack stack, Enchantment enchantment, int level) {
        if (MinecraftForge.EVENT_BUS.post(new EngravingEvent(entity, stack, enchantment, level))) return;
        Map<Enchantment, Integer> enchantments = new LinkedHashMap<>(EnchantmentHelper.m_44831_(stack));
        if (level <= 0) enchantments.remove(enchantment);
        else enchantments.put(enchantment, level);
        EnchantmentHelper.m_44865_(enchantments, stack);
    }

    /** Engraves the stack with up to the given number of random engravings at level 1. */
    public static void randomEngraving(Player player, ItemStack stack, int count) {
        List<Enchantment> engravings = new ArrayList<>();
        for (Enchantment enchantment : ForgeRegistries.ENCHANTMENTS.getValues()) {
            if (enchantment instanceof EngravingEnchantment) engravings.add(enchantment);
        }
        for (int i = 0; i < count && !engravings.isEmpty(); i++) {
            engrave(player, stack, engravings.remove(player.m_217043_().m_188503_(engravings.size())), 1);
        }
    }

    /** Extra hits that the weapon's engravings deal after an attack: none in this stand-in. */
    public static void doAdditionalAttack(ItemStack stack, LivingEntity attacker, Entity target, float damage) {
    }
}
