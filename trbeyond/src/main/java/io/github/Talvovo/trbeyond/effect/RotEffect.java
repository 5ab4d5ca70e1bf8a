/*
 * Defines a corrosion effect whose m_6742_ deals damage that scales with the amplifier and wears
 * every equipment slot. It adds spiritual damage for targets holding a non-toggled spiritual
 * attack resistance, and on ROT durations divisible by 160 it raises insanity by one level. The
 * damage source names the recorded source player when one exists.
 */
package io.github.Talvovo.trbeyond.effect;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.capability.effects.TensuraEffectsCapability;
import com.github.manasmods.tensura.effect.template.TensuraMobEffect;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.skill.ResistanceSkills;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;

import io.github.Talvovo.trbeyond.registry.effects.BeyondEffects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class RotEffect extends TensuraMobEffect {


    public RotEffect(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);
    }


    public void m_6742_(LivingEntity pLivingEntity, int pAmplifier) {
        // Damage and durability loss apply only while m_21223_ is above zero; the insanity step
        // below runs regardless.
        if(pLivingEntity.m_21223_() > 0.0F) {
            // Both scale with amplifier + 1: amplifier 0 gives 15 durability and 25 damage, and
            // amplifier 2 gives 45 and 75.
            int durabilityCorrosion = 15*(pAmplifier + 1);
            float damage = 25F * (float)(pAmplifier + 1);
            Player player = TensuraEffectsCapability.getEffectSource(pLivingEntity, this);
            // Without a recorded source player the generic CORROSION source is used; otherwise
            // corrosion(player) is used.
            if(player == null) {
                pLivingEntity.m_6469_(TensuraDamageSources.CORROSION , damage);
                // Spiritual damage is added only when the target has the resistance and it is not
                // toggled on, so targets lacking the skill take none. The hasSkill check guards
                // the Optional get.
                if(SkillUtils.hasSkill(pLivingEntity, ResistanceSkills.SPIRITUAL_ATTACK_RESISTANCE.get())) {
                    ManasSkillInstance instance = (ManasSkillInstance) SkillAPI.getSkillsFrom(pLivingEntity).getSkill(ResistanceSkills.SPIRITUAL_ATTACK_RESISTANCE.get()).get();
                    if(!instance.isToggled()) {
                        DamageSourceHelper.directSpiritualHurt(pLivingEntity, null, damage, 0.0F);
                    }
                }
            } else {
                pLivingEntity.m_6469_(TensuraDamageSources.corrosion(player), damage);
                if(SkillUtils.hasSkill(pLivingEntity, ResistanceSkills.SPIRITUAL_ATTACK_RESISTANCE.get())) {
                    ManasSkillInstance instance = (ManasSkillInstance) SkillAPI.getSkillsFrom(pLivingEntity).getSkill(ResistanceSkills.SPIRITUAL_ATTACK_RESISTANCE.get()).get();
                    if(!instance.isToggled()) {
                        DamageSourceHelper.directSpiritualHurt(pLivingEntity, null, damage, 0.0F);
                    }
                }
            }

            // Corrodes every equipped item
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                ItemStack slotStack = pLivingEntity.m_6844_(slot);
                // Each slot receives durabilityCorrosion, with a callback that calls m_21166_ for
                // that same slot.
                slotStack.m_41622_(durabilityCorrosion, pLivingEntity, (player2) -> {
                    player2.m_21166_(slot);
                });
            }
        }

        // Looks up this entity's ROT instance through BeyondEffects, and the insanity step is
        // skipped when none is found.
        MobEffectInstance effectInstance = pLivingEntity.m_21124_(BeyondEffects.ROT.get());

        if (effectInstance != null) {
            int duration = effectInstance.m_19557_();
            // For example, 320 or 160 remaining passes this check and 200 does not.
            if (duration % 160 == 0) {

                MobEffectInstance insanityEffect = pLivingEntity.m_21124_(TensuraMobEffects.INSANITY.get());
                // The new level is one above the current insanity amplifier, or 0 when there is no
                // insanity. Amplifier 1 becomes 2, so each pass stacks one level, and the new
                // insanity takes the remaining rot duration.
                int insanityLevel = insanityEffect != null ? insanityEffect.m_19564_() + 1 : 0;



                // Follows the same rule as the damage step: a toggled-on resistance blocks
                // insanity, while targets without the skill always receive it.
                if (SkillUtils.hasSkill(pLivingEntity, ResistanceSkills.SPIRITUAL_ATTACK_RESISTANCE.get())) {
                    ManasSkillInstance instance = (ManasSkillInstance) SkillAPI.getSkillsFrom(pLivingEntity).getSkill(ResistanceSkills.SPIRITUAL_ATTACK_RESISTANCE.get()).get();
                    if(!instance.isToggled()) {
                        pLivingEntity.m_7292_(new MobEffectInstance(TensuraMobEffects.INSANITY.get(), duration, insanityLevel, false, false, true));
                    }
                } else {
                    pLivingEntity.m_7292_(new MobEffectInstance(TensuraMobEffects.INSANITY.get(), duration, insanityLevel, false, false, true));
                }
            }
        }
    }

    public boolean m_6584_(int duration, int amplifier) {
        // True only on multiples of 20, e.g. 60 but not 61.
        return duration % 20 == 0;
    }

}
