/*
 * Spatial infusion: for stacks passing canActivate, non-hand slots cut spatial and wind sources by
 * 20% per level and return a negative amount against earth, and non-armor slots add 40% per level
 * to spatial damage.
 */
package io.github.Talvovo.trbeyond.enchantment;

import com.github.manasmods.tensura.util.damage.DamageSourceHelper;

import net.minecraft.ChatFormatting;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class SpatialInfusionEnchantment extends InfusionEnchantment {

    public SpatialInfusionEnchantment() {
        super(EnchantmentCategory.BREAKABLE);
    }

    public ChatFormatting getNameFormatting(){
        return ChatFormatting.DARK_PURPLE;
    }


    public float getDamageProtection(int pLevel, DamageSource source, LivingEntity wearer, EquipmentSlot slot, float damage) {
        if (slot.m_20743_().equals(EquipmentSlot.Type.HAND)) return 0.f;
        if (!this.canActivate(wearer.m_6844_(slot))) return 0.f;

        float protection = 0;
        // Order matters: a source that is both spatial and earth takes this positive branch.
        if (DamageSourceHelper.isSpatialDamage(source)) {
            protection = 0.2f*pLevel*damage;
        } else if (DamageSourceHelper.isWindDamage(source)){
            protection = 0.2f*pLevel*damage;
        } else if (DamageSourceHelper.isEarthDamage(source)) {
            // Level 3 against 10 earth damage gives -6.
            protection = -0.2f*pLevel*damage;
        }
        return protection;
    }


    public float getDamageBonus(int pLevel, DamageSource source, LivingEntity attacker, LivingEntity target, EquipmentSlot slot, float damage) {
        // Armor slots give no bonus; protection above excludes hand slots instead.
        if (slot.m_20743_().equals(EquipmentSlot.Type.ARMOR)) return 0f;

        boolean canActivate = this.canActivate(attacker.m_6844_(slot));
        if(!canActivate) return 0.f;

        if (DamageSourceHelper.isSpatialDamage(source)){
            // Level 2 with 10 spatial damage adds 8.
            float bonus = 0.4f * pLevel * damage;
            return  bonus;
        }
        return 0f;
    }

}
