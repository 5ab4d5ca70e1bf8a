/*
 * Cancels AllyBoostEffect.onKillEntity at its head whenever the entity that died is in a level
 * whose key matches BeyondDungeon.DUNGEON_LEVEL_KEY, so none of the effect's kill handling runs
 * there. In any other level the original method runs unchanged.
 */
package io.github.Talvovo.trbeyond.core;

import com.github.manasmods.tensura.effect.skill.AllyBoostEffect;

import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AllyBoostEffect.class)
public class MixinAllyBoost {

    @Inject(method = "onKillEntity", at = @At("HEAD"), cancellable = true, remap = false)
    private void injectDungeonCharmCheck(LivingEntity source, LivingDeathEvent event, CallbackInfo ci) {
        // The level comes from the dying entity in the event, not from the source, so only the
        // victim's level decides the outcome.
        LivingEntity target = event.getEntity();

        Level level = target.m_9236_();
        if (level.m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {
            ci.cancel();
        }

    }

}
