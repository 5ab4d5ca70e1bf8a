/*
 * Replaces the projectile that ThrowerSkill builds when the thrown stack's item is a
 * MinosBardicheItem. It returns a ThrownMinosBardicheProjectile instead, with damage derived from
 * the thrower's weapon damage, skill mastery and toggled gravity skills, and loyalty level 4.
 * Other items keep the original projectile.
 */
package io.github.Talvovo.trbeyond.core;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.skill.unique.ThrowerSkill;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;

import io.github.Talvovo.trbeyond.entity.projectile.ThrownMinosBardicheProjectile;
import io.github.Talvovo.trbeyond.items.weapons.MinosBardicheItem;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ThrowerSkill.class)
public abstract class MixinThrowerSkill {
    @Inject(method = "getProjectile", at= @At("RETURN"), cancellable = true, remap = false)
    private static void getProjectile(Level level, LivingEntity entity, ItemStack stack, ManasSkillInstance instance, CallbackInfoReturnable<Projectile> cir){
        if (stack.m_41720_() instanceof MinosBardicheItem){
            // Mastery adds 100 rather than 50 to the weapon damage from DamageSourceHelper. For
            // example, weapon damage 20 gives 70 unmastered and 120 mastered.
            float baseDamage = DamageSourceHelper.getMainWeaponDamage(entity, null) + (instance.isMastered(entity) ? 100 : 50);
            int multiplier = 1;
            // Gravity Domination is checked first, so the multiplier is 3 when both skills are
            // toggled. For example, 70 becomes 210 under Domination, or 140 under Manipulation
            // alone.
            if (SkillUtils.isSkillToggled(entity, (ManasSkill) ExtraSkills.GRAVITY_DOMINATION.get()))
                multiplier = 3;
            else if (SkillUtils.isSkillToggled(entity, (ManasSkill) ExtraSkills.GRAVITY_MANIPULATION.get()))
                multiplier = 2;
            baseDamage *= multiplier;
            ThrownMinosBardicheProjectile spear = new ThrownMinosBardicheProjectile(level, entity, stack, true);
            spear.m_36781_(baseDamage);
            spear.setLoyaltyLevel(4);
            // The hook runs at RETURN, so ThrowerSkill has already built its own projectile. That
            // projectile is discarded in favour of this spear.
            cir.setReturnValue(spear);
            cir.cancel();
        }
    }
}
