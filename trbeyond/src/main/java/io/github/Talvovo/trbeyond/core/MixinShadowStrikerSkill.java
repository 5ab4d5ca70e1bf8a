/*
 * Changes ShadowStrikerSkill in two ways. When mode 2 is ready and the attacker's own physical hit
 * lands while a NinjatoItem is held, onDamageEntity is replaced by a fixed 1000 spiritual hit plus
 * a cooldown. If any check fails, the original runs instead. Separately, mode 1 of onPressed is
 * cancelled in the dungeon level.
 */
package io.github.Talvovo.trbeyond.core;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.skill.unique.ShadowStrikerSkill;
import com.github.manasmods.tensura.registry.skill.UniqueSkills;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;

import io.github.Talvovo.trbeyond.items.weapons.NinjatoItem;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ShadowStrikerSkill.class)
public abstract class MixinShadowStrikerSkill  {

    @Inject(method = "onDamageEntity", at = @At("HEAD"), cancellable = true, remap = false)
    public void onDamageEntity(ManasSkillInstance instance, LivingEntity attacker, LivingHurtEvent event, CallbackInfo ci) {
        // The checks run in order: skill in slot, mode 2, not on cooldown, source is the attacker
        // itself, physical attack, outOfMagicule false, Ninjato held. Any early return leaves the
        // original method to run.
        if (UniqueSkills.SHADOW_STRIKER.get().isInSlot(attacker)) {
            if (instance.getMode() != 2) return;
            if (instance.onCoolDown()) return;

            DamageSource source = event.getSource();
            if (source.m_7639_() != attacker) return;

            if (!DamageSourceHelper.isPhysicalAttack(source)) return;
            if (SkillHelper.outOfMagicule(attacker, instance)) return;

            // Check if the attacker is holding a Ninjato
            if (!isHoldingNinjato(attacker)) return;

            LivingEntity living = event.getEntity();
            DamageSourceHelper.directSpiritualHurt(living, attacker, 1000.0F);
            // The cooldown is 5 when instance.isMastered(living) is true and 10 otherwise, with
            // the hurt entity passed to isMastered.
            instance.setCoolDown(instance.isMastered(living) ? 5 : 10);
            // If the entity fails the m_6084_ check after the hit, the hurt event itself is
            // cancelled as well.
            if (!living.m_6084_()) {
                event.setCanceled(true);
            }
            ci.cancel(); // Ensure original logic does not run
        }
    }

    /**
     * True when either hand holds a NinjatoItem.
     */
    private boolean isHoldingNinjato(LivingEntity attacker) {

        ItemStack mainHandStack = attacker.m_21205_();

        ItemStack offHandStack = attacker.m_21206_();

        return mainHandStack.m_41720_() instanceof NinjatoItem || offHandStack.m_41720_() instanceof NinjatoItem;
    }

    @Inject(method = "onPressed", at = @At("HEAD"), cancellable = true, remap = false)
    private void onUseSkill(ManasSkillInstance instance, LivingEntity entity, CallbackInfo ci) {
        // Only mode 1 inside the dungeon is blocked; other modes and levels reach the original
        // onPressed.
        if(instance.getMode() == 1) {
            if (entity.m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {
                ci.cancel();
            }
        }

    }

}
