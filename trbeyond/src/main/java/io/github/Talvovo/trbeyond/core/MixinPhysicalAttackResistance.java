/*
 * Adds a bypass case to PhysicalAttackResistance.canBypassPhysical. After the original returns
 * false, the result becomes true if the source's m_7639_ entity is a living entity holding a
 * GorikimaruItem in its main hand while having OGRE_GUILLOTINE.
 */
package io.github.Talvovo.trbeyond.core;

import com.github.manasmods.tensura.ability.skill.resist.PhysicalAttackResistance;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;

import io.github.Talvovo.trbeyond.items.weapons.GorikimaruItem;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PhysicalAttackResistance.class)
public class MixinPhysicalAttackResistance {

    @Inject(method = "canBypassPhysical", at = @At("RETURN"), remap = false, cancellable = true)
    private static void canBypassPhysical(DamageSource damageSource, CallbackInfoReturnable<Boolean> cir) {
        if(cir.getReturnValue())return;

        // A null or non-living m_7639_ keeps the false result. Only the main hand counts here,
        // unlike the texture check in the charged layer.
        if (damageSource.m_7639_() instanceof LivingEntity attacker) {
            if (!(attacker.m_21205_().m_41720_() instanceof GorikimaruItem))return;
            if (!attacker.m_21023_(TensuraMobEffects.OGRE_GUILLOTINE.get()))return;
            cir.setReturnValue(true);
        }
    }


}
