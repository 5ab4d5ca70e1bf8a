// Stand-in for the tensura mod's MeleeArts: the melee battlewill arts this project names, registered in the manascore skill registry
// under their tensura ids.
package com.github.manasmods.tensura.registry.battlewill;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.skill.SkillRegistry;
import com.github.manasmods.tensura.ability.battlewill.Battewill;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class MeleeArts {
    public static final DeferredRegister<ManasSkill> SKILLS = DeferredRegister.create(SkillRegistry.REGISTRY_KEY, "tensura");

    public static final RegistryObject<Battewill> OGRE_SWORD_GUILLOTINE = SKILLS.register("ogre_sword_guillotine", () -> new Battewill());
}
