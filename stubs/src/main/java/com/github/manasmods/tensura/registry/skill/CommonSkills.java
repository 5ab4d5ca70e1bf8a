// Stand-in for the tensura mod's CommonSkills: the common skills this project names, registered in the manascore skill registry
// under their tensura ids.
package com.github.manasmods.tensura.registry.skill;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.skill.SkillRegistry;
import com.github.manasmods.tensura.ability.skill.Skill;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class CommonSkills {
    public static final DeferredRegister<ManasSkill> SKILLS = DeferredRegister.create(SkillRegistry.REGISTRY_KEY, "tensura");

    public static final RegistryObject<Skill> SELF_REGENERATION = SKILLS.register("self_regeneration", () -> new Skill(Skill.SkillType.COMMON));
}
