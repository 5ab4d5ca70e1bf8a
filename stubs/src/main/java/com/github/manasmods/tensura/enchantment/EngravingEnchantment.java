// Stand-in for tensura's EngravingEnchantment: an enchantment applied by engraving, with the engraving helpers and
// tensura's hurt step that asks the attacker's and the wearer's engravings for their bonus and protection.
package com.github.manasmods.tensura.enchantment;

import com.github.manasmods.tensura.event.EngravingEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import javax.annotation.Nullable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Mod.EventBusSubscriber(modid = "tensura")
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

    /** The damage the engraving at that level on the wearer's slot takes off a hit: none unless the engraving says so. */
    public float getDamageProtection(int level, DamageSource source, LivingEntity wearer, EquipmentSlot slot, float damage) {
        return 0.0F;
    }

    /** The damage the engraving at that level on the attacker's slot adds to its hit: none unless the engraving says so. */
    public float getDamageBonus(int level, DamageSource source, LivingEntity attacker, LivingEntity target, EquipmentSlot slot, float damage) {
        return 0.0F;
    }

    /** A hit is raised by the bonuses of the attacker's engraved items and lowered by the protections of the wearer's. */
    @SubscribeEvent
    public static void applyEngravings(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();
        float damage = event.getAmount();
        float change = 0.0F;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (event.getSource().m_7639_() instanceof LivingEntity attacker) {
                for (Map.Entry<Enchantment, Integer> e : EnchantmentHelper.m_44831_(attacker.m_6844_(slot)).entrySet()) {
                    if (e.getKey() instanceof EngravingEnchantment engraving) change += engraving.getDamageBonus(e.getValue(), event.getSource(), attacker, target, slot, damage);
                }
            }
            for (Map.Entry<Enchantment, Integer> e : EnchantmentHelper.m_44831_(target.m_6844_(slot)).entrySet()) {
                if (e.getKey() instanceof EngravingEnchantment engraving) change -= engraving.getDamageProtection(e.getValue(), event.getSource(), target, slot, damage);
            }
        }
        if (change != 0.0F) event.setAmount(Math.max(0.0F, damage + change));
    }

    /** Extra hits that the weapon's engravings deal after an attack: none in this stand-in. */
    public static void doAdditionalAttack(ItemStack stack, LivingEntity attacker, Entity target, float damage) {
    }
}
