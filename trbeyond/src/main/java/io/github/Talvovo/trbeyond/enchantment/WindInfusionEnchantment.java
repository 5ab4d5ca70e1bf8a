/*
 * Works out how this infusion changes damage for the entity that carries it. Worn pieces cut wind
 * and water damage and raise spatial damage, while held items add to wind damage dealt. Both paths
 * first pass the item in the given slot, as returned by m_6844_, to canActivate. They return 0
 * when that check fails.
 */
package io.github.Talvovo.trbeyond.enchantment;

import com.github.manasmods.tensura.util.damage.DamageSourceHelper;

import net.minecraft.ChatFormatting;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class WindInfusionEnchantment extends InfusionEnchantment {
    public WindInfusionEnchantment() {
        super(EnchantmentCategory.BREAKABLE);
    }

    public ChatFormatting getNameFormatting() {
        return ChatFormatting.GREEN;
    }

    /**
     * Hand slots are turned away first, so only non-hand slots reach the formula. Wind or water at
     * level 2 on 10 damage gives 0.2 × 2 × 10 = 4, and spatial gives −4, a negative protection.
     * Wind is tested first, so a source in several groups takes the first match.
     */
    public float getDamageProtection(int pLevel, DamageSource source, LivingEntity wearer, EquipmentSlot slot, float damage) {
        if(slot.m_20743_().equals(EquipmentSlot.Type.HAND))
            return 0;

        boolean canActivate = canActivate(wearer.m_6844_(slot));
        if (!canActivate) {
            return 0;
        } else {
            float protection = 0;
            if(DamageSourceHelper.isWindDamage(source))
                protection = 0.2f * pLevel * damage;
            else if(DamageSourceHelper.isWaterDamage(source))
                protection = 0.2f * pLevel * damage;
            else if(DamageSourceHelper.isSpatialDamage(source))
                protection = -0.2f * pLevel * damage;
            return protection;
        }
    }

    /**
     * Armor slots give no bonus, so only other slots reach the formula. Level 3 on 10 wind damage
     * gives 0.4 × 3 × 10 = 12 extra; any other source gives 0.
     */
    public float getDamageBonus(int pLevel, DamageSource source, LivingEntity attacker, LivingEntity target, EquipmentSlot slot, float damage) {
        if(slot.m_20743_().equals(EquipmentSlot.Type.ARMOR))
            return 0;

        boolean canActivate = canActivate(attacker.m_6844_(slot));
        if (!canActivate) {
            return 0;
        } else {
            if(DamageSourceHelper.isWindDamage(source)){
                float bonus = 0.4f * pLevel * damage;
                return bonus;
            }else{
                return 0f;
            }

        }
    }
}
