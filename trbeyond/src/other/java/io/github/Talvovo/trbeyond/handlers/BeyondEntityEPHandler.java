/*
 * Forge event handlers for elite mobs and for the dungeon dimension. A living entity that joins
 * the dungeon, or any level while the UNIQUE_OVERWORLD gamerule is on, may become elite. It is
 * flagged through EliteMobCapability, gets one random unique and one random extra skill at full
 * mastery, and has its EP worked out again from data-pack entries or from m_21233_; that EP is
 * then multiplied by ten. The elite flag stops a second promotion of the same entity. Two tick
 * handlers now and then spawn a MINH_SLIME near dungeon players, and they remove most non-player
 * entities in the dungeon between heights 115 and 130.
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

@Mod.EventBusSubscriber(modid = "trbeyond", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BeyondEntityEPHandler extends EntityEPHandler {

    /**
     * Lowest priority makes this run after the other listeners for the same join event. The early
     * returns skip clones, tamables with an owner, NOT_ELITE types and players before any roll is
     * made.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onEntitySpawn(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) {
            return;
        }
        Entity entity = event.getEntity();
        if (entity instanceof LivingEntity living){
            if (living.m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY) || BeyondGamerules.getBoolean(entity.m_9236_(), BeyondGamerules.UNIQUE_OVERWORLD)) {
                if (entity instanceof CloneEntity) return;  // Skip CloneEntity
                if (living instanceof TamableAnimal tame){
                    LivingEntity owner = tame.m_21826_();
                    if (owner != null) return;
                }

                if (living.m_6095_().m_204039_(BeyondTags.NOT_ELITE)) return;  // Skip NOT_ELITE tag

                if (living instanceof Player) return;


                // Entities that isBossUnique accepts skip the random roll and are always promoted.
                // Others must roll at or below the gamerule chance. For example, 250 gives 0.25,
                // so a roll of 0.3 returns, unless the persistent data holds the key spawnElite or
                // challengeElite.
                if (!BeyondBossHandler.isBossUnique(living)){
                    int chancePercent = living.m_9236_().m_46469_().m_46215_(BeyondGamerules.UNIQUE_MONSTER_CHANCE); // Chance per mille, e.g., 10 == 1%
                    float chance = chancePercent / 1000f;
                    if (living.m_217043_().m_188501_() > chance && !living.getPersistentData().m_128441_("spawnElite") && !living.getPersistentData().m_128441_("challengeElite")) return;

                }

                // Both capabilities must be present, or nothing happens. The isElite check makes a
                // repeated join event for the same entity return before any skill or EP is granted
                // again.
                TensuraEPCapability.getFrom(living).ifPresent(cap -> {
                    EliteMobCapability.getFrom(living).ifPresent(eliteCap ->{
                        if (eliteCap.isElite()) return;
                        eliteCap.setElite(true);
                        EliteMobCapability.sync(living);
                        applyRandomSkillLogic(living);

                        double energy = 0.0;
                        boolean epSet = false;

                        // Predefined EP logic
                        for (EntityEPCount entityEP : TensuraData.getEntityEP()) {
                            // Only the first entry whose entity matches this type's id is used,
                            // because the loop ends with break after applying it.
                            if (!entityEP.getEntity().equals(EntityType.m_20613_(living.m_6095_()))) continue;

                            int minEP = entityEP.getMinEP();
                            // Forcing maxEP to at least minEP + 1 keeps the roll range maxEP -
                            // minEP at 1 or more. For example, min 1000 and max 3000 give maxEP
                            // 3001 and a range of 2001; min 1000 and max 500 give a range of 1.
                            int maxEP = Math.max(minEP + 1, entityEP.getMaxEP() + 1);
                            double randomEP = living.m_217043_().m_216339_(0, maxEP - minEP);

                            // Modify magicule and aura attributes
                            AttributeInstance magicule = living.m_21051_(TensuraAttributeRegistry.MAX_MAGICULE.get());
                            if (magicule != null) {
                                // Each attribute is given minEP / 2, and its resulting m_22135_
                                // value is added to the roll. With min 1000 that is 500 per
                                // attribute, plus any modifiers, on top of the random part.
                                magicule.m_22100_(minEP / 2.0);
                                randomEP += magicule.m_22135_();
                            }

                            AttributeInstance aura = living.m_21051_(TensuraAttributeRegistry.MAX_AURA.get());
                            if (aura != null) {
                                aura.m_22100_(minEP / 2.0);
                                randomEP += aura.m_22135_();
                            }

                            cap.setEP(living, randomEP);
                            energy = randomEP;
                            epSet = true;

                            // Assign skills from EP data for ManasSkill only
                            for (ResourceLocation skillID : entityEP.getSkills()) {
                                // Skill ids that the registry cannot resolve are skipped, so a bad
                                // data-pack entry does not stop the other skills from being
                                // granted.
                                ManasSkill skill = (ManasSkill) SkillAPI.getSkillRegistry().getValue(skillID);
                                if (skill == null) continue;

                                TensuraSkillInstance instance = new TensuraSkillInstance(skill);
                                SkillAPI.getSkillsFrom(living).learnSkill(instance);
                                if (instance.canBeToggled(living))
                                    instance.setToggled(true);
                            }

                            RaceSelectionMenu.grantLearningResistance(living);
                            break;
                        }

                        // Default EP logic if no predefined EP is set
                        if (!epSet || cap.getEP() <= 0.0) {
                            energy = 100.0F * living.m_21233_();
                            AttributeInstance magicule = living.m_21051_(TensuraAttributeRegistry.MAX_MAGICULE.get());
                            if (magicule != null) {
                                energy += magicule.m_22135_();
                            }

                            AttributeInstance aura = living.m_21051_(TensuraAttributeRegistry.MAX_AURA.get());
                            if (aura != null) {
                                energy += aura.m_22135_();
                            }

                            cap.setEP(living, energy);
                        }

                        // Set monster/majin
                        if (living.m_6095_().m_204039_(TensuraTags.EntityTypes.MONSTER))
                            cap.setMajin(true);

                        // Apply calculated EP to the entity
                        applyEPToEntity(living, cap.getEP(), true);

                        // Sync capability and data
                        TensuraEPCapability.sync(living);
                    });
                });
            }
        }
    }

    /**
     * Runs only on the server, only for players in the dungeon, and only on ticks whose f_19797_
     * is a multiple of 600. Of those ticks, 0.5% go on to try a spawn.
     */
    @SubscribeEvent
    public static void onEntityTick(TickEvent.PlayerTickEvent event) {
        if (event.player.m_9236_().m_5776_()) return;
        if (!event.player.m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) return;

        if (event.player.f_19797_ % 600 != 0) return;

        LivingEntity entity = event.player;
        Level level = entity.m_9236_();
        if (!(level instanceof ServerLevel serverLevel)) return;

        if (entity.m_217043_().m_188501_() < 0.005f) {
            // When no safe position is found within 50 blocks, this check is skipped and nothing
            // spawns.
            BlockPos spawnPos = findSafeSpawnPos(serverLevel, entity.m_20183_(), 50);

            if (spawnPos != null) {
                EntityType<?> minhSlimeType = BeyondEntities.MINH_SLIME.get();

                // Spawns with null for both the item and the player arguments, using
                // MobSpawnType.EVENT.
                minhSlimeType.m_20592_(
                        serverLevel,
                        null,
                        null,
                        spawnPos,
                        MobSpawnType.EVENT,
                        true,
                        false
                );
            }
        }
    }

    /**
     * Keeps the center's y and tries 20 random x/z offsets within plus or minus radius. A position
     * is accepted when it and the block above pass m_46859_ and the block below passes m_60804_.
     * It returns null when all 20 tries fail, or at once when y is above 115.
     */
    private static BlockPos findSafeSpawnPos(Level level, BlockPos center, int radius) {
        int y = center.m_123342_();
        if (y > 115) return null;

        for (int attempts = 0; attempts < 20; attempts++) {
            int x = center.m_123341_() + ChallengeEventHandler.getRandomInRange(-radius, radius);
            int z = center.m_123343_() + ChallengeEventHandler.getRandomInRange(-radius, radius);

            BlockPos pos = new BlockPos(x, y, z);
            boolean clear = level.m_46859_(pos) && level.m_46859_(pos.m_7494_());
            boolean solidBlock = level.m_8055_(pos.m_7495_()).m_60804_(level, pos.m_7495_());

            if (clear && solidBlock) {
                return pos;
            }
        }
        return null;
    }

    /**
     * Both draws run only when the EP capability is present, and each call grants at most one
     * unique and one extra skill.
     */
    private static void applyRandomSkillLogic(LivingEntity living) {
            TensuraEPCapability.getFrom(living).ifPresent(cap -> {
                // Assign one unique skill
                assignRandomSkill(living, UNIQUE_SKILL_MAP, UNIQUE_SKILL);

                // Assign one extra skill
                assignRandomSkill(living, EXTRA_SKILL_MAP, EXTRA_SKILL);
            });
    }

    /**
     * Each name is looked up as a key in UNIQUE_SKILL_MAP, so a name without a matching key draws
     * nothing. Each of the 17 names has the same chance.
     */
    private static final String[] UNIQUE_SKILL = {
        "OBSERVER", "REAPER", "SEER", "FIGHTER", "SHADOW_STRIKER",
            "SNIPER", "SURVIVOR", "TUNER", "GOURMAND", "ANTI_SKILL", "CHOSEN_ONE", "COMMANDER", "COOK", "ENGORGER",
            "GUARDIAN", "MARTIAL_MASTER", "MATHEMATICIAN"
    };

    /**
     * The names must match the keys of EXTRA_SKILL_MAP exactly. The key ULTRA_REGENERATION
     * resolves to ExtraSkills.ULTRASPEED_REGENERATION.
     */
    private static final String[] EXTRA_SKILL = {
            "ALL_SEEING_EYE", "STRENGTHEN_BODY", "STEEL_STRENGTH",
            "BLACK_FLAME", "ULTRA_INSTINCT", "HEAVENLY_EYE", "MAGIC_JAMMING", "ULTRA_REGENERATION"
    };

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

    private static final Map<String, RegistryObject<? extends Skill>> EXTRA_SKILL_MAP = new HashMap<>();

    static {
        EXTRA_SKILL_MAP.put("ALL_SEEING_EYE", ExtraSkills.ALL_SEEING_EYE);
        EXTRA_SKILL_MAP.put("STRENGTHEN_BODY", ExtraSkills.STRENGTHEN_BODY);
        EXTRA_SKILL_MAP.put("STEEL_STRENGTH", ExtraSkills.STEEL_STRENGTH);
        EXTRA_SKILL_MAP.put("BLACK_FLAME", ExtraSkills.BLACK_FLAME);
        EXTRA_SKILL_MAP.put("ULTRA_INSTINCT", ExtraSkills.ULTRA_INSTINCT);
        EXTRA_SKILL_MAP.put("HEAVENLY_EYE", ExtraSkills.HEAVENLY_EYE);
        EXTRA_SKILL_MAP.put("MAGIC_JAMMING", ExtraSkills.MAGIC_JAMMING);
        EXTRA_SKILL_MAP.put("ULTRA_REGENERATION", ExtraSkills.ULTRASPEED_REGENERATION);
    }

    /**
     * Picks an entry uniformly from the array, resolves it through the map to its registry id, and
     * then gets the ManasSkill from the skill registry. A missing map key or registry entry grants
     * nothing. Otherwise the skill is learned and toggled on where allowed. Mastery is set to the
     * maximum and the change is marked dirty and synced, after which onSkillMastered and a green
     * tensura.skill.mastery message follow.
     */
    private static void assignRandomSkill(LivingEntity living, Map<String, RegistryObject<? extends Skill>> skillMap, String[] skillArray) {
        String randomSkill = skillArray[new Random().nextInt(skillArray.length)];
        RegistryObject<? extends ManasSkill> skillRegistryObject = skillMap.get(randomSkill); // Use ManasSkill directly

        if (skillRegistryObject != null) {
            // Get the resource location of the skill
            ResourceLocation skillId = skillRegistryObject.getId();

            ManasSkill skill = (ManasSkill) SkillAPI.getSkillRegistry().getValue(skillId); // Get the actual ManasSkill from the registry
            if (skill != null) {
                TensuraSkillInstance instance = new TensuraSkillInstance(skill);

                SkillAPI.getSkillsFrom(living).learnSkill(instance);

                if (instance.canBeToggled(living)) {
                    instance.setToggled(true);
                }
                instance.setMastery(skill.getMaxMastery());
                instance.markDirty();
                SkillAPI.getSkillsFrom(living).syncChanges();

                if (living instanceof LivingEntity) {
                    instance.onSkillMastered(living);
                }

                living.m_213846_(
                        Component.m_237110_("tensura.skill.mastery", new Object[]{skill.getName()})
                                .m_130940_(ChatFormatting.GREEN)
                );
            }
        }
    }

    /**
     * Scales the given EP by ten and sets current EP to that new total. For example, 2500 from
     * onEntitySpawn is stored as 25000. Dead or null entities are ignored. The orElseThrow cannot
     * throw because isPresent is checked first, and a missing capability is only printed.
     */
    private static void applyEPToEntity(LivingEntity entity, double amount, boolean updateStats) {
        if (entity == null || !entity.m_6084_()) return;

        // Get the capability using LazyOptional
        LazyOptional<ITensuraEPCapability> capOptional = TensuraEPCapability.getFrom(entity);

        if (capOptional.isPresent()) {
            TensuraEPCapability cap = (TensuraEPCapability) capOptional.orElseThrow(() -> new IllegalStateException("Missing EP capability!"));

            cap.setEP(entity, amount * 10, updateStats);
            cap.setCurrentEP(entity, cap.getEP());

            // Sync the capability with the client
            TensuraEPCapability.sync(entity);
        } else {
            System.out.println("No EP Capability found for: " + entity.m_6095_());
        }
    }

    /**
     * Runs every tick for every living entity, so the cheap checks on client side, the y band and
     * the dimension come first. Anything left in the dungeon with y from 115 to 130 inclusive is
     * removed. Players, the listed NPC types and tamables with a permanent owner are exempt.
     */
    @SubscribeEvent
    public static void onEntityTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        double y = entity.m_20186_();
        Level level = entity.f_19853_;

        if (level.f_46443_) return;
        if (y < 115 || y > 130) return;
        if (!level.m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) return;



        if (entity instanceof ServerPlayer) return;

        if (entity instanceof DryadEntity) return;
        if (entity instanceof KaijinEntity) return;
        if (entity instanceof KaoruEntity) return;
        if (entity instanceof KobyEntity) return;
        if (entity instanceof GuildLadyEntity) return;
        if (entity instanceof MjollmileEntity) return;


        if (entity instanceof TamableAnimal tame){
            // Ownership here comes from the permanent owner stored through TensuraEPCapability,
            // not from the tamable owner that onEntitySpawn checks.
            UUID permanentOwner = TensuraEPCapability.getPermanentOwner(tame);
            if (permanentOwner != null) return;
        }

        entity.m_146870_();
    }
}
