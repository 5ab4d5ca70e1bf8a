/*
 * Adds two behaviours to every LivingEntity, and the two injections share no state. addEffect
 * refuses the MIND_CONTROL effect for targets in the dungeon level and warns a player source.
 * travel scales the speed passed to the second moveRelative call according to full-set infusion
 * enchantments.
 */
package io.github.Talvovo.trbeyond.core;

import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;

import io.github.Talvovo.trbeyond.enchantment.InfusionEnchantment;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;
import io.github.Talvovo.trbeyond.registry.enchantment.BeyondEnchantments;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public class MixinLivingEntity {

    @Shadow public boolean m_147207_(MobEffectInstance pEffectInstance, @Nullable Entity pEntity) {
        return false;
    }

    @Inject(method = "addEffect(Lnet/minecraft/world/effect/MobEffectInstance;Lnet/minecraft/world/entity/Entity;)Z", at = @At("HEAD"), cancellable = true, remap = true)
    private void addEffect(MobEffectInstance instance, @org.jetbrains.annotations.Nullable Entity source, CallbackInfoReturnable<Boolean> cir){

        LivingEntity target = (LivingEntity) (Object) this;
        // Each early return lets the original addEffect run, so only MIND_CONTROL applied to a
        // target inside the dungeon is ever refused.
        if(!target.m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY))return;
        if(!instance.m_19544_().equals(TensuraMobEffects.MIND_CONTROL.get()))return;
        if (source instanceof Player player) {
            // A player passing the m_7500_ check is exempt and the effect applies. A null or
            // non-player source gets no message but is still refused.
            if (player.m_7500_())return;
            player.m_5661_(Component.m_237115_("trbeyond.message.rule_violation.prohibited").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
        }
        // Setting the return value cancels addEffect, which then reports false and does not add
        // the effect.
        cir.setReturnValue(false);
    }

    @ModifyArg(method = "travel", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;moveRelative(FLnet/minecraft/world/phys/Vec3;)V", ordinal = 1))
    public float travel(float speed) {
        LivingEntity entity = (LivingEntity) (Object) this;
        // Fire gives 5 and flame doubles the result. Both sets give 10, flame alone gives 2 and
        // neither gives 1, so a speed of 0.02 with both sets becomes 0.2.
        float multiplier =  InfusionEnchantment.hasFullSetEffect(entity, BeyondEnchantments.FIRE_INFUSION.get()) ? 5.0F : 1;
        if(InfusionEnchantment.hasFullSetEffect(entity, BeyondEnchantments.FLAME_INFUSION.get()))
            multiplier = multiplier * 2;

        return speed * multiplier;
    }
}
