/*
 * Mixin into Entity that lets a player with active sky walking stand on an invisible plane at the
 * height SkyWalkingArt stores for them. It patches two points: isOnGround, which is forced true
 * near that height, and the setDeltaMovement call inside move, where a negative f_82480_ component
 * is zeroed. Other entities, and players without sky walking, keep vanilla behaviour.
 */
package io.github.Talvovo.trbeyond.core;

import io.github.Talvovo.trbeyond.ability.battlewill.utility.SkyWalkingArt;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public class MixinEntitySkyWalking {

    @Shadow private Vec3 f_19827_;

    @Inject(method = "isOnGround", at = @At("HEAD"), cancellable = true)
    private void injectSkyWalkingGroundCheck(CallbackInfoReturnable<Boolean> cir) {
        Entity entity = (Entity) (Object) this;

        if (entity instanceof Player player && SkyWalkingArt.isSkyWalkingActive(player.m_20148_())) {
            double skyWalkHeight = SkyWalkingArt.getSkyWalkingHeight(player.m_20148_());
            double playerY = player.m_20186_();

            // The 0.2 band is wider than the 0.1 used in move, so at height + 0.15 the player
            // reports grounded while still keeping downward motion.
            if (Math.abs(playerY - skyWalkHeight) <= 0.2) {
                // Setting a return value cancels the original isOnGround; outside the band the
                // vanilla result stands.
                cir.setReturnValue(true);
            }
        }
    }

    @Redirect(method = "move",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/Entity;setDeltaMovement(Lnet/minecraft/world/phys/Vec3;)V"))
    private void redirectSetDeltaMovement(Entity entity, Vec3 movement) {
        if (entity instanceof Player player && SkyWalkingArt.isSkyWalkingActive(player.m_20148_())) {
            double skyWalkHeight = SkyWalkingArt.getSkyWalkingHeight(player.m_20148_());
            double playerY = player.m_20186_();
            // Only f_82480_ is cleared, e.g. (0.3, -0.5, 0.1) at Y equal to the height becomes
            // (0.3, 0, 0.1).
            if (movement.f_82480_ < 0 && playerY <= skyWalkHeight + 0.1) {
                movement = new Vec3(movement.f_82479_, 0, movement.f_82481_);
            }

        }
        // The redirect replaces the original call, so it must still apply the vector for every
        // entity, or move would drop the update.
        entity.m_20256_(movement);
    }
}
