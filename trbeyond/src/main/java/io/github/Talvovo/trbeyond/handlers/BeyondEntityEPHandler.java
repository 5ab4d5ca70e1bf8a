/*
 * Turns living mobs that join the dungeon dimension into elites. A mob passes the filters and then
 * either counts as a unique boss, wins a gamerule-percent roll, or carries a forcing flag. It then
 * gets the elite flag, one random unique and one random extra skill at full mastery, and an EP
 * value built from the entity EP data pack or from its max health, finally multiplied by ten.
 * Player ticks in the dungeon sometimes spawn a MINH_SLIME near the player, and living ticks
 * remove most non-player mobs standing between heights 115 and 130.
 */
package io.github.Talvovo.trbeyond.handlers;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.capability.ep.ITensuraEPCapability;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.data.TensuraTags;
import com.github.manasmods.tensura.data.pack.EntityEPCount;
import com.github.manasmods.tensura.data.pack.TensuraData;
import com.github.manasmods.tensura.entity.human.CloneEntity;
import com.github.manasmods.tensura.handler.EntityEPHandler;
import com.github.manasmods.tensura.menu.RaceSelectionMenu;
import com.github.manasmods.tensura.registry.attribute.TensuraAttributeRegistry;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
import com.github.manasmods.tensura.registry.skill.UniqueSkills;

import io.github.Talvovo.trbeyond.capability.entities.EliteMobCapability;
import io.github.Talvovo.trbeyond.data.BeyondTags;
import io.github.Talvovo.trbeyond.entity.custom.DryadEntity;
import io.github.Talvovo.trbeyond.entity.custom.GuildLadyEntity;
import io.github.Talvovo.trbeyond.entity.custom.KaijinEntity;
import io.github.Talvovo.trbeyond.entity.custom.KaoruEntity;
import io.github.Talvovo.trbeyond.entity.custom.KobyEntity;
import io.github.Talvovo.trbeyond.entity.custom.MjollmileEntity;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;
import io.github.Talvovo.trbeyond.world.BeyondGamerules;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registered on the Forge event bus, so the three static handlers run for every matching event;
 * the two onEntityTick overloads are told apart only by their event type.
 */
