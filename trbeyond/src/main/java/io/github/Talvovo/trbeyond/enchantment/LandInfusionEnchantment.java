/*
 * Earth-themed infusion with higher rates: for stacks passing canActivate, non-hand slots cut
 * spatial and earth sources by 20% per level and return a negative amount against fire, and
 * non-armor slots add 40% per level to earth damage.
 */
package io.github.Talvovo.trbeyond.enchantment;

import com.github.manasmods.tensura.util.damage.DamageSourceHelper;

import net.minecraft.ChatFormatting;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class LandInfusionEnchantment extends InfusionEnchantment {

    public LandInfusionEnchantment() {
        super(EnchantmentCategory.BREAKABLE);
    }

    public ChatFormatting getNameFormatting(){
        return ChatFormatting.DARK_GREEN;
    }


    public float getDamageProtection(int pLevel, DamageSource source, LivingEntity wearer, EquipmentSlot slot, float damage) {
        // Hand slots never give protection here; the bonus path below excludes armor slots
        // instead.
        if (slot.m_20743_().equals(EquipmentSlot.Type.HAND)) return 0.f;
        if (!this.canActivate(wearer.m_6844_(slot))) return 0.f;

        float protection = 0;
        // Checked in order, so a source both spatial and fire keeps the positive 20% per level.
        if (DamageSourceHelper.isSpatialDamage(source)) {
            protection = 0.2f*pLevel*damage;
        } else if (DamageSourceHelper.isEarthDamage(source)){
            protection = 0.2f*pLevel*damage;
        } else if (DamageSourceHelper.isFireDamage(source)) {
            // Level 2 and 10 fire damage give -4.
            protection = -0.2f*pLevel*damage;
        }
        return protection;
    }


    public float getDamageBonus(int pLevel, DamageSource source, LivingEntity attacker, LivingEntity target, EquipmentSlot slot, float damage) {
        if (slot.m_20743_().equals(EquipmentSlot.Type.ARMOR)) return 0f;

        boolean canActivate = this.canActivate(attacker.m_6844_(slot));
        if(!canActivate) return 0.f;

        if (DamageSourceHelper.isEarthDamage(source)){
            // Level 1 with 10 earth damage adds 4.
            float bonus = 0.4f * pLevel * damage;
            return  bonus;
        }
        return 0f;
    }

}
