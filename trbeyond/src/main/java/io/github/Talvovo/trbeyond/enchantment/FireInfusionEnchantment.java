/*
 * Applies fire-themed protection and damage bonus for stacks that pass canActivate. Non-hand slots
 * reduce fire and earth sources by 10% per level and return a negative amount for water, and
 * non-armor slots add 20% per level to fire damage.
 */
package io.github.Talvovo.trbeyond.enchantment;

import com.github.manasmods.tensura.util.damage.DamageSourceHelper;

import net.minecraft.ChatFormatting;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class FireInfusionEnchantment extends InfusionEnchantment {

    public FireInfusionEnchantment() {
        super(EnchantmentCategory.BREAKABLE);
    }

    public ChatFormatting getNameFormatting(){
        return ChatFormatting.RED;
    }


    public float getDamageProtection(int pLevel, DamageSource source, LivingEntity wearer, EquipmentSlot slot, float damage) {
        if (slot.m_20743_().equals(EquipmentSlot.Type.HAND)) return 0.f;
        if (!this.canActivate(wearer.m_6844_(slot))) return 0.f;

        float protection = 0;
        // Fire is checked first, so a source counting as both fire and water takes the positive
        // branch.
        if (DamageSourceHelper.isFireDamage(source)) {
            protection = 0.1f*pLevel*damage;
        } else if (DamageSourceHelper.isEarthDamage(source)){
            protection = 0.1f*pLevel*damage;
        } else if (DamageSourceHelper.isWaterDamage(source)) {
            // Example: level 2 against 10 water damage returns -4.
            protection = -0.2f*pLevel*damage;
        }
        return protection;
    }


    public float getDamageBonus(int pLevel, DamageSource source, LivingEntity attacker, LivingEntity target, EquipmentSlot slot, float damage) {
        if (slot.m_20743_().equals(EquipmentSlot.Type.ARMOR)) return 0f;

        boolean canActivate = this.canActivate(attacker.m_6844_(slot));
        if(!canActivate) return 0.f;

        if (DamageSourceHelper.isFireDamage(source)){
            // Level 1 with 15 fire damage adds 3.
            float bonus = 0.2f * pLevel * damage;
            return  bonus;
        }
        return 0f;
    }

}
