// Stand-in for the tensura mod's SpiritualMagics: the spiritual magics this project names, registered in the manascore skill registry
// under their tensura ids.
package com.github.manasmods.tensura.registry.magic;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.skill.SkillRegistry;
import com.github.manasmods.tensura.ability.TensuraSkill;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class SpiritualMagics {
    public static final DeferredRegister<ManasSkill> SKILLS = DeferredRegister.create(SkillRegistry.REGISTRY_KEY, "tensura");

    public static final RegistryObject<TensuraSkill> FLARE_CIRCLE = SKILLS.register("flare_circle", () -> new TensuraSkill());
}
