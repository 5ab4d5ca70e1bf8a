/*
 * Extends MobEffectHelper.noTeleportation so that any entity in the dungeon level counts as unable
 * to teleport.
 */
package io.github.Talvovo.trbeyond.core;

import com.github.manasmods.tensura.effect.template.MobEffectHelper;

import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MobEffectHelper.class)
public class MixinMobEffectHelper {

    @Inject(method = "noTeleportation(Lnet/minecraft/world/entity/LivingEntity;)Z", at = @At("RETURN"), remap = false, cancellable = true)
    private static void noTeleportation(LivingEntity target, CallbackInfoReturnable<Boolean> cir) {
        // This runs once the original result is known. A true result is kept, and a false one
        // becomes true only in the dungeon, so outside it the result is unchanged.
        if(cir.getReturnValue())return;
        if (target.m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY))
            cir.setReturnValue(true);
    }

}
