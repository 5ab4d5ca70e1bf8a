/*
 * Applies earth-themed protection and damage bonus for stacks that pass canActivate: protection
 * from non-hand slots against spatial and earth sources, with a negative amount against fire, and
 * a bonus from non-armor slots on earth damage.
 */
package io.github.Talvovo.trbeyond.enchantment;

import com.github.manasmods.tensura.util.damage.DamageSourceHelper;

import net.minecraft.ChatFormatting;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class EarthInfusionEnchantment extends InfusionEnchantment {

    public EarthInfusionEnchantment() {
        super(EnchantmentCategory.BREAKABLE);
    }

    public ChatFormatting getNameFormatting(){
        return ChatFormatting.GREEN;
    }


    public float getDamageProtection(int pLevel, DamageSource source, LivingEntity wearer, EquipmentSlot slot, float damage) {
        if (slot.m_20743_().equals(EquipmentSlot.Type.HAND)) return 0.f;
        if (!this.canActivate(wearer.m_6844_(slot))) return 0.f;

        float protection = 0;
        // Branches are checked in order, so a source that is both spatial and fire gets the
        // positive 10% per level.
        if (DamageSourceHelper.isSpatialDamage(source)) {
            protection = 0.1f*pLevel*damage;
        } else if (DamageSourceHelper.isEarthDamage(source)) {
            protection = 0.1f*pLevel*damage;
        } else if (DamageSourceHelper.isFireDamage(source)){
            // Negative result against fire: level 3 and 10 damage give -6.
            protection = -0.2f*pLevel*damage;
        }
        return protection;
    }


    public float getDamageBonus(int pLevel, DamageSource source, LivingEntity attacker, LivingEntity target, EquipmentSlot slot, float damage) {
        if (slot.m_20743_().equals(EquipmentSlot.Type.ARMOR)) return 0f;

        boolean canActivate = this.canActivate(attacker.m_6844_(slot));
        if(!canActivate) return 0.f;

        if (DamageSourceHelper.isEarthDamage(source)){
            // 20% per level, e.g. level 2 with 10 damage adds 4.
            float bonus = 0.2f * pLevel * damage;
            return  bonus;
        }
        return 0f;
    }

}
