// Stand-in for the tensura mod's ExtraSkills: the extra skills this project names, registered in the manascore skill registry
// under their tensura ids.
package com.github.manasmods.tensura.registry.skill;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.skill.SkillRegistry;
import com.github.manasmods.tensura.ability.skill.Skill;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers each extra skill in the manascore skill registry under "tensura" as a plain Skill
 * tagged SkillType.EXTRA, so entries differ only by id.
 */
public class ExtraSkills {
    public static final DeferredRegister<ManasSkill> SKILLS = DeferredRegister.create(SkillRegistry.REGISTRY_KEY, "tensura");

    public static final RegistryObject<Skill> ALL_SEEING_EYE = SKILLS.register("all_seeing_eye", () -> new Skill(Skill.SkillType.EXTRA));
    public static final RegistryObject<Skill> BLACK_FLAME = SKILLS.register("black_flame", () -> new Skill(Skill.SkillType.EXTRA));
    public static final RegistryObject<Skill> FLAME_DOMINATION = SKILLS.register("flame_domination", () -> new Skill(Skill.SkillType.EXTRA));
    public static final RegistryObject<Skill> FLAME_MANIPULATION = SKILLS.register("flame_manipulation", () -> new Skill(Skill.SkillType.EXTRA));
    public static final RegistryObject<Skill> GODWOLF_SENSE = SKILLS.register("godwolf_sense", () -> new Skill(Skill.SkillType.EXTRA));
    public static final RegistryObject<Skill> GRAVITY_DOMINATION = SKILLS.register("gravity_domination", () -> new Skill(Skill.SkillType.EXTRA));
    public static final RegistryObject<Skill> GRAVITY_MANIPULATION = SKILLS.register("gravity_manipulation", () -> new Skill(Skill.SkillType.EXTRA));
    public static final RegistryObject<Skill> HEAVENLY_EYE = SKILLS.register("heavenly_eye", () -> new Skill(Skill.SkillType.EXTRA));
    public static final RegistryObject<Skill> MAGIC_JAMMING = SKILLS.register("magic_jamming", () -> new Skill(Skill.SkillType.EXTRA));
    public static final RegistryObject<Skill> MOLECULAR_MANIPULATION = SKILLS.register("molecular_manipulation", () -> new Skill(Skill.SkillType.EXTRA));
    public static final RegistryObject<Skill> STEEL_STRENGTH = SKILLS.register("steel_strength", () -> new Skill(Skill.SkillType.EXTRA));
    public static final RegistryObject<Skill> STICKY_STEEL_THREAD = SKILLS.register("sticky_steel_thread", () -> new Skill(Skill.SkillType.EXTRA));
    public static final RegistryObject<Skill> STRENGTHEN_BODY = SKILLS.register("strengthen_body", () -> new Skill(Skill.SkillType.EXTRA));
    public static final RegistryObject<Skill> ULTRASPEED_REGENERATION = SKILLS.register("ultraspeed_regeneration", () -> new Skill(Skill.SkillType.EXTRA));
    public static final RegistryObject<Skill> ULTRA_INSTINCT = SKILLS.register("ultra_instinct", () -> new Skill(Skill.SkillType.EXTRA));
}
