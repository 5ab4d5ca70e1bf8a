/*
 * Disables PossessionSkill in the dungeon level by cancelling onPressed at its head whenever the
 * owner's level key matches BeyondDungeon.DUNGEON_LEVEL_KEY. No mode is checked, so every mode is
 * blocked there, while in other levels the original method runs.
 */
package io.github.Talvovo.trbeyond.core;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.intrinsic.PossessionSkill;

import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PossessionSkill.class)
public abstract class MixinPossessionSkill {

    @Inject(method = "onPressed", at = @At("HEAD"), cancellable = true, remap = false)
    private void injectDungeonPossessionCheck(ManasSkillInstance instance, LivingEntity owner, CallbackInfo ci) {
        Level level = owner.m_9236_();
        if (level.m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {
            ci.cancel();
        }
    }

}
