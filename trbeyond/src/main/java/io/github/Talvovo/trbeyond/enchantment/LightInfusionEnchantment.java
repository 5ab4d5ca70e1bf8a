/*
 * Light-themed counterpart of the darkness infusion: for stacks passing canActivate, protection
 * uses isLight and hasFullSetEffect to cover every source when at least two non-hand slots carry
 * it where m_46803_ at the wearer's position is above 5, else only light damage, while non-armor
 * slots add 40% per level to light damage.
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

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LightInfusionEnchantment extends InfusionEnchantment {

    public LightInfusionEnchantment() {
        super(EnchantmentCategory.WEARABLE);
    }

    public ChatFormatting getNameFormatting(){
        return ChatFormatting.YELLOW;
    }

    private static final Logger LOGGER = LogManager.getLogger();

    public float getDamageProtection(int pLevel, DamageSource source, LivingEntity wearer, EquipmentSlot slot, float damage) {
        if (slot.m_20743_().equals(EquipmentSlot.Type.HAND)) return 0.f;
        if (!this.canActivate(wearer.m_6844_(slot))) return 0.f;
        // When wearer or its f_19853_ is null the method returns 0 without looking at the source.
        if (wearer != null && wearer.f_19853_ != null) {

            float protection = 0;
            if (isLight(wearer) && InfusionEnchantment.hasFullSetEffect(wearer, this)) {
                // Both branches give 20% per level, e.g. level 2 with 10 damage gives 4.
                protection = 0.2f * pLevel * damage;
            } else if (DamageSourceHelper.isLightDamage(source)) {
                protection = 0.2f * pLevel * damage;
            }
            return protection;
        }
        return 0;
    }


    public float getDamageBonus(int pLevel, DamageSource source, LivingEntity attacker, LivingEntity target, EquipmentSlot slot, float damage) {
        if (slot.m_20743_().equals(EquipmentSlot.Type.ARMOR)) return 0f;

        boolean canActivate = this.canActivate(attacker.m_6844_(slot));
        if(!canActivate) return 0.f;

        if (DamageSourceHelper.isLightDamage(source)){
            // Level 1 with 10 light damage adds 4.
            float bonus = 0.4f * pLevel * damage;
            return  bonus;
        }
        return 0f;
    }

    public boolean isLight(LivingEntity entity) {
        if (entity != null && entity.f_19853_ != null){

            Level level = entity.f_19853_;
            BlockPos pos = entity.m_20183_();

            int actualLight = level.m_46803_(pos);
            // Strictly above 5; at exactly 5 neither this nor the darkness check passes, so no set
            // bonus applies.
            return (actualLight > 5);
        }

        return false;
    }

}
