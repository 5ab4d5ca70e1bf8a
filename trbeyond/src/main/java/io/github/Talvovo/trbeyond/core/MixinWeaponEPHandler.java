/*
 * Hooks the start of WeaponEPHandler.entityGetEP, so that while the BOSS_EP_ONE_TIME_DROP gamerule
 * is on, the call is cancelled for a player whose capability records an earlier kill of that boss
 * type. Six boss classes are covered. In every other case the rest of entityGetEP runs unchanged.
 */
package io.github.Talvovo.trbeyond.core;

import com.github.manasmods.tensura.handler.WeaponEPHandler;

import io.github.Talvovo.trbeyond.entity.custom.BossBlackSpiderEntity;
import io.github.Talvovo.trbeyond.entity.custom.EvilCentipedeBossEntity;
import io.github.Talvovo.trbeyond.entity.custom.GozulEntity;
import io.github.Talvovo.trbeyond.entity.custom.MezulEntity;
import io.github.Talvovo.trbeyond.entity.custom.OgreLordEntity;
import io.github.Talvovo.trbeyond.entity.custom.TempestSerpentBossEntity;
import io.github.Talvovo.trbeyond.network.PlayerVariablesHandler;
import io.github.Talvovo.trbeyond.world.BeyondGamerules;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin({WeaponEPHandler.class})
public class MixinWeaponEPHandler {
    // Injecting at HEAD with cancellable lets ci.cancel() skip the whole target body. Setting
    // remap to false uses the method name exactly as written.
    @Inject(
            method = {"entityGetEP"},
            at = {@At("HEAD")},
            cancellable = true,
            remap = false
    )
    private static void entityGetEP(LivingEntity living, LivingEntity target, double totalEP, CallbackInfo ci) {
        // The gamerule is read through living.f_19853_; when it is off, nothing here runs.
        if (BeyondGamerules.getBoolean(living.f_19853_, BeyondGamerules.BOSS_EP_ONE_TIME_DROP)) {
            // Killers that are not players are never filtered.
            if (living instanceof Player player) {
                // If the player lacks the capability, ifPresent does nothing and the call goes
                // ahead.
                player.getCapability(PlayerVariablesHandler.PLAYER_VARIABLES_CAPABILITY, null).ifPresent((playerVariables) -> {
                    PlayerVariablesHandler.PlayerVariables capability = (PlayerVariablesHandler.PlayerVariables)playerVariables;
                    // Bosses already killed by this player give no more EP
                    if (target instanceof BossBlackSpiderEntity && capability.KilledSpider)
                        ci.cancel();
                    else if (target instanceof EvilCentipedeBossEntity && capability.KilledCentipede)
                        ci.cancel();
                    else if (target instanceof OgreLordEntity && capability.KilledOgre)
                        ci.cancel();
                    else if (target instanceof TempestSerpentBossEntity && capability.KilledSerpent)
                        ci.cancel();
                    else if (target instanceof GozulEntity && capability.KilledGozul)
                        ci.cancel();
                    else if (target instanceof MezulEntity && capability.KilledMezul)
                        ci.cancel();
                });
            }

        }
    }
}
