/*
 * Computes the extra protection and damage bonus an infused item gives, and both paths first
 * require canActivate from InfusionEnchantment to pass for the stack in that slot. Protection
 * comes only from non-hand slots; the bonus comes only from non-armor slots and mixes
 * damage-scaled parts with a part based on the held item.
 */
package io.github.Talvovo.trbeyond.enchantment;

import com.github.manasmods.tensura.ability.battlewill.Battewill;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;
import com.github.manasmods.tensura.util.damage.TensuraDamageSource;

import net.minecraft.ChatFormatting;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class BattleInfusionEnchantment extends InfusionEnchantment {

    public BattleInfusionEnchantment() {
        super(EnchantmentCategory.BREAKABLE);
    }

    public ChatFormatting getNameFormatting(){
        return ChatFormatting.GRAY;
    }


    public float getDamageProtection(int pLevel, DamageSource source, LivingEntity wearer, EquipmentSlot slot, float damage) {
        if (slot.m_20743_().equals(EquipmentSlot.Type.HAND)) return 0.f;
        if (!this.canActivate(wearer.m_6844_(slot))) return 0.f;

        float protection = 0;
        if (DamageSourceHelper.isNaturalEffects(source)) {
            // Applies only to sources DamageSourceHelper counts as natural effects, at ten percent
            // per level, e.g. level 2 against 10 damage gives 2.
            protection = 0.1f*pLevel*damage;
        }
        return protection;
    }


    public float getDamageBonus(int level, DamageSource source, LivingEntity attacker, LivingEntity target, EquipmentSlot slot, float damage) {
        if (slot.m_20743_().equals(EquipmentSlot.Type.ARMOR)) return 0f;

        ItemStack stack = attacker.m_6844_(slot);
        if(!this.canActivate(stack)) return 0.f;

        float bonus = 0;
        // Main hand only, with OGRE_GUILLOTINE active and a physical source: adds the full
        // incoming damage once.
        if(slot.equals(EquipmentSlot.MAINHAND) && attacker.m_21023_((MobEffect) TensuraMobEffects.OGRE_GUILLOTINE.get()) && DamageSourceHelper.isPhysicalAttack(source)){
            bonus = damage;
        }

        // Battewill skill damage returns early and skips the item-based part below: level 1, 10
        // damage and guillotine active give 10 + 2 = 12.
        if (source instanceof TensuraDamageSource damageSource && damageSource.getSkill() != null && damageSource.getSkill().getSkill() instanceof Battewill){
            return bonus + damage*level*0.2f;
        }

        // Ignores damage: 10 per level, replaced by the sword's m_43299_() or the digger's
        // m_41008_() times level, then 10% of that is added; level 2 on a plain item adds 2.
        float newDamage = 10f*level;
	    if(stack.m_41720_() instanceof SwordItem sword) newDamage = sword.m_43299_() * level;
	    if(stack.m_41720_() instanceof DiggerItem digger) newDamage = digger.m_41008_() * level;

        bonus += newDamage*0.1f;

        return bonus;
    }

}
