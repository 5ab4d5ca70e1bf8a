package io.github.Talvovo.trbeyond.network.worldgen.portal;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.capability.ep.ITensuraEPCapability;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.data.TensuraTags;
import com.github.manasmods.tensura.data.pack.EntityEPCount;
import com.github.manasmods.tensura.data.pack.TensuraData;
import com.github.manasmods.tensura.menu.RaceSelectionMenu;
import com.github.manasmods.tensura.registry.attribute.TensuraAttributeRegistry;
import io.github.Talvovo.trbeyond.capability.entities.EliteMobCapability;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraftforge.registries.RegistryObject;

public class BeyondTeleporter {
    private static final String[] EXTRA_SKILL = {"ALL_SEEING_EYE", "STRENGTHEN_BODY", "STEEL_STRENGTH", "BLACK_FLAME",
            "ULTRA_INSTINCT", "HEAVENLY_EYE", "MAGIC_JAMMING", "ULTRA_REGENERATION"};
    private static final Map<String, RegistryObject<? extends Skill>> UNIQUE_SKILL_MAP = new HashMap<>();
    private static final Map<String, RegistryObject<? extends Skill>> EXTRA_SKILL_MAP;

    // Grants both a random set of unique skills and a random set of extra skills.
    private static void randomSkillLogicUpdate(LivingEntity living, ITensuraEPCapability cap) {
        assignRandomSkill(living, UNIQUE_SKILL_MAP, UNIQUE_SKILL);
        assignRandomSkill(living, EXTRA_SKILL_MAP, EXTRA_SKILL);
    }

    // Marks the entity as an elite, grants random skills and sets its EP from the data pack or its health.
    private static void bossEliteEpUpdate(LivingEntity entity, ITensuraEPCapability cap) {
        EliteMobCapability.getFrom(entity).ifPresent(cap1 -> {
            cap1.setElite(true);
            EliteMobCapability.sync(entity);
            applyRandomSkillLogic(entity);

            boolean epSet = false;

            // Only the first data pack entry that matches this entity type is applied; later
            // duplicates are ignored because of the break.
            for (EntityEPCount entityEP : TensuraData.getEntityEP()) {
                if (entityEP.getEntity().equals(EntityType.m_20613_(entity.m_6095_()))) {
                    int minEP = entityEP.getMinEP();
                    // The +1 turns the inclusive max into an exclusive bound, and Math.max keeps
                    // the range at least one wide when the max is below the min, so a range of
                    // 100..200 rolls 0..200 on top of the base.
                    int maxEP = Math.max(minEP + 1, entityEP.getMaxEP() + 1);

                    // The roll is the random share above minEP; the base half-splits added below
                    // make up the rest.
                    double randomEP = entity.m_217043_().m_216339_(0, maxEP - minEP);

                    AttributeInstance attribute = entity.m_21051_((Attribute) TensuraAttributeRegistry.MAX_MAGICULE.get());
                    if (attribute != null) {
                        // Half of minEP goes to magicules and half to aura, so the two bases
                        // together equal minEP before the random share is added.
                        attribute.m_22100_((double) minEP / 2);
                        randomEP += attribute.m_22135_();
                    }

                    attribute = entity.m_21051_((Attribute) TensuraAttributeRegistry.MAX_AURA.get());
                    if (attribute != null) {
                        attribute.m_22100_((double) minEP / 2);
                        randomEP += attribute.m_22135_();
                    }

                    cap.setEP(entity, randomEP);

                    epSet = true;

                    for (ResourceLocation skillID : entityEP.getSkills()) {
                        ManasSkill skill = SkillAPI.getSkillRegistry().getValue(skillID);
                        // Skill ids that are not in the registry are skipped silently instead of
                        // failing the whole update.
                        if (skill != null) {
                            TensuraSkillInstance instance = new TensuraSkillInstance(skill);
                            SkillAPI.getSkillsFrom(entity).learnSkill(instance);
                            if (instance.canBeToggled(entity)) {
                                instance.setToggled(true);
                            }
                        }
                    }

                    RaceSelectionMenu.grantLearningResistance(entity);
                    break;
                }
            }

            // The health-based fallback also covers a matching entry whose result came out zero or
            // negative, not only entities with no entry.
            if (!epSet || cap.getEP() <= 0) {
                // For example, 20 max health gives 2000 EP before the current magicule and aura
                // values are added.
                double ep = 100 * entity.m_21233_();

                AttributeInstance attribute = entity.m_21051_((Attribute) TensuraAttributeRegistry.MAX_MAGICULE.get());
                if (attribute != null) {
                    ep += attribute.m_22135_();
                }

                attribute = entity.m_21051_((Attribute) TensuraAttributeRegistry.MAX_AURA.get());
                if (attribute != null) {
                    ep += attribute.m_22135_();
                }

                cap.setEP(entity, ep);
            }

            if (entity.m_6095_().m_204039_(TensuraTags.EntityTypes.MONSTER)) {
                cap.setMajin(true);
            }

            // EP is applied and synced after the majin flag is set, so clients receive the final
            // state in one update.
            applyEPToEntity(entity, cap.getEP(), true);
            TensuraEPCapability.sync(entity);
        });
    }

}
