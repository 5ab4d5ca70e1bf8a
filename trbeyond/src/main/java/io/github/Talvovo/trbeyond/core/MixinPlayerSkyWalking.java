/*
 * Player hooks that hold a sky-walking player on their stored plane and let that plane follow them
 * upward. After each tick, one of three cases applies. A player more than 0.05 below the height
 * and not rising is put back on it. A player more than 1 above it and rising moves the stored
 * height to their Y. A player within 0.1 of it has downward motion cancelled. Before aiStep,
 * m_6853_(true) is applied within 0.2 of the height.
 */
package io.github.Talvovo.trbeyond.core;

import io.github.Talvovo.trbeyond.ability.battlewill.utility.SkyWalkingArt;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public class MixinPlayerSkyWalking {

    @Inject(method = "tick", at = @At("TAIL"))
    private void injectSkyWalkingTick(CallbackInfo ci) {
        Player player = (Player) (Object) this;

        if (SkyWalkingArt.isSkyWalkingActive(player.m_20148_())) {
            double skyWalkHeight = SkyWalkingArt.getSkyWalkingHeight(player.m_20148_());
            double playerY = player.m_20186_();
            Vec3 movement = player.m_20184_();

            // Player is below the sky walking height
            if (playerY < skyWalkHeight - 0.05 && movement.f_82480_ <= 0) {
                // Only the Y argument changes; the other two coordinates pass through from
                // m_20185_ and m_20189_.
                player.m_6034_(
                        player.m_20185_(),
                        skyWalkHeight,
                        player.m_20189_()
                );

                player.m_20256_(new Vec3(movement.f_82479_, 0, movement.f_82481_));
                player.m_6853_(true);
            }
            // Player is rising well above the sky walking height, so raise it.
            else if (playerY > skyWalkHeight + 1 && movement.f_82480_ > 0) {
                // E.g. height 64 and Y 65.5 while rising sets the height to 65.5, so the player
                // climbs to a new walking level.
                SkyWalkingArt.updateSkyWalkingHeight(player.m_20148_(), playerY);
            }
            // Player is near the sky walking height.
            else if (Math.abs(playerY - skyWalkHeight) <= 0.1 && movement.f_82480_ <= 0) {
                player.m_6853_(true);
                // A zero f_82480_ is left alone, so the vector is rebuilt only while descending.
                if (movement.f_82480_ < 0) {
                    player.m_20256_(new Vec3(movement.f_82479_, 0, movement.f_82481_));
                }
            }
        }
    }

    @Inject(method = "aiStep", at = @At("HEAD"))
    private void injectSkyWalkingAiStep(CallbackInfo ci) {
        Player player = (Player) (Object) this;
        if (SkyWalkingArt.isSkyWalkingActive(player.m_20148_())) {
            double skyWalkHeight = SkyWalkingArt.getSkyWalkingHeight(player.m_20148_());
            double playerY = player.m_20186_();
            // Running at the head of aiStep sets the flag before that method's own logic uses it.
            if (Math.abs(playerY - skyWalkHeight) <= 0.2) {
                player.m_6853_(true);
            }
        }
    }
}
