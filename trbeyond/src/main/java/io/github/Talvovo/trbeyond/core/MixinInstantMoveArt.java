/*
 * Disables InstantMoveArt in the dungeon level. onPressed is cancelled at its head for any entity
 * there, whatever the instance's mode, and runs as usual elsewhere.
 */
package io.github.Talvovo.trbeyond.core;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.battlewill.utility.InstantMoveArt;

import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(InstantMoveArt.class)
public class MixinInstantMoveArt {

    @Inject(method = "onPressed", at = @At("HEAD"), cancellable = true, remap = false)
    private void onPressedInject(ManasSkillInstance instance, LivingEntity entity, CallbackInfo ci) {
        // Here the level is read through the f_19853_ field rather than through a method call as
        // the other dungeon checks do.
        if (entity.f_19853_.m_46472_() == BeyondDungeon.DUNGEON_LEVEL_KEY) {
            ci.cancel();
        }
    }
}
