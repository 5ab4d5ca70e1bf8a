// Stand-in for the tensura mod's IntrinsicSkills: the intrinsic skills this project names, registered in the manascore skill registry
// under their tensura ids.
package com.github.manasmods.tensura.registry.skill;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.skill.SkillRegistry;
import com.github.manasmods.tensura.ability.skill.Skill;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class IntrinsicSkills {
    public static final DeferredRegister<ManasSkill> SKILLS = DeferredRegister.create(SkillRegistry.REGISTRY_KEY, "tensura");

    public static final RegistryObject<Skill> ABSORB_DISSOLVE = SKILLS.register("absorb_dissolve", () -> new Skill(Skill.SkillType.INTRINSIC));
}
