/*
 * Stronger fire-themed infusion on the WEARABLE category passed to the InfusionEnchantment
 * constructor: for stacks passing canActivate, non-hand slots cut fire and earth sources by 20%
 * per level and return a negative amount against water, and non-armor slots add 40% per level to
 * fire damage.
 */
package io.github.Talvovo.trbeyond.enchantment;

import com.github.manasmods.tensura.util.damage.DamageSourceHelper;

import net.minecraft.ChatFormatting;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class FlameInfusionEnchantment extends InfusionEnchantment {

    public FlameInfusionEnchantment() {
        super(EnchantmentCategory.WEARABLE);
    }

    public ChatFormatting getNameFormatting(){
        return ChatFormatting.DARK_RED;
    }


    public float getDamageProtection(int pLevel, DamageSource source, LivingEntity wearer, EquipmentSlot slot, float damage) {
        if (slot.m_20743_().equals(EquipmentSlot.Type.HAND)) return 0.f;
        if (!this.canActivate(wearer.m_6844_(slot))) return 0.f;

        float protection = 0;
        if (DamageSourceHelper.isFireDamage(source)) {
            // Level 2 against 10 fire damage gives 4; the same figure applies to earth.
            protection = 0.2f*pLevel*damage;
        } else if (DamageSourceHelper.isEarthDamage(source)){
            protection = 0.2f*pLevel*damage;
        } else if (DamageSourceHelper.isWaterDamage(source)) {
            // Same magnitude as the positive branches but negative, e.g. level 1 and 10 water
            // damage give -2.
            protection = -0.2f*pLevel*damage;
        }
        return protection;
    }


    public float getDamageBonus(int pLevel, DamageSource source, LivingEntity attacker, LivingEntity target, EquipmentSlot slot, float damage) {
        if (slot.m_20743_().equals(EquipmentSlot.Type.ARMOR)) return 0f;

        boolean canActivate = this.canActivate(attacker.m_6844_(slot));
        if(!canActivate) return 0.f;

        if (DamageSourceHelper.isFireDamage(source)){
            // Level 1 with 10 fire damage adds 4.
            float bonus = 0.4f * pLevel * damage;
            return  bonus;
        }
        return 0f;
    }

}
