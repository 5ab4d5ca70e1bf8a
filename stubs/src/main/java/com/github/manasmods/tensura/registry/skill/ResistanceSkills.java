// Stand-in for the tensura mod's ResistanceSkills: the resistance skills this project names, registered in the manascore skill registry
// under their tensura ids.
package com.github.manasmods.tensura.registry.skill;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.skill.SkillRegistry;
import com.github.manasmods.tensura.ability.skill.resist.PhysicalAttackNullification;
import com.github.manasmods.tensura.ability.skill.resist.PhysicalAttackResistance;
import com.github.manasmods.tensura.ability.skill.resist.ResistSkill;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers resistance skills in the manascore skill registry under "tensura": most are a plain
 * ResistSkill typed RESISTANCE or NULLIFICATION, while the two physical-attack entries are built
 * from their own classes.
 */
public class ResistanceSkills {
    public static final DeferredRegister<ManasSkill> SKILLS = DeferredRegister.create(SkillRegistry.REGISTRY_KEY, "tensura");

    public static final RegistryObject<ResistSkill> COLD_RESISTANCE = SKILLS.register("cold_resistance", () -> new ResistSkill(ResistSkill.ResistType.RESISTANCE));
    public static final RegistryObject<ResistSkill> EARTH_ATTACK_NULLIFICATION = SKILLS.register("earth_attack_nullification", () -> new ResistSkill(ResistSkill.ResistType.NULLIFICATION));
    public static final RegistryObject<ResistSkill> EARTH_ATTACK_RESISTANCE = SKILLS.register("earth_attack_resistance", () -> new ResistSkill(ResistSkill.ResistType.RESISTANCE));
    public static final RegistryObject<ResistSkill> ELECTRICITY_RESISTANCE = SKILLS.register("electricity_resistance", () -> new ResistSkill(ResistSkill.ResistType.RESISTANCE));
    public static final RegistryObject<ResistSkill> FLAME_ATTACK_RESISTANCE = SKILLS.register("flame_attack_resistance", () -> new ResistSkill(ResistSkill.ResistType.RESISTANCE));
    public static final RegistryObject<ResistSkill> HEAT_RESISTANCE = SKILLS.register("heat_resistance", () -> new ResistSkill(ResistSkill.ResistType.RESISTANCE));
    public static final RegistryObject<ResistSkill> LIGHT_ATTACK_NULLIFICATION = SKILLS.register("light_attack_nullification", () -> new ResistSkill(ResistSkill.ResistType.NULLIFICATION));
    public static final RegistryObject<ResistSkill> LIGHT_ATTACK_RESISTANCE = SKILLS.register("light_attack_resistance", () -> new ResistSkill(ResistSkill.ResistType.RESISTANCE));
    public static final RegistryObject<ResistSkill> MAGIC_RESISTANCE = SKILLS.register("magic_resistance", () -> new ResistSkill(ResistSkill.ResistType.RESISTANCE));
    public static final RegistryObject<PhysicalAttackNullification> PHYSICAL_ATTACK_NULLIFICATION = SKILLS.register("physical_attack_nullification", () -> new PhysicalAttackNullification());
    public static final RegistryObject<PhysicalAttackResistance> PHYSICAL_ATTACK_RESISTANCE = SKILLS.register("physical_attack_resistance", () -> new PhysicalAttackResistance());
    public static final RegistryObject<ResistSkill> SPIRITUAL_ATTACK_RESISTANCE = SKILLS.register("spiritual_attack_resistance", () -> new ResistSkill(ResistSkill.ResistType.RESISTANCE));
    public static final RegistryObject<ResistSkill> WATER_ATTACK_RESISTANCE = SKILLS.register("water_attack_resistance", () -> new ResistSkill(ResistSkill.ResistType.RESISTANCE));
}