@Mod.EventBusSubscriber(modid = "trbeyond", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BeyondEntityEPHandler extends EntityEPHandler {

    /**
     * Names for the random unique-skill pick; each entry has an equal chance, so a repeated name
     * would double its odds, and every name must also be a key in UNIQUE_SKILL_MAP or the pick
     * grants nothing.
     */
    private static final String[] UNIQUE_SKILL = {
            "OBSERVER", "REAPER", "SEER", "FIGHTER", "SHADOW_STRIKER",
            "SNIPER", "SURVIVOR", "TUNER", "GOURMAND", "ANTI_SKILL",
            "CHOSEN_ONE", "COMMANDER", "COOK", "ENGORGER", "GUARDIAN",
            "MARTIAL_MASTER", "MATHEMATICIAN"
    };

    private static final String[] EXTRA_SKILL = {
            "ALL_SEEING_EYE", "STRENGTHEN_BODY", "STEEL_STRENGTH",
            "BLACK_FLAME", "ULTRA_INSTINCT", "HEAVENLY_EYE", "MAGIC_JAMMING", "ULTRA_REGENERATION"
    };

    /**
     * Resolves a name from UNIQUE_SKILL to its registry object; filled once in the static block
     * before any handler can run.
     */
    private static final Map<String, RegistryObject<? extends Skill>> UNIQUE_SKILL_MAP = new HashMap<>();
    static {
        UNIQUE_SKILL_MAP.put("OBSERVER", UniqueSkills.OBSERVER);
        UNIQUE_SKILL_MAP.put("REAPER", UniqueSkills.REAPER);
        UNIQUE_SKILL_MAP.put("SEER", UniqueSkills.SEER);
        UNIQUE_SKILL_MAP.put("FIGHTER", UniqueSkills.FIGHTER);
        UNIQUE_SKILL_MAP.put("SHADOW_STRIKER", UniqueSkills.SHADOW_STRIKER);
        UNIQUE_SKILL_MAP.put("SNIPER", UniqueSkills.SNIPER);
        UNIQUE_SKILL_MAP.put("SURVIVOR", UniqueSkills.SURVIVOR);
        UNIQUE_SKILL_MAP.put("TUNER", UniqueSkills.TUNER);
        UNIQUE_SKILL_MAP.put("GOURMAND", UniqueSkills.GOURMAND);
        UNIQUE_SKILL_MAP.put("ANTI_SKILL", UniqueSkills.ANTI_SKILL);
        UNIQUE_SKILL_MAP.put("CHOSEN_ONE", UniqueSkills.CHOSEN_ONE);
        UNIQUE_SKILL_MAP.put("COMMANDER", UniqueSkills.COMMANDER);
        UNIQUE_SKILL_MAP.put("COOK", UniqueSkills.COOK);
        UNIQUE_SKILL_MAP.put("ENGORGER", UniqueSkills.ENGORGER);
        UNIQUE_SKILL_MAP.put("GUARDIAN", UniqueSkills.GUARDIAN);
        UNIQUE_SKILL_MAP.put("MARTIAL_MASTER", UniqueSkills.MARTIAL_MASTER);
        UNIQUE_SKILL_MAP.put("MATHEMATICIAN", UniqueSkills.MATHEMATICIAN);
    }

    // Map for Extra Skills
    private static final Map<String, RegistryObject<? extends Skill>> EXTRA_SKILL_MAP = new HashMap<>();
    static {
        EXTRA_SKILL_MAP.put("ALL_SEEING_EYE", ExtraSkills.ALL_SEEING_EYE);
        EXTRA_SKILL_MAP.put("STRENGTHEN_BODY", ExtraSkills.STRENGTHEN_BODY);
        EXTRA_SKILL_MAP.put("STEEL_STRENGTH", ExtraSkills.STEEL_STRENGTH);
        EXTRA_SKILL_MAP.put("BLACK_FLAME", ExtraSkills.BLACK_FLAME);
        EXTRA_SKILL_MAP.put("ULTRA_INSTINCT", ExtraSkills.ULTRA_INSTINCT);
        EXTRA_SKILL_MAP.put("HEAVENLY_EYE", ExtraSkills.HEAVENLY_EYE);
        EXTRA_SKILL_MAP.put("MAGIC_JAMMING", ExtraSkills.MAGIC_JAMMING);
        // The key must match the EXTRA_SKILL array entry, not the registry constant's name,
        // because lookups go by the array string.
        EXTRA_SKILL_MAP.put("ULTRA_REGENERATION", ExtraSkills.ULTRASPEED_REGENERATION);
    }



    /**
     * Lowest priority lets other listeners adjust or cancel the join first. Work is done only on
     * the server, for non-player living mobs in the dungeon dimension.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onEntitySpawn(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;

        Entity entity = event.getEntity();

        if (entity instanceof LivingEntity living){

            // 1. Location Check: Only apply in the Dungeon Dimension
            if (!living.m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {
                return;
            }

            // Clones are skipped so copying an elite does not roll a second set of skills and EP.
            if (entity instanceof CloneEntity){
                return;
            }
            // 2. Filter out owned pets
            if (living instanceof TamableAnimal tame) {
                // An untamed animal has no owner and carries on as a normal candidate; only owned
                // pets are left alone.
                LivingEntity owner = tame.m_21826_();
                if (owner != null) {
                    return; // It has an owner, don't touch it.
                }
            }
            // 3. Filter out Tags & Players
            if (living.m_6095_().m_204039_(BeyondTags.NOT_ELITE) || living instanceof Player) {
                return;
            }

            // 4. Unique Boss Check
            if (!BeyondBossHandler.isBossUnique(living)) {

                // A) Check Gamerule
                int chance = living.m_9236_().m_46469_().m_46215_(BeyondGamerules.UNIQUE_MONSTER_CHANCE);
                // The gamerule is a whole percent; for example 5 becomes 0.05 and passes on about
                // one roll in twenty. At 100 every roll passes, and at 0 only an exact 0.0 roll
                // does.
                float chanceFloat = chance / 100.0f;
                boolean rollSuccess = living.m_217043_().m_188501_() <= chanceFloat;

                // B) Check forced-elite flags
                boolean adminForced = living.getPersistentData().m_128441_("spawnElite");
                boolean adminForced2 = living.getPersistentData().m_128441_("challengeElite");

                // C) Only proceed if one of the conditions is met
                if (!rollSuccess && !adminForced && !adminForced2) {
                    return; // Failed roll and not forced -> Exit
                }
            }

            // --- DATA ASSIGNMENT (Only reached for Dungeon Elites) ---
            TensuraEPCapability.getFrom(living).ifPresent(cap -> {
                EliteMobCapability.getFrom(living).ifPresent(eliteCap -> {

                    // The flag is set and synced before anything else, and an entity already
                    // flagged skips the whole block, so skills and EP are not applied twice.
                    if (!eliteCap.isElite()) {
                        eliteCap.setElite(true);
                        EliteMobCapability.sync(living);
                        applyRandomSkillLogic(living);
                        // --- Apply EP Logic ---
                        double energy = 0;
                        boolean found = false;
                        for (EntityEPCount entityEP : TensuraData.getEntityEP()) {
                            if (entityEP.getEntity().equals(EntityType.m_20613_(living.m_6095_()))) {
                                int min = entityEP.getMinEP();
                                // Guarantees a range of at least one. For min 1000 and max EP
                                // 2000, max becomes 2001 and the random offset is drawn from 0 up
                                // to 1001.
                                int max = Math.max(min + 1, entityEP.getMaxEP() + 1);

                                double randomEP = living.m_217043_().m_216339_(0, max - min);

                                AttributeInstance maxMagicule = living.m_21051_(TensuraAttributeRegistry.MAX_MAGICULE.get());
                                if (maxMagicule != null) {
                                    // Each of magicule and aura gets half of min as its base, and
                                    // their current values, modifiers included, are added to the
                                    // offset. With no modifiers, min 1000 gives EP of offset plus
                                    // 1000.
                                    maxMagicule.m_22100_(min / 2.0D);
                                    randomEP += maxMagicule.m_22135_();
                                }
                                AttributeInstance maxAura = living.m_21051_(TensuraAttributeRegistry.MAX_AURA.get());
                                if (maxAura != null) {
                                    maxAura.m_22100_(min / 2.0D);
                                    randomEP += maxAura.m_22135_();
                                }

                                cap.setEP(living, randomEP);
                                energy = randomEP;
                                found = true;

                                // Skills listed in the matching data entry are learned as well,
                                // and those that can be toggled are switched on; IDs missing from
                                // the registry are skipped.
                                for (ResourceLocation skillID : entityEP.getSkills()) {
                                    ManasSkill skill = SkillAPI.getSkillRegistry().getValue(skillID);
                                    if (skill != null) {
                                        TensuraSkillInstance instance = new TensuraSkillInstance(skill);
                                        SkillAPI.getSkillsFrom(living).learnSkill(instance);
                                        if (instance.canBeToggled(living)) instance.setToggled(true);
                                    }
                                }
                                RaceSelectionMenu.grantLearningResistance(living);
                                // Only the first data entry for this entity type is used.
                                break;
                            }
                        }

                        // This fallback runs when no data entry matched or the computed EP was not
                        // positive. For example, max health 20 with no magicule or aura attributes
                        // gives 2000.
                        if (!found || cap.getEP() <= 0) {
                            energy = 100.0F * living.m_21233_();
                            AttributeInstance maxMagicule = living.m_21051_(TensuraAttributeRegistry.MAX_MAGICULE.get());
                            if (maxMagicule != null) energy += maxMagicule.m_22135_();
                            AttributeInstance maxAura = living.m_21051_(TensuraAttributeRegistry.MAX_AURA.get());
                            if (maxAura != null) energy += maxAura.m_22135_();
                            cap.setEP(living, energy);
                        }

                        // Entity types tagged as monsters are marked majin whichever EP path was
                        // taken.
                        if (living.m_6095_().m_204039_(TensuraTags.EntityTypes.MONSTER)) {
                            cap.setMajin(true);
                        }

                        // The EP stored above is passed in and multiplied by ten there, so 2000
                        // ends up as 20000 and current EP is filled to match.
                        applyEPToEntity(living, cap.getEP(), true);
                        TensuraEPCapability.sync(living);
                    }
                });
            });
        }
    }

    /**
     * Player tick handler for the dungeon slime event.
     */
    @SubscribeEvent
    public static void onEntityTick(TickEvent.PlayerTickEvent event) {
        // Server-side check
        if (event.player.m_9236_().m_5776_()) {
            return;
        }

        // Only inside the dungeon dimension
        if (!event.player.m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {
            return;
        }

        // Run every 30 seconds (600 ticks)
        if (event.player.f_19797_ % 600 != 0) {
            return;
        }

        LivingEntity entity = event.player;
        Level level = entity.m_9236_();

        if (level instanceof ServerLevel serverLevel) {
            // 1 in 200 chance
            if (entity.m_217043_().m_188501_() < 0.005f) {
                BlockPos spawnPos = findSafeSpawnPos(serverLevel, entity.m_20183_(), 50);
                if (spawnPos != null) {
                    EntityType<?> minhSlimeType = BeyondEntities.MINH_SLIME.get();
                    // No item or player is passed to the spawn, the spawn reason is EVENT, and the
                    // returned entity is not used.
                    minhSlimeType.m_20592_(serverLevel, null, null, spawnPos, MobSpawnType.EVENT, true, false);
                }
            }
        }
    }

    /**
     * Searches for a spot at the centre's height only, with random x and z offsets within the
     * given radius. It returns null if the centre is above 115 or if all 20 attempts fail.
     */
    private static BlockPos findSafeSpawnPos(Level level, BlockPos center, int radius) {
        int yLevel = center.m_123342_();
        if (yLevel > 115) return null;

        for (int attempt = 0; attempt < 20; attempt++) {
            int x = center.m_123341_() + ChallengeEventHandler.getRandomInRange(-radius, radius);
            int z = center.m_123343_() + ChallengeEventHandler.getRandomInRange(-radius, radius);
            BlockPos posToCheck = new BlockPos(x, yLevel, z);

            // The spot and the block above it must both be air so a two-block-tall mob fits, and
            // the block beneath must pass the ground test.
            boolean airSpace = level.m_46859_(posToCheck) && level.m_46859_(posToCheck.m_7494_());
            boolean groundSolid = level.m_8055_(posToCheck.m_7495_()).m_60804_(level, posToCheck.m_7495_());

            if (airSpace && groundSolid) return posToCheck;
        }
        return null;
    }
    /**
     * Grants one random unique and one random extra skill, but only when the EP capability exists.
     */
    private static void applyRandomSkillLogic(LivingEntity living) {
        TensuraEPCapability.getFrom(living).ifPresent(cap -> {
            // One random unique skill
            assignRandomSkill(living, UNIQUE_SKILL_MAP, UNIQUE_SKILL);
            // One random extra skill
            assignRandomSkill(living, EXTRA_SKILL_MAP, EXTRA_SKILL);
        });
    }

    /**
     * Picks a uniformly random name from skillArray and looks it up in skillMap. If the name has
     * no map entry or the registry has no skill for its ID, nothing is learned.
     */
    private static void assignRandomSkill(LivingEntity living, Map<String, RegistryObject<? extends Skill>> skillMap, String[] skillArray) {
        // 1. Pick a random name from the array
        String randomSkill = skillArray[new Random().nextInt(skillArray.length)];

        // 2. Get the RegistryObject
        RegistryObject<? extends ManasSkill> skillRegistryObject = skillMap.get(randomSkill);

        // 3. Get the skill's ID
        if (skillRegistryObject != null) {

            ResourceLocation skillId = skillRegistryObject.getId();

            // 4. Retrieve skill instance from SkillAPI
            ManasSkill skill = SkillAPI.getSkillRegistry().getValue(skillId);

            if (skill != null) {
                // Apply skill to entity
                TensuraSkillInstance instance = new TensuraSkillInstance(skill);
                SkillAPI.getSkillsFrom(living).learnSkill(instance);

                // Toggle the skill on if possible
                if (instance.canBeToggled(living)) {
                    instance.setToggled(true);
                }

                // Mark the skill as mastered (mastery logic)
                instance.setMastery(skill.getMaxMastery());  // Set maximum mastery
                // Mastery is set to the skill's maximum and then marked dirty so the following
                // sync sends the new value.
                instance.markDirty();  // Mark the skill as dirty for syncing
                SkillAPI.getSkillsFrom(living).syncChanges();  // Sync with the entity

                if (living instanceof LivingEntity) {
                    // The mastered callback runs after the sync, so any effects it applies come
                    // after the learned state.
                    instance.onSkillMastered(living);  // Apply mastered logic
                }

                // Sends a green translated mastery line naming the skill to the entity itself.
                living.m_213846_(Component.m_237110_("tensura.skill.mastery", skill.getName()).m_130940_(ChatFormatting.GREEN));
            }
        }
    }
    /**
     * Overwrites EP with ten times the amount and refills current EP to that value. Dead or null
     * entities are ignored.
     */
    private static void applyEPToEntity(LivingEntity entity, double amount, boolean sync) {
        if (entity != null && entity.m_6084_()) {
            LazyOptional<ITensuraEPCapability> capOptional = TensuraEPCapability.getFrom(entity);
            if (capOptional.isPresent()) {
                // The capability is present here, so orElseThrow cannot fire; the cast assumes the
                // implementation is TensuraEPCapability.
                TensuraEPCapability cap = (TensuraEPCapability) capOptional.orElseThrow(() -> new IllegalStateException("Missing EP capability!"));
                cap.setEP(entity, amount * 10, sync);
                // Reads back the new EP so current EP always matches the multiplied value.
                cap.setCurrentEP(entity, cap.getEP());
                TensuraEPCapability.sync(entity);
            } else {
                System.out.println("No EP Capability found for: " + entity.m_6095_());
            }
        }
    }

    /**
     * Removes mobs that enter the 115 to 130 height band in the dungeon. The checks run on every
     * living entity each tick, and the cheap height test comes before the dimension lookup.
     */
    @SubscribeEvent
    public static void onEntityTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        double yLevel = entity.m_20186_();
        // The height band is inclusive at both ends, so an entity at exactly 115 or 130 is still
        // removed.
        Level level = entity.f_19853_;

        // Server-side check
        if (level.f_46443_) return;

        // Altitude Check (115 - 130)
        if (yLevel < 115 || yLevel > 130) return;

        // Only inside the dungeon dimension
        if (!level.m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {
            return; // Not in dungeon, ignore.
        }

        // Players, dungeon NPCs and owned pets are never removed
        if (entity instanceof ServerPlayer)
        {
            return;
        } else if (entity instanceof DryadEntity || entity instanceof KaijinEntity || entity instanceof KaoruEntity || entity instanceof KobyEntity || entity instanceof GuildLadyEntity || entity instanceof MjollmileEntity){
            return;
        } else if (entity instanceof TamableAnimal tame) {
            // Uses the Tensura permanent owner rather than the vanilla owner checked at spawn; a
            // tamed animal without one falls through and is removed.
            UUID permanentOwner = TensuraEPCapability.getPermanentOwner(tame);
            if (permanentOwner != null) {
                return; // **Return if the Tamed Pet has an owner**
            }
        }

        // Remove the Entity
        entity.m_146870_();
    }

}
