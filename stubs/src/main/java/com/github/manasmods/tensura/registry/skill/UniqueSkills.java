// Stand-in for the tensura mod's UniqueSkills: the unique skills this project names, registered in the manascore skill registry
// under their tensura ids.
package com.github.manasmods.tensura.registry.skill;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.skill.SkillRegistry;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.ability.skill.unique.ChosenOneSkill;
import com.github.manasmods.tensura.ability.skill.unique.MartialMasterSkill;
import com.github.manasmods.tensura.ability.skill.unique.ShadowStrikerSkill;
import com.github.manasmods.tensura.ability.skill.unique.ThrowerSkill;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers twenty unique skills in the manascore skill registry under "tensura": sixteen are a
 * plain Skill tagged SkillType.UNIQUE, and four are built from their own classes, so only those
 * four differ in class.
 */
public class UniqueSkills {
    public static final DeferredRegister<ManasSkill> SKILLS = DeferredRegister.create(SkillRegistry.REGISTRY_KEY, "tensura");

    public static final RegistryObject<Skill> ANTI_SKILL = SKILLS.register("anti_skill", () -> new Skill(Skill.SkillType.UNIQUE));
    public static final RegistryObject<ChosenOneSkill> CHOSEN_ONE = SKILLS.register("chosen_one", () -> new ChosenOneSkill());
    public static final RegistryObject<Skill> COMMANDER = SKILLS.register("commander", () -> new Skill(Skill.SkillType.UNIQUE));
    public static final RegistryObject<Skill> COOK = SKILLS.register("cook", () -> new Skill(Skill.SkillType.UNIQUE));
    public static final RegistryObject<Skill> ENGORGER = SKILLS.register("engorger", () -> new Skill(Skill.SkillType.UNIQUE));
    public static final RegistryObject<Skill> FIGHTER = SKILLS.register("fighter", () -> new Skill(Skill.SkillType.UNIQUE));
    public static final RegistryObject<Skill> GOURMAND = SKILLS.register("gourmand", () -> new Skill(Skill.SkillType.UNIQUE));
    public static final RegistryObject<Skill> GOURMET = SKILLS.register("gourmet", () -> new Skill(Skill.SkillType.UNIQUE));
    public static final RegistryObject<Skill> GUARDIAN = SKILLS.register("guardian", () -> new Skill(Skill.SkillType.UNIQUE));
    public static final RegistryObject<MartialMasterSkill> MARTIAL_MASTER = SKILLS.register("martial_master", () -> new MartialMasterSkill());
    public static final RegistryObject<Skill> MATHEMATICIAN = SKILLS.register("mathematician", () -> new Skill(Skill.SkillType.UNIQUE));
    public static final RegistryObject<Skill> OBSERVER = SKILLS.register("observer", () -> new Skill(Skill.SkillType.UNIQUE));
    public static final RegistryObject<Skill> REAPER = SKILLS.register("reaper", () -> new Skill(Skill.SkillType.UNIQUE));
    public static final RegistryObject<Skill> SEER = SKILLS.register("seer", () -> new Skill(Skill.SkillType.UNIQUE));
    public static final RegistryObject<ShadowStrikerSkill> SHADOW_STRIKER = SKILLS.register("shadow_striker", () -> new ShadowStrikerSkill());
    public static final RegistryObject<Skill> SNIPER = SKILLS.register("sniper", () -> new Skill(Skill.SkillType.UNIQUE));
    public static final RegistryObject<Skill> STARVED = SKILLS.register("starved", () -> new Skill(Skill.SkillType.UNIQUE));
    public static final RegistryObject<Skill> SURVIVOR = SKILLS.register("survivor", () -> new Skill(Skill.SkillType.UNIQUE));
    public static final RegistryObject<ThrowerSkill> THROWER = SKILLS.register("thrower", () -> new ThrowerSkill());
    public static final RegistryObject<Skill> TUNER = SKILLS.register("tuner", () -> new Skill(Skill.SkillType.UNIQUE));
}
