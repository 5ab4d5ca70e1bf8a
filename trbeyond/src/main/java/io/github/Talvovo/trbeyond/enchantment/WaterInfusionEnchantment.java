/*
 * Water infusion on the WEARABLE category: for stacks passing canActivate, non-hand slots cut fire
 * and water sources by 20% per level and return a negative amount against wind, and non-armor
 * slots add 40% per level to water damage.
 */
package io.github.Talvovo.trbeyond.enchantment;

import com.github.manasmods.tensura.util.damage.DamageSourceHelper;

import net.minecraft.ChatFormatting;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class WaterInfusionEnchantment extends InfusionEnchantment {

    public WaterInfusionEnchantment() {
        super(EnchantmentCategory.WEARABLE);
    }

    public ChatFormatting getNameFormatting(){
        return ChatFormatting.BLUE;
    }


    public float getDamageProtection(int pLevel, DamageSource source, LivingEntity wearer, EquipmentSlot slot, float damage) {
        if (slot.m_20743_().equals(EquipmentSlot.Type.HAND)) return 0.f;
        // Returns 0 until the stack in this slot passes the EP check in canActivate.
        if (!this.canActivate(wearer.m_6844_(slot))) return 0.f;

        float protection = 0;
        // Fire is tested first, so a source both fire and wind keeps the positive branch.
        if (DamageSourceHelper.isFireDamage(source)) {
            protection = 0.2f*pLevel*damage;
        } else if (DamageSourceHelper.isWaterDamage(source)){
            protection = 0.2f*pLevel*damage;
        } else if (DamageSourceHelper.isWindDamage(source)) {
            // Level 1 against 10 wind damage gives -2.
            protection = -0.2f*pLevel*damage;
        }
        return protection;
    }


    public float getDamageBonus(int pLevel, DamageSource source, LivingEntity attacker, LivingEntity target, EquipmentSlot slot, float damage) {
        if (slot.m_20743_().equals(EquipmentSlot.Type.ARMOR)) return 0f;

        boolean canActivate = this.canActivate(attacker.m_6844_(slot));
        if(!canActivate) return 0.f;

        if (DamageSourceHelper.isWaterDamage(source)){
            // Level 2 with 5 water damage adds 4.
            float bonus = 0.4f * pLevel * damage;
            return  bonus;
        }
        return 0f;
    }

}
