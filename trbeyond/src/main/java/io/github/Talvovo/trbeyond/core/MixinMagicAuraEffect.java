/*
 * Turns off MagicAuraEffect's player-attack handling for attackers whose main-hand item carries
 * BATTLE_INFUSION at any level above zero, by cancelling onPlayerAttack at its head. Unlike the
 * dungeon rules, this applies in every level.
 */
package io.github.Talvovo.trbeyond.core;

import com.github.manasmods.tensura.effect.skill.MagicAuraEffect;

import io.github.Talvovo.trbeyond.registry.enchantment.BeyondEnchantments;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MagicAuraEffect.class)
public class MixinMagicAuraEffect {

    @Inject(method = "onPlayerAttack",at = @At("HEAD"), remap = false, cancellable = true)
    private void onPlayerAttack(Player attacker, Entity entity, CallbackInfo ci){
        // The off hand is not checked.
        if(attacker.m_6844_(EquipmentSlot.MAINHAND).getEnchantmentLevel(BeyondEnchantments.BATTLE_INFUSION.get()) > 0){
            ci.cancel();
        }
    }
}
