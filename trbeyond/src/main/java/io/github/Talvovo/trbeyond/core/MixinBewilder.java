/*
 * Blocks mode 1 of BewilderSkill inside the dungeon level. The injection at the head of onPressed
 * cancels the call when the pressed instance is in mode 1 and the owner's level key matches
 * BeyondDungeon.DUNGEON_LEVEL_KEY.
 */
package io.github.Talvovo.trbeyond.core;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.unique.BewilderSkill;

import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BewilderSkill.class)
public class MixinBewilder {

    @Inject(method = "onPressed", at = @At("HEAD"), cancellable = true, remap = false)
    private void injectDungeonCharmCheck(ManasSkillInstance instance, LivingEntity owner, CallbackInfo ci) {
        // Other modes fall through, as do presses in any other level, and the original onPressed
        // then runs as usual.
        if (instance.getMode() == 1){
            Level level = owner.m_9236_();
            if (level.m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {
                ci.cancel();
            }
        }
    }

}
