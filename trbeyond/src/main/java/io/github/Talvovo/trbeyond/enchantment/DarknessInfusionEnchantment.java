/*
 * Gives dark-themed protection and damage bonus once the stack in the slot passes canActivate.
 * Protection checks the wearer's position through isDark and counts matching armor with
 * InfusionEnchantment.hasFullSetEffect, while the bonus only reacts to sources DamageSourceHelper
 * calls dark.
 */
package io.github.Talvovo.trbeyond.enchantment;

import com.github.manasmods.tensura.util.damage.DamageSourceHelper;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.level.Level;

public class DarknessInfusionEnchantment extends InfusionEnchantment {

    public DarknessInfusionEnchantment() {
        super(EnchantmentCategory.WEARABLE);
    }

    public ChatFormatting getNameFormatting(){
        return ChatFormatting.BLACK;
    }


    public float getDamageProtection(int pLevel, DamageSource source, LivingEntity wearer, EquipmentSlot slot, float damage) {
        if (slot.m_20743_().equals(EquipmentSlot.Type.HAND)) return 0.f;
        if (!this.canActivate(wearer.m_6844_(slot))) return 0.f;

        float protection = 0;
        // With this infusion on at least two non-hand slots in darkness, every source is reduced,
        // not just dark damage; both branches give 20% per level, e.g. level 1 and 10 damage give
        // 2.
        if(isDark(wearer) && InfusionEnchantment.hasFullSetEffect(wearer, this)){
            protection = 0.2f*pLevel*damage;
        } else if (DamageSourceHelper.isDarkDamage(source)){
            protection = 0.2f*pLevel*damage;
        }

        return protection;
    }


    public float getDamageBonus(int pLevel, DamageSource source, LivingEntity attacker, LivingEntity target, EquipmentSlot slot, float damage) {
        if (slot.m_20743_().equals(EquipmentSlot.Type.ARMOR)) return 0f;

        boolean canActivate = this.canActivate(attacker.m_6844_(slot));
        if(!canActivate) return 0.f;


        if (DamageSourceHelper.isDarkDamage(source)){
            float bonus = 0.2f * pLevel * damage;
            return  bonus;
        }
        return 0f;
    }

    public boolean isDark(LivingEntity entity) {
        // A null entity or null f_19853_ makes isDark false, so the full-set branch falls through
        // to the dark-damage check.
        if (entity != null && entity.f_19853_ != null){

            Level level = entity.f_19853_;
            BlockPos pos = entity.m_20183_();

            int actualLight = level.m_46803_(pos);
            // Strictly below 5; a reading of exactly 5 is not dark.
            return (actualLight < 5);
        }

        return false;
    }

}
