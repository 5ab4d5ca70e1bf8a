/*
 * Blocks every use of MartialMasterSkill inside the dungeon level. onPressed is cancelled at its
 * head when the entity's level key matches BeyondDungeon.DUNGEON_LEVEL_KEY, regardless of the
 * instance's mode, and in any other level the original method runs normally.
 */
package io.github.Talvovo.trbeyond.core;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.unique.MartialMasterSkill;

import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MartialMasterSkill.class)
public abstract class MixinMartialMasterSkill {

    @Inject(method = "onPressed", at = @At("HEAD"), cancellable = true, remap = false)
    private void onUseSkill(ManasSkillInstance instance, LivingEntity entity, CallbackInfo ci) {
        if(entity.m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {
            ci.cancel();
        }
    }

}
