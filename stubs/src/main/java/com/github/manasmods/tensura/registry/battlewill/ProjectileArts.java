// Stand-in for the tensura mod's ProjectileArts: the projectile battlewill arts this project names, registered in the manascore skill registry
// under their tensura ids.
package com.github.manasmods.tensura.registry.battlewill;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.skill.SkillRegistry;
import com.github.manasmods.tensura.ability.battlewill.Battewill;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ProjectileArts {
    public static final DeferredRegister<ManasSkill> SKILLS = DeferredRegister.create(SkillRegistry.REGISTRY_KEY, "tensura");

    public static final RegistryObject<Battewill> OGRE_FLAME = SKILLS.register("ogre_flame", () -> new Battewill());
    public static final RegistryObject<Battewill> OGRE_SWORD_CANNON = SKILLS.register("ogre_sword_cannon", () -> new Battewill());
}
