// Stand-in for tensura's SkillUtils: shortcuts over an entity's manascore skill storage.
package com.github.manasmods.tensura.ability;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import javax.annotation.Nullable;

public class SkillUtils {
    /** Learns the skill; false when the entity already had it. */
    public static boolean learnSkill(LivingEntity entity, ManasSkill skill) {
        boolean learned = SkillAPI.getSkillsFrom(entity).learnSkill(skill);
        if (learned) SkillAPI.getSkillsFrom(entity).syncChanges();
        return learned;
    }

    public static boolean hasSkill(Entity entity, ManasSkill skill) {
        return SkillAPI.getSkillsFrom(entity).getSkill(skill).isPresent();
    }

    public static boolean isSkillToggled(Entity entity, ManasSkill skill) {
        return SkillAPI.getSkillsFrom(entity).getSkill(skill).map(ManasSkillInstance::isToggled).orElse(false);
    }

    @Nullable
    public static ManasSkillInstance getSkillOrNull(Entity entity, ManasSkill skill) {
        return SkillAPI.getSkillsFrom(entity).getSkill(skill).orElse(null);
    }

    public static ResourceLocation getSkillId(ManasSkill skill) {
        return skill.getRegistryName();
    }
}
