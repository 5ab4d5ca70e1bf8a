/*
 * Makes a skill refuse interaction whenever its instance tag's m_128471_ lookup of "disabled" is
 * true, by running at the head of Skill.canInteractSkill and forcing false before the original
 * check runs.
 */
package io.github.Talvovo.trbeyond.core;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = Skill.class)
public class MixinSkill {
    @Inject(method = "canInteractSkill", at = @At(value = "HEAD"), remap = false, cancellable = true)
    private void canInteractSkill(ManasSkillInstance instance, LivingEntity livingEntity, CallbackInfoReturnable<Boolean> cir){
        // getOrCreateTag always yields a tag to query. When the condition fails, cir is left alone
        // and the original method decides the result.
        if (instance.getOrCreateTag().m_128471_("disabled"))
            cir.setReturnValue(false);
    }
}
