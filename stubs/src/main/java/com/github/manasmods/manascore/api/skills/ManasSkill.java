// Stand-in for manascore's ManasSkill: a skill type, registered in the manascore skill registry.
package com.github.manasmods.manascore.api.skills;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import javax.annotation.Nullable;

public class ManasSkill {
    /** The skill's id in the skill registry, or null before it is registered. */
    @Nullable
    public ResourceLocation getRegistryName() {
        return SkillAPI.getSkillRegistry().getKey(this);
    }

    public ManasSkillInstance createDefaultInstance() {
        return new ManasSkillInstance(this);
    }

    public int getMaxMastery() {
        return 100;
    }

    /** The translatable name, key "<namespace>.skill.<path>". */
    public MutableComponent getName() {
        ResourceLocation id = getRegistryName();
        return Component.m_237115_(id == null ? "skill.unknown" : id.m_135827_() + ".skill." + id.m_135815_());
    }

    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return false;
    }

    /** Called when the skill is switched on. */
    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {
    }

    /** Called when the skill is switched off. */
    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
    }

    public void onSkillMastered(ManasSkillInstance instance, LivingEntity entity) {
    }
}
