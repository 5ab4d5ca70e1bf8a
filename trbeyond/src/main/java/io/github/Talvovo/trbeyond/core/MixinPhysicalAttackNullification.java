/*
 * Widens PhysicalAttackNullification.ogreBerserkerResist at its third return statement (ordinal
 * 2). There, a false result becomes true when InfusionEnchantment.hasFullSetEffect reports the
 * BATTLE_INFUSION full set on the target.
 */
package io.github.Talvovo.trbeyond.core;

import com.github.manasmods.tensura.ability.skill.resist.PhysicalAttackNullification;

import io.github.Talvovo.trbeyond.enchantment.InfusionEnchantment;
import io.github.Talvovo.trbeyond.registry.enchantment.BeyondEnchantments;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PhysicalAttackNullification.class)
public class MixinPhysicalAttackNullification {

    @Inject(method = "ogreBerserkerResist", at = @At(value = "RETURN", ordinal = 2), remap = false, cancellable = true)
    private static void ogreBerserkerResist(DamageSource source, LivingEntity target, CallbackInfoReturnable<Boolean> cir) {
        // A true result is left as is, and the other return statements are not touched, so the
        // full set matters only on that one path.
        if(cir.getReturnValue())return;

        if(InfusionEnchantment.hasFullSetEffect(target, BeyondEnchantments.BATTLE_INFUSION.get()))cir.setReturnValue(true);
    }


}
