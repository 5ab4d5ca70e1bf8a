/*
 * Stops mode 1 of GreedSkill from being held in the dungeon level. It cancels onHeld at its head,
 * so the original hold handling does not run for an entity whose level key matches
 * DUNGEON_LEVEL_KEY.
 */
package io.github.Talvovo.trbeyond.core;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.unique.GreedSkill;

import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(GreedSkill.class)
public class MixinGreed {

    @Inject(method = "onHeld", at = @At("HEAD"), cancellable = true, remap = false)
    private void injectDungeonDominationCheck(ManasSkillInstance instance, LivingEntity entity, int heldTicks, CallbackInfoReturnable<Boolean> cir) {
        // Only the mode is checked and heldTicks is ignored, so the block applies from the first
        // held call onward.
        if(instance.getMode() == 1){
            Level level = entity.m_9236_();
            if (level.m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {
                cir.cancel();
            }
        }
    }

}
