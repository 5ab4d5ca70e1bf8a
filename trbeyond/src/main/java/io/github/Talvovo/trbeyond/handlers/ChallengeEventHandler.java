/*
 * Runs a per-player challenge system through Forge event subscribers, mostly limited to the
 * dungeon dimension. Each player's BeyondPlayerCapability holds a single ChallengeType slot.
 * Spawn, proximity, potion-effect and timed random triggers fill it through the giveChallengeType
 * overloads. Death, hurt, effect, skill-toggle, leave and tick handlers then raise its countDone
 * or clear it with failChallenge, and ChallengeRewardTick pays out and clears it once countDone
 * reaches count. Player persistent-data keys ("challenge_time", "protect_challenge_time",
 * "challenge_chance", "challenge_cooldown" and per-key "_cooldown" entries) carry counters between
 * ticks. Each change is pushed with BeyondPlayerCapability.sync. Shrine entities and their mobs
 * are routed to ShrineBlock separately.
 */
package io.github.Talvovo.trbeyond.handlers;

import com.github.manasmods.manascore.api.skills.event.SkillToggleEvent;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.skill.resist.ResistSkill;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;

import io.github.Talvovo.trbeyond.TRBeyond;
import io.github.Talvovo.trbeyond.block.ShrineBlock;
import io.github.Talvovo.trbeyond.capability.entities.EliteMobCapability;
import io.github.Talvovo.trbeyond.capability.entities.IEliteMobCapability;
import io.github.Talvovo.trbeyond.capability.player.BeyondPlayerCapability;
import io.github.Talvovo.trbeyond.capability.player.IBeyondPlayerCapability;
import io.github.Talvovo.trbeyond.data.BeyondTags;
import io.github.Talvovo.trbeyond.entity.custom.BossBlackSpiderEntity;
import io.github.Talvovo.trbeyond.entity.custom.MinhSlimeEntity;
import io.github.Talvovo.trbeyond.entity.custom.ShrineEntity;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;
import io.github.Talvovo.trbeyond.util.ChallengeType;
import io.github.Talvovo.trbeyond.util.ResistHelper;
import io.github.Talvovo.trbeyond.world.BeyondGamerules;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "trbeyond")
public class ChallengeEventHandler {

    /**
     * Shared template list. Going by the argument order used with getChallengeType elsewhere, the
     * fields are name, category, objective, target count, a boolean flag, reward item id, reward
     * amount, time limit and a second boolean flag. The time limit is counted in seconds, because
     * ChallengeTimer adds one every 20 ticks. The category string picks the branch in each
     * handler's switch. The name is the suffix of the "trbeyond.challenge." translation key used
     * in chat messages. onEntitySpawn filters this list with isOnSpawn and randomChallenge filters
     * it with isRandom.
     */
    public static List<ChallengeType> challengeTypes = List.of(
            new ChallengeType("kill_slimes", "kill", "tensura:slime", 10, false,"tensura:silver_coin", 3, 60,true),
            new ChallengeType("kill_leech_lizard", "kill", "tensura:leech_lizard", 10, false,"tensura:silver_coin", 3, 60,true),
            new ChallengeType("collect_stone","collect", "minecraft:cobblestone",16,false,"tensura:gold_coin",1,0,false),
            new ChallengeType("explore_illusion","explore","trbeyond:illusionary_block",2,false,"tensura:gold_coin",1,0,false),
            new ChallengeType("kill_elite_horned_rabbit","kill","tensura:horned_rabbit",1,false,"tensura:gold_coin",1,0,false),
            new ChallengeType("dont_take_damage","misc","",1,false,"tensura:silver_coin",3,60,true),
            new ChallengeType("kill_floor_boss", "kill", "trbeyond:boss_black_spider", 1, false,"tensura:gold_coin", 3, 16*60,true),
            new ChallengeType("kill_minh_slime", "kill", "trbeyond:minh_slime", 1,true, "tensura:gold_coin", 1,60,false),
            new ChallengeType("kill_hound_dog","kill","tensura:hound_dog",10,false,"tensura:silver_coin",1,60,true),
            new ChallengeType("kill_projectile","special_kill","",50,false,"tensura:silver_coin",5,300,true),
            new ChallengeType("kill_stunned","special_kill","",5,false,"tensura:silver_coin",1,300,false),
            new ChallengeType("kill_no_weapon","special_kill","",50,false,"tensura:silver_coin",1,16*60,true),
            new ChallengeType("kill_floor_boss_no_heal", "kill", "trbeyond:boss_black_spider", 1, false,"tensura:gold_coin", 1, 16*60,false),
            new ChallengeType("kill_floor_boss_no_resist", "kill", "trbeyond:boss_black_spider", 1, false,"tensura:gold_coin", 1, 16*60,false),
            new ChallengeType("locate_majin", "locate", "",1, false, "tensura:silver_coin",3,5*60,true),
            new ChallengeType("protect_or_kill_majin", "protect", "",1, false,"tensura:silver_coin",3, 0,false),
            new ChallengeType("kill_otherworlders","group_kill","",3,false,"tensura:silver_coin",10,5*60,false),
            new ChallengeType("one_shot_a_hundred","group_kill","",100,false,"tensura:silver_coin",3,3*60,true),
            new ChallengeType("tame_kill_boss","tame_kill","trbeyond:boss_black_spider",1,false,"tensura:gold_coin",3,16*60,true)
    );
    /**
     * Most handlers return early when this gamerule is true. failChallenge and the getters do not
     * consult it.
     */
    private static boolean challengesDisabled(Level level) {
        return BeyondGamerules.getBoolean(level, BeyondGamerules.DISABLE_CHALLENGES);
    }

    /**
     * Assigns by template name. Unlike the ChallengeType overloads, it does not check for an
     * existing challenge or the floor, so it overwrites whatever the slot holds. Its caller,
     * giveOtherWorlderChallengeInRange, checks for an empty slot first.
     */
    public static void giveChallengeType(Player player, String challengeType) {
        LazyOptional<IBeyondPlayerCapability> capabilityLazy = BeyondPlayerCapability.getFrom(player);
        if (challengeType == null) {
            return;
        }
        // The gamerule is read from the player's current level, so the same player can receive
        // challenges in one dimension and not another.
        if (challengesDisabled(player.m_9236_())) {
            return;
        }
        capabilityLazy.ifPresent(capability -> {
            // Find the challenge type by name
            ChallengeType type = challengeTypes.stream()
                    .filter(t -> t.getName().equals(challengeType))
                    .findFirst()
                    .orElse(null);
            // An unknown name leaves the capability untouched and sends no message. This return
            // only leaves the lambda.
            if (type == null) {
                return;
            }
            // Set and sync the challenge type
            capability.setChallengeType(ChallengeType.getChallengeType(type));
            // The sync must follow the set so the client shows the new challenge right away.
            BeyondPlayerCapability.sync(player);

            // Notify the player

            player.m_213846_(Component.m_237110_("trbeyond.challenge.give_challenge", Component.m_237115_("trbeyond.challenge." + challengeType)).m_130938_(style -> style.m_131148_(TextColor.m_131266_(0x00FF00)).m_131136_(true)));
        });
    }
    /**
     * Returns true only when a challenge was actually stored. The AtomicBoolean lets the
     * capability lambda report the result, since a lambda cannot assign a local variable. It
     * refuses on a null challenge, the gamerule, floor 1 or 95, an occupied slot, or a failed
     * no_resist check. Callers such as nearFloorBossChallenge ignore the result, while the majin
     * spawners use it to decide whether to send a hint.
     */
    public static boolean giveChallengeType(Player player, ChallengeType challengeType) {
        AtomicBoolean success = new AtomicBoolean(false);
        if (challengeType == null) {
            return false;
        }
        if (challengesDisabled(player.m_9236_())) {
            return false;
        }
        // The "floor" int reads as 0 when the key is absent, so players with no recorded floor are
        // not blocked here.
        if (player.getPersistentData().m_128451_("floor") == 1 || player.getPersistentData().m_128451_("floor") == 95) {
            return false;
        }
        getPlayerCapability(player).ifPresent(capability -> {
            // This return only leaves the lambda, and success stays false, so a player who already
            // holds a challenge is never overwritten by this overload.
            if (capability.getChallengeType() != null) {
                return;
            }


            // Any name containing "no_resist" (including kill_floor_boss_no_heal_no_resist) is
            // refused while ResistHelper.checkResistSkills reports false. The player then gets a
            // red failure line plus a reason line, and the method returns false.
            if (challengeType.getName().contains("no_resist")) {
                if (!ResistHelper.checkResistSkills(player)) {
                    player.m_213846_(Component.m_237110_("trbeyond.challenge.fail_challenge", Component.m_237115_("trbeyond.challenge." + challengeType.getName())).m_130938_(style -> style.m_131148_(TextColor.m_131266_(0xFF0000)).m_131136_(true)));
                    player.m_213846_(Component.m_237113_("Reason: You already have resists enabled").m_130938_(style -> style.m_131148_(TextColor.m_131266_(0xFF0000))));
                    return;
                }
            }

            // Set and sync the challenge type
            capability.setChallengeType(ChallengeType.getChallengeType(challengeType));
            BeyondPlayerCapability.sync(player);
            // Notify the player
            player.m_213846_(Component.m_237110_("trbeyond.challenge.give_challenge", Component.m_237115_("trbeyond.challenge." + challengeType.getName())).m_130938_(style -> style.m_131148_(TextColor.m_131266_(0x00FF00)).m_131136_(true)));
            // if challenge type is kill_elite we tell the objective name to the player
            if (challengeType.getName().equals("kill_elite")) {
                player.m_213846_(Component.m_237110_("trbeyond.challenge.target_entity", Component.m_237115_(String.format("entity.%s.%s",challengeType.getObjective().substring(0, challengeType.getObjective().indexOf(":")), challengeType.getObjective().substring(challengeType.getObjective().indexOf(":") + 1)))).m_130938_(style -> style.m_131148_(TextColor.m_131266_(0x00FF00)).m_131136_(true)));
            }
            // Reached only on the assignment path, so the early lambda returns above all leave the
            // result false.
            success.set(true);
        });
        return success.get();
    }
    /**
     * Variant for dynamically named challenges whose name has no language entry. The supplied
     * customName replaces the translated name in the give message. Unlike the two-argument
     * overload, only floor 1 blocks it, and its no_resist failure message passes the raw name
     * string. Used for the locate_majin and protect_or_kill_majin chains.
     */
    public static boolean giveChallengeType(Player player, ChallengeType challengeType, Component customName) {
        AtomicBoolean success = new AtomicBoolean(false);

        if (challengeType == null) {
            return false;
        }
        if (challengesDisabled(player.m_9236_())) {
            return false;
        }
        if (player.getPersistentData().m_128451_("floor") == 1) {
            return false;
        }
        getPlayerCapability(player).ifPresent(capability -> {
            if (capability.getChallengeType() != null) {
                return;
            }

            if (challengeType.getName().contains("no_resist")) {
                if (!ResistHelper.checkResistSkills(player)) {
                    player.m_213846_(Component.m_237110_("trbeyond.challenge.fail_challenge", challengeType.getName()).m_130938_(style -> style.m_131148_(TextColor.m_131266_(0xFF0000)).m_131136_(true)));
                    player.m_213846_(Component.m_237113_("Reason: You already have resists enabled").m_130938_(style -> style.m_131148_(TextColor.m_131266_(0xFF0000))));
                    return;
                }
            }

            // Set and sync the challenge type
            capability.setChallengeType(ChallengeType.getChallengeType(challengeType));
            BeyondPlayerCapability.sync(player);
            // Notify the player
            player.m_213846_(Component.m_237110_("trbeyond.challenge.give_challenge", customName).m_130938_(style -> style.m_131148_(TextColor.m_131266_(200)).m_131136_(true)));
            success.set(true);
        });
        return success.get();
    }
    /**
     * Turns a registry id such as "tensura:silver_coin" into the item's display name for the
     * reward message. ChallengeRewardTick passes the challenge's reward id here.
     */
    public static Component getItemDisplayName(String itemLocation) {
        ResourceLocation loc = new ResourceLocation(itemLocation);
        Item item = ForgeRegistries.ITEMS.getValue(loc);
        if (item == null) {
            // A registry miss falls back to showing the raw id text instead of throwing.
            return Component.m_237113_(itemLocation); // fallback if item not found
        }
        return new ItemStack(item).m_41786_();
    }
    /**
     * This clears the active challenge and its "challenge_time" and tells the player. It does not
     * touch "protect_challenge_time"; callers remove that themselves where needed.
     */
    public static void failChallenge(Player player, ChallengeType challengeType) {
        // A null challenge sends nothing and leaves the slot as it is.
        if (challengeType == null) {
            return;
        }
        getPlayerCapability(player).ifPresent(capability -> {
            String challengeKey = "trbeyond.challenge." + challengeType.getName();
            Component challengeName = Component.m_237115_(challengeKey);
            player.m_213846_(Component.m_237110_("trbeyond.challenge.fail_challenge", challengeName).m_130938_(style -> style.m_131148_(TextColor.m_131266_(0xFF0000)).m_131136_(true)));
            capability.setChallengeType(null);
            // Removing the timer here means the next timed challenge starts its count fresh at 1
            // in ChallengeTimer.
            player.getPersistentData().m_128473_("challenge_time");
            // Sync happens last so the client sees the cleared slot only after the timer key is
            // gone.
            BeyondPlayerCapability.sync(player);
        });
    }
    /**
     * Adapts Forge's LazyOptional to java.util.Optional so every handler can use ifPresent.
     * Players without the capability yield an empty Optional, and the handlers then do nothing.
     */
    public static Optional<IBeyondPlayerCapability> getPlayerCapability(Player player) {
        LazyOptional<IBeyondPlayerCapability> lazyOptional = BeyondPlayerCapability.getFrom(player);
        if (lazyOptional.isPresent()) {
            return lazyOptional.map(Optional::of).orElseGet(Optional::empty);
        }
        return Optional.empty();
    }

    @SubscribeEvent
    public static void onEntitySpawn(EntityJoinLevelEvent event) {
        // Works only on the server side while challenges are enabled. Everything below also
        // requires the dungeon dimension and a living entity.
        if (
                !event.getLevel().m_5776_() &&
                        !challengesDisabled(event.getLevel())) {
            if (!event.getLevel().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {
                return;
            }
            if (!(event.getEntity() instanceof LivingEntity)) {
                return;
            }
            // check if the entity spawning is from kill challenges
            List<ChallengeType> killChallengeTypes = challengeTypes.stream()
                    .filter(type -> type.getCategory().equals("kill") && type.isOnSpawn())
                    .toList();
            // Matching is by substring on the entity type's string. Both halves of the objective
            // must appear in it. For "tensura:slime", a type string like "entity.tensura.slime"
            // contains "tensura" and "slime" and matches. Any longer type name containing both
            // halves also matches. The same test is repeated below to pick the first matching
            // template.
            boolean matchedKillChallenge = killChallengeTypes.stream().anyMatch(type -> event.getEntity().m_6095_().toString().contains(type.getObjective().split(":")[0]) && event.getEntity().m_6095_().toString().contains(type.getObjective().split(":")[1]));
            if (matchedKillChallenge) {
                // Every player within 20 blocks of the spawning entity's box is offered the
                // challenge. Players with a challenge already are skipped, and the ChallengeType
                // overload still applies its floor and gamerule checks.
                event.getLevel().m_45976_(Player.class, event.getEntity().m_20191_().m_82400_(20)).forEach(player -> {
                    getPlayerCapability(player).ifPresent(capability -> {
                        if (capability.getChallengeType() == null) {
                            // give challenge type with kill on spawn
                            ChallengeType challengeType = killChallengeTypes.stream()
                                    .filter(type -> event.getEntity().m_6095_().toString().contains(type.getObjective().split(":")[0]) && event.getEntity().m_6095_().toString().contains(type.getObjective().split(":")[1]))
                                    .findFirst()
                                    .orElse(null);
                            giveChallengeType(player, challengeType);
                        }
                    });
                });
            }
            // Only orcs, lizardmen and goblins can start the locate-majin chain. The check is
            // again a substring test on the type string.
            List<String> majinCandidates = List.of(
                    "tensura:orc",
                    "tensura:lizardman",
                    "tensura:goblin"
            );
            if (event.getEntity() instanceof LivingEntity majinEntity){
                String typeId = majinEntity.m_6095_().toString();
                boolean isMajinCandidate = majinCandidates.stream().anyMatch(typeId::contains);

                // The second condition narrows this to particular candidates, such as the named
                // majin that randomChallenge spawns. Players within 40 blocks, a wider radius than
                // the kill trigger, receive a locate challenge.
                if (isMajinCandidate && majinEntity.m_8077_()) {
                    event.getLevel().m_45976_(Player.class, majinEntity.m_20191_().m_82400_(40))
                            .forEach(player -> {
                                getPlayerCapability(player).ifPresent(cap -> {
                                    if (cap.getChallengeType() == null) {

                                        // The objective is the entity's UUID string, which the
                                        // "locate" tick branch parses with UUID.fromString. The
                                        // name begins with "locate_majin_", which onEntityDeath
                                        // and ChallengeRewardTick test with startsWith to drive
                                        // the follow-up steps.
                                        ChallengeType locateMajin = ChallengeType.getChallengeType(
                                                "locate_majin_name",
                                                "locate",
                                                majinEntity.m_20149_(),
                                                1,
                                                false,
                                                "tensura:silver_coin",
                                                3,
                                                5 * 60,
                                                false
                                        );
                                        // The cyan hint naming the majin is sent only when the
                                        // assignment succeeded, so players blocked by floor or
                                        // gamerule get no hint.
                                        if (giveChallengeType(player, locateMajin,Component.m_237110_("trbeyond.challenge.locate_majin_name",majinEntity.m_7755_()))) {
                                            player.m_213846_(Component.m_237110_(
                                                    "trbeyond.challenge.locate_majin.hint",
                                                    majinEntity.m_7755_()
                                            ).m_130938_(s -> s.m_131148_(TextColor.m_131266_(0x00FFFF)).m_131136_(true)));
                                        }
                                    }
                                });
                            });
                }
            }
        }
    }
    @SubscribeEvent
    public static void onEntityDeath(LivingDeathEvent event) {
        // The gamerule, client-side check and dimension check all run before any challenge logic,
        // so deaths elsewhere never count.
        if (challengesDisabled(event.getEntity().f_19853_)) {
            return;
        }
        if (event.getEntity().m_9236_().f_46443_) {
            return;
        }
        if (!event.getEntity().m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {
            return;
        }
        LivingEntity entity = event.getEntity();
            // When a tagged dungeon boss dies and the killer is not a player, every player within
            // 50 blocks on a boss challenge carrying no_heal or no_resist fails. Those variants
            // require the player's own kill. The plain kill_floor_boss is not failed here.
            if (entity.m_6095_().m_204039_(BeyondTags.DUNGEON_BOSS)) {
                if (!(event.getSource().m_7639_() instanceof Player)) {
                    // if fail boss challenge and no resist ot no heal is present
            entity.m_9236_().m_45976_(Player.class, entity.m_20191_().m_82400_(50))
                    .forEach(player -> {
                        getPlayerCapability(player).ifPresent(capability -> {
                            if (capability.getChallengeType() != null) {
                                ChallengeType challengeType = capability.getChallengeType();
                                // if boss challenge and contains no_resist, no_heal, no_resist_no_heal
                                if (challengeType.getName().contains("kill_floor_boss")){
                                    if (challengeType.getName().contains("no_heal") || challengeType.getName().contains("no_resist")) {
                                        failChallenge(player, challengeType);
                                        player.m_213846_(Component.m_237113_("Reason: The floor boss wasn't killed by you").m_130938_(style -> style.m_131148_(TextColor.m_131266_(0xFF0000))));
                                    }
                                }
                            }
                        });
                    });
                }

            }
        // If one of the three otherworlder types dies without a player killer, players within 50
        // blocks holding kill_otherworlders fail. A tamed animal or another mob finishing the kill
        // counts as not killed by the player.
        if ((entity.m_6095_().toString().contains("mark_lauren") || entity.m_6095_().toString().contains("shinji_tanimura")  || entity.m_6095_().toString().contains("shin_ryusei") )&& !(event.getSource().m_7639_() instanceof Player)) {
            entity.m_9236_().m_45976_(Player.class, entity.m_20191_().m_82400_(50))
                    .forEach(player -> {
                        getPlayerCapability(player).ifPresent(capability -> {
                            ChallengeType challengeType = capability.getChallengeType();
                            if (challengeType != null) {
                                // if the challenge is kill_otherworlder and the death of the entity means the fail of the challenge
                                if (challengeType.getName().equals("kill_otherworlders")) {
                                    failChallenge(player, challengeType);
                                    player.m_213846_(Component.m_237113_("Reason: The otherworlder wasn't killed by you").m_130938_(style -> style.m_131148_(TextColor.m_131266_(0xFF0000))));
                                }
                            }
                        });
                    });
        }


        // Direct player kills. Each category updates countDone on the challenge stored in the
        // capability. Completion itself is left to ChallengeRewardTick.
        if (event.getSource().m_7639_() instanceof Player player) {
            getPlayerCapability(player).ifPresent(capability -> {
                ChallengeType challengeType = capability.getChallengeType();
                if (challengeType != null) {
                    switch (challengeType.getCategory()) {
                        case "kill":
                            // Same two-part substring match as onEntitySpawn. For kill_slimes with
                            // count 10, ten matching slime deaths take countDone from 0 to 10, and
                            // the reward tick then pays out.
                            String entityType = event.getEntity().m_6095_().toString();
                            if (entityType.contains(challengeType.getObjective().split(":")[0]) &&
                                    entityType.contains(challengeType.getObjective().split(":")[1])) {
                                // If the challenge requires an elite entity, check if the killed entity is elite
                                if (challengeType.getName().contains("elite")) {
                                    var eliteCap = EliteMobCapability.getFrom(event.getEntity());
                                    boolean isElite = eliteCap.map(IEliteMobCapability::isElite).orElse(false);
                                    if (!isElite) {
                                        return;
                                    }
                                }
                                challengeType.setCountDone(challengeType.getCountDone() + 1);
                            }
                            break;
                        case "special_kill":
                            // Special handling for ranged kills

                            if (challengeType.getName().equals("kill_projectile") && event.getSource().m_7640_() instanceof Projectile) {
                                challengeType.setCountDone(challengeType.getCountDone() + 1);
                            }
                            else if (challengeType.getName().equals("kill_stunned") && player.m_21023_(TensuraMobEffects.PARALYSIS.get())) {
                                challengeType.setCountDone(challengeType.getCountDone() + 1);
                            }
                            else if (challengeType.getName().equals("kill_no_weapon") && player.m_21205_().m_41619_() && player.m_21206_().m_41619_()) {

                                challengeType.setCountDone(challengeType.getCountDone() + 1);
                            }
                            break;
                        case "group_kill":
                            // check if the otherworlder died
                            if (entity.m_6095_().toString().contains("mark_lauren") || entity.m_6095_().toString().contains("shinji_tanimura")  || entity.m_6095_().toString().contains("shin_ryusei") ) {
                                challengeType.setCountDone(challengeType.getCountDone() + 1);
                            }
                            break;
                        case "tame_kill":
                            // A player who lands the kill personally during a tame_kill challenge
                            // loses it, whatever died. Control then falls into the default branch
                            // and continues to the UUID check and sync below.
                            failChallenge(player, capability.getChallengeType());

                        default:
                            break ;
                    }
                    // Dynamic majin challenges store a UUID string as the objective. Registry ids
                    // and empty objectives never equal an entity's UUID string, so only those
                    // challenges react here.
                    String targetUuid = challengeType.getObjective();
                    if (targetUuid != null && !targetUuid.isEmpty()) {
                        if (event.getEntity().m_20149_().equals(targetUuid)) {
                            // special handling for protect challenges
                            if (challengeType.getName().startsWith("protect_or_kill_majin_")) {
                                challengeType.setCountDone(1);
                                player.getPersistentData().m_128473_("protect_challenge_time");
                            }
                            else if (challengeType.getName().startsWith("locate_majin_") && challengeType.getCountDone() < challengeType.getCount()) {
                                player.getPersistentData().m_128473_("protect_challenge_time");
                                failChallenge(player, challengeType);
                            }
                        }
                    }
                    // Synced after every player kill while a challenge is held, even when nothing
                    // changed.
                    BeyondPlayerCapability.sync(player);
                }
            });
            // if the killer is a tamed animal owned by a player
        } else if (event.getSource().m_7639_() instanceof LivingEntity attacker && attacker instanceof TamableAnimal tame) {
            // An ownerless or non-player owner skips the crediting block, though the boss block
            // below also needs a player owner.
            LivingEntity owner = tame.m_21826_();
            if (owner instanceof Player player) {

                getPlayerCapability(player).ifPresent(capability -> {
                    // special handling for kill challenges with tameanimal attacking of player
                    ChallengeType challengeType = capability.getChallengeType();
                    if (challengeType != null) {
                        switch (challengeType.getCategory()) {
                            case "kill":
                                String entityType = event.getEntity().m_6095_().toString();
                                if (entityType.contains(challengeType.getObjective().split(":")[0]) &&
                                        entityType.contains(challengeType.getObjective().split(":")[1])) {
                                    // If the challenge requires an elite entity, check if the killed entity is elite
                                    if (challengeType.getName().contains("elite")) {
                                        var eliteCap = EliteMobCapability.getFrom(event.getEntity());
                                        boolean isElite = eliteCap.map(IEliteMobCapability::isElite).orElse(false);
                                        if (!isElite) {
                                            return;
                                        }
                                    }
                                    challengeType.setCountDone(challengeType.getCountDone() + 1);
                                }
                                break;
                            case "special_kill":
                                // Special handling for ranged kills

                                if (challengeType.getName().equals("kill_projectile") && event.getSource().m_7640_() instanceof Projectile) {
                                    challengeType.setCountDone(challengeType.getCountDone() + 1);
                                }
                                else if (challengeType.getName().equals("kill_stunned") && player.m_21023_(TensuraMobEffects.PARALYSIS.get())) {
                                    challengeType.setCountDone(challengeType.getCountDone() + 1);
                                }
                                else if (challengeType.getName().equals("kill_no_weapon") && player.m_21205_().m_41619_() && player.m_21206_().m_41619_()) {

                                    challengeType.setCountDone(challengeType.getCountDone() + 1);
                                }
                                break;
                            case "group_kill":
                                // check if the otherworlder died
                                if (entity.m_6095_().toString().contains("mark_lauren") || entity.m_6095_().toString().contains("shinji_tanimura")  || entity.m_6095_().toString().contains("shin_ryusei") ) {
                                    challengeType.setCountDone(challengeType.getCountDone() + 1);
                                }
                                break;

                            default:
                                break ;
                        }
                        String targetUuid = challengeType.getObjective();
                        if (targetUuid != null && !targetUuid.isEmpty()) {
                            if (event.getEntity().m_20149_().equals(targetUuid)) {
                                // special handling for protect challenges
                                if (challengeType.getName().startsWith("protect_or_kill_majin_")) {
                                    challengeType.setCountDone(1);
                                    player.getPersistentData().m_128473_("protect_challenge_time");
                                }
                                else if (challengeType.getName().startsWith("locate_majin_") && challengeType.getCountDone() < challengeType.getCount()) {
                                    player.getPersistentData().m_128473_("protect_challenge_time");
                                    failChallenge(player, challengeType);
                                }
                            }
                        }
                        BeyondPlayerCapability.sync(player);
                    }
                });
            }
            // Credits tame_kill only when the victim is the black spider boss and the tame's owner
            // is a player. The switch above has no tame_kill case, so there is no double count.
            if (entity instanceof BossBlackSpiderEntity && tame.m_21826_() instanceof Player player) {
                // handling for the tame kill boss challenge
                getPlayerCapability(player).ifPresent(capability -> {
                    ChallengeType challengeType = capability.getChallengeType();
                    // The null test covers both statements, so sync runs only when a challenge
                    // exists, even if it is not tame_kill.
                    if (challengeType != null) {

                    if (challengeType.getCategory().equals("tame_kill")) {
                        challengeType.setCountDone(challengeType.getCountDone() + 1);
                    }
                    BeyondPlayerCapability.sync(player);
                    }
                });
            }
        }
    }

    @SubscribeEvent
    public static void onEntityTick(TickEvent.PlayerTickEvent event) {
        // Runs on both tick phases. The protect timer below advances only in the END phase.
        if (event.player.f_19853_.m_5776_() || challengesDisabled(event.player.f_19853_)) {
            return;
        }
        if (!event.player.m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {
            return;
        }
        getPlayerCapability(event.player).ifPresent(capability -> {
            if (capability.getChallengeType() != null) {
                ChallengeType challengeType = capability.getChallengeType();
                switch (challengeType.getCategory()) {
                    case "collect":
                    // Each inventory stack is tested on its own: its registry id must equal the
                    // objective and its size must reach count. For collect_stone (16 cobblestone),
                    // one stack of 16 completes it. Two stacks of 10 do not, because counts are
                    // not summed across stacks.
                    event.player.m_150109_().f_35974_.forEach(itemStack -> {
                        if (String.valueOf(ForgeRegistries.ITEMS.getKey(itemStack.m_41720_())).equals(challengeType.getObjective()) && itemStack.m_41613_() >= challengeType.getCount()) {
                            // Setting countDone to count, rather than incrementing, makes a repeat
                            // on the next tick harmless. The reward tick clears the slot after
                            // payout.
                            challengeType.setCountDone(challengeType.getCount());
                            BeyondPlayerCapability.sync(event.player);
                        }});
                        break;
                    case "locate":
                        try {
                        // The objective must be a UUID string. The entity is looked up only in the
                        // player's current server level.
                        UUID uuid = UUID.fromString(challengeType.getObjective());

                        ServerLevel serverLevel = (ServerLevel) event.player.f_19853_;
                        Entity majin = serverLevel.m_8791_(uuid);
                        if (majin instanceof LivingEntity living) {
                            // Once countDone reaches count, this branch does nothing more, leaving
                            // payout and the follow-up protect challenge to ChallengeRewardTick.
                            if (challengeType.getCountDone() < challengeType.getCount()) {
                                // if fail when majin dies
                                if (living.m_21224_()) {
                                    failChallenge(event.player, challengeType);
                                } else {
                                    // close to the entity (5 blocks)
                                    if (event.player.m_20270_(living) < 5) {
                                            challengeType.setCountDone(1);
                                            BeyondPlayerCapability.sync(event.player);
                                    }
                                }
                            }
                        } else {
                            // If the entity cannot be found in this level (unloaded, removed or
                            // elsewhere) while still unfinished, the locate challenge fails.
                            if (challengeType.getCountDone() < challengeType.getCount()) {
                                failChallenge(event.player, challengeType);}
                        }

                        } catch (IllegalArgumentException e){
                            // objective is not a UUID, nothing to locate
                        }
                        break;
                    case "protect":
                        try {
                            // The protect step reuses the locate objective UUID passed on by
                            // ChallengeRewardTick.
                            UUID uuid = UUID.fromString(challengeType.getObjective());
                            ServerLevel serverLevel = (ServerLevel) event.player.f_19853_;
                            Entity majin = serverLevel.m_8791_(uuid);
                            if (majin instanceof LivingEntity living) {
                                if (challengeType.getCountDone() < challengeType.getCount()) {
                                    // A dead majin fails the protect step. The timer key is
                                    // removed first because failChallenge does not touch it.
                                    if (living.m_21224_()) {
                                        event.player.getPersistentData().m_128473_("protect_challenge_time");
                                        failChallenge(event.player, challengeType);
                                    } else {
                                        // after 30 seconds, complete the challenge
                                        if (event.phase == TickEvent.Phase.END && event.player.f_19797_ % 20 == 0) {// check every second
                                            int timer = event.player.getPersistentData().m_128451_("protect_challenge_time");
                                            timer += 1;
                                            event.player.getPersistentData().m_128405_("protect_challenge_time", timer);
                                            // For example, the counter reaches 30 after 30
                                            // increments, about 600 ticks, and countDone set to 1
                                            // then lets the reward tick pay out.
                                            if (timer >= 30) { // 30 seconds
                                                challengeType.setCountDone(1);
                                                event.player.getPersistentData().m_128473_("protect_challenge_time");
                                                BeyondPlayerCapability.sync(event.player);
                                            }
                                        }
                                    }
                                }
                            } else {
                                // A majin that cannot be found fails the unfinished protect step,
                                // just as in locate.
                                if (challengeType.getCountDone() < challengeType.getCount()) {
                                    event.player.getPersistentData().m_128473_("protect_challenge_time");
                                    failChallenge(event.player, challengeType);
                                }
                            }
                        } catch (IllegalArgumentException e) {
                            // objective is not a UUID, nothing to protect
                        }
                        break;

                }
            }
        });
    }
    @SubscribeEvent
    public static void ChallengeRewardTick(TickEvent.PlayerTickEvent event) {
        if (event.player.f_19853_.m_5776_() || challengesDisabled(event.player.f_19853_)) {
            return;
        }
        if (!event.player.m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {
            return;
        }
        getPlayerCapability(event.player).ifPresent(capability -> {
            if (capability.getChallengeType() != null) {
                ChallengeType challengeType = capability.getChallengeType();
                // Pays out as soon as countDone reaches count, whichever handler raised it. This
                // is the only place in this code where a challenge is cleared as a success.
                if (challengeType.getCountDone() >= challengeType.getCount()) {
                    // The reward stack is built from the registry id and amount, e.g.
                    // "tensura:silver_coin" ×3.
                    ItemStack reward = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(challengeType.getReward())), challengeType.getRewardAmount());
                    // If the inventory cannot take the stack, it is dropped as an item entity at
                    // the player's feet, so the reward is not lost.
                    if (!event.player.m_150109_().m_36054_(reward)) {
                        event.player.f_19853_.m_7967_(new ItemEntity(event.player.f_19853_, event.player.m_20185_(), event.player.m_20186_(), event.player.m_20189_(), reward));
                    }
                    // The slot is cleared before the messages and the follow-up, so
                    // giveChallengeType below sees an empty slot and can assign the next step.
                    capability.setChallengeType(null); // Clear the challenge
                    BeyondPlayerCapability.sync(event.player);
                    event.player.m_213846_(Component.m_237110_("trbeyond.challenge.complete_challenge", Component.m_237115_("trbeyond.challenge." + challengeType.getName()))
                            .m_130938_(style -> style.m_131148_(TextColor.m_131266_(0x00FF00)).m_131136_(true)));
                    // The reward line shows the item's display name from getItemDisplayName and
                    // the amount.
                    event.player.m_213846_(Component.m_237110_("trbeyond.challenge.reward",getItemDisplayName(challengeType.getReward()), challengeType.getRewardAmount())
                            .m_130938_(style -> style.m_131148_(TextColor.m_131266_(0x00FF00)).m_131136_(true)));
                    //challenge time is reset
                    if (event.player.getPersistentData().m_128441_("challenge_time")) {
                        // Removing the timer here matters for dont_take_damage, whose completion
                        // in ChallengeTimer leaves the key in place.
                        event.player.getPersistentData().m_128473_("challenge_time");
                    }
                    // after completing the majin challenge, give the protect majin challenge to the player
                    if (challengeType.getName().startsWith("locate_majin_")) {

                        Entity entity = SkillHelper.getEntityFromUUID((ServerLevel) event.player.f_19853_, UUID.fromString(challengeType.getObjective()));
                        if (entity == null) {
                            TRBeyond.getLogger().warn("Failed to find Majin entity with UUID: {} for challenge completion.",
                                    challengeType.getObjective());
                            // If the majin has gone, a warning is logged and no follow-up is
                            // given. The reward and clear above have already happened.
                            return;
                        }
                        ChallengeType next = ChallengeType.getChallengeType(
                                "protect_or_kill_majin_name",
                                "protect",
                                challengeType.getObjective(),
                                1,
                                false,
                                "tensura:silver_coin",
                                3,
                                0,
                                false
                        );
                        giveChallengeType(event.player, next,Component.m_237110_("trbeyond.challenge.protect_or_kill_majin_name",entity.m_7755_()));
                    }
                }
            }
        });
    }
    @SubscribeEvent
    public static void nearEliteChallenge(TickEvent.PlayerTickEvent event) {
        if (event.player.f_19853_.m_5776_() || challengesDisabled(event.player.f_19853_)) {
            return;
        }
        // every 5s
        if (event.player.f_19797_ % 100 != 0) return;
        Player player = event.player;
        // A one-element array lets the nested lambdas set this flag.
        final boolean[] hasElite = {false};
        List<ChallengeType> killChallengeTypes = challengeTypes.stream()
                .filter(type -> type.getCategory().equals("kill"))
                .toList();
        // Looks for living entities within 20 blocks horizontally and 6 vertically of the player's
        // box. Dead entities and those without an elite capability are ignored.
        player.f_19853_.m_45976_(LivingEntity.class, player.m_20191_().m_82377_(20, 6, 20))
                .forEach(entity -> {
                    if (entity == null || entity.m_21224_()) return;
                    if (EliteMobCapability.getFrom(entity).map(IEliteMobCapability::isElite).orElse(false)) {

                        getPlayerCapability(player).ifPresent(capability -> {
                            if (capability.getChallengeType() == null) {
                                // check if there is a existing kill challenge type corresponding to the entity type
                                if (killChallengeTypes.stream().anyMatch(type -> type.getName().contains("elite") &&type.getObjective().contains(entity.m_6095_().toString().substring(entity.m_6095_().toString().indexOf('.') + 1).substring(entity.m_6095_().toString().substring(entity.m_6095_().toString().indexOf('.') + 1).indexOf('.') + 1)) &&type.getObjective().contains(entity.m_6095_().toString().substring(entity.m_6095_().toString().indexOf('.') + 1).substring(0,entity.m_6095_().toString().substring(entity.m_6095_().toString().indexOf('.') + 1).indexOf('.')))
                                )) {
                                    // give corresponding challenge type
                                    ChallengeType challengeType = killChallengeTypes.stream()
                                            .filter(type -> type.getName().contains("elite") && type.getObjective().contains(entity.m_6095_().toString().substring(entity.m_6095_().toString().indexOf('.') + 1).replace(".", ":"))
                                            && type.getObjective().contains(entity.m_6095_().toString().split("\\.")[2]))
                                            .findFirst()
                                            .orElse(null);
                                    giveChallengeType(player, challengeType);
                                    hasElite[0] = true;
                                    // Leaves the lambda for this entity so the generic kill_elite
                                    // below is not also offered. hasElite is already set.
                                    return;
                                }
                                // Objective for the dynamic challenge, again in "namespace:path"
                                // form, e.g. "tensura:horned_rabbit". giveChallengeType turns it
                                // into an entity translation key for the target message.
                                String entityName = entity.m_6095_().toString().substring(entity.m_6095_().toString().indexOf('.') + 1).replace(".", ":");
                                ChallengeType challengeType = ChallengeType.getChallengeType(
                                        "kill_elite",
                                        "kill",
                                        entityName,
                                        1,
                                        false,
                                        "tensura:gold_coin",
                                        1,
                                        0,
                                        false
                                );
                                giveChallengeType(player, challengeType);
                            }

                            // Set for any elite in range, even when the player already holds a
                            // challenge. This keeps an ongoing elite challenge from failing below.
                            hasElite[0] = true;
                        });
                    }
                });
        // When no living elite is in the box at this 5-second check, any held challenge whose name
        // contains "elite" fails. Both the dynamic kill_elite and kill_elite_horned_rabbit are
        // covered.
        if (!hasElite[0]) {
            getPlayerCapability(player).ifPresent(capability -> {
                if (capability.getChallengeType() != null) {
                    ChallengeType challengeType = capability.getChallengeType();
                    // if no elite entities nearby and challenge is kill_elite, fail the challenge
                    if (challengeType.getName().contains("elite")) {
                        failChallenge(player, challengeType);
                    }
                }
            });
        }
    }
    @SubscribeEvent
    public static void nearFloorBossChallenge(net.minecraftforge.event.TickEvent.PlayerTickEvent event) {
        // do every 5 seconds
        if (event.phase != net.minecraftforge.event.TickEvent.Phase.START) {
            return;
        }
        if (event.player.f_19853_.m_5776_() || challengesDisabled(event.player.f_19853_)) {
            return;
        }
        // Every 100 ticks on the START phase only, so it runs once per 5 seconds. There is no
        // dimension check here.
        if (event.player.f_19797_ % 100 != 0) return;
        // find floor bosses in 50 block horizontal range
        double range = 50.0;
        // The box grows by 50 horizontally and 0 vertically, so the boss must overlap the player's
        // own height range. Matching is exact on the registry id, unlike the substring matches
        // elsewhere.
        List<LivingEntity> bosses = event.player.f_19853_.m_6443_(
            LivingEntity.class,
            event.player.m_20191_().m_82377_(range, 0, range),
            e -> {
                ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
                return id != null && id.toString().equals("trbeyond:boss_black_spider");
            }
        );
        boolean foundBoss = !bosses.isEmpty();

    
        if (foundBoss) {
            getPlayerCapability(event.player).ifPresent(capability -> {
                if (capability.getChallengeType() == null) {// check if there is a boss challenge with objective to trbeyond:boss_black_spider
                    // Collects the templates that target the black spider: kill_floor_boss, its
                    // no_heal and no_resist variants, and tame_kill_boss.
                    List<ChallengeType> bossChallengeTypes = challengeTypes.stream()
                            .filter(type -> type.getObjective().equals("trbeyond:boss_black_spider"))
                            .toList();
                    if (!bossChallengeTypes.isEmpty()) {
                        // 86400 is written as the value of the "_cooldown" key. In this handler
                        // only the key's presence is tested, not its value.
                        int cooldownTicks = 3600*24;
                        // getRandomInRange(1, 100) <= 25 gives a 25% chance on each 5-second check
                        // while the slot is empty.
                        if (getRandomInRange(1, 100)<=25) {
                            // special challenges

                            String[] challengeKeys = {"kill_floor_boss_no_heal", "kill_floor_boss_no_resist", "kill_floor_boss_no_heal_no_resist", "tame_kill_boss"};
                            // Fisher–Yates shuffle over the four keys. getRandomInRange(0, i)
                            // includes i, so each order is equally likely. The loop below then
                            // takes the first key without a cooldown, making the pick random among
                            // the eligible ones.
                            for (int i = challengeKeys.length - 1; i > 0; i--) {
                                int j = getRandomInRange(0, i);
                                String temp = challengeKeys[i];
                                challengeKeys[i] = challengeKeys[j];
                                challengeKeys[j] = temp;
                            }
                            for (String key : challengeKeys) {
                                String cooldownKey = key + "_cooldown";
                                if (!event.player.getPersistentData().m_128441_(cooldownKey)) {
                                    ChallengeType selectedSpecialChallenge = null;
                                    // The combined no_heal_no_resist variant is not in the
                                    // template list, so it is built here with a reward of 5. The
                                    // other keys are looked up among the boss templates.
                                    if (!key.equals("kill_floor_boss_no_heal_no_resist")) {
                                        selectedSpecialChallenge = bossChallengeTypes.stream()
                                            .filter(type -> type.getName().equals(key))
                                            .findFirst()
                                            .orElse(null);
                                    } else {
                                        // create a special challenge with no heal and no resist
                                        selectedSpecialChallenge = new ChallengeType(
                                            "kill_floor_boss_no_heal_no_resist",
                                            "kill",
                                            "trbeyond:boss_black_spider",
                                            1, false, "tensura:gold_coin", 5, 16*60, false
                                        );
                                    }
                                    if (selectedSpecialChallenge != null) {
                                        giveChallengeType(event.player, selectedSpecialChallenge);
                                        // The cooldown key is written even if giveChallengeType
                                        // refused (floor, resist or gamerule), because its return
                                        // value is not checked.
                                        event.player.getPersistentData().m_128405_(cooldownKey, cooldownTicks);
                                        if (key.equals("kill_floor_boss_no_heal_no_resist")) {
                                            event.player.m_213846_(Component.m_237113_("Special Challenge: Defeat the floor boss without healing or resistance!").m_130938_(style -> style.m_131148_(TextColor.m_131266_(0xFFAA00)).m_131136_(true)));
                                        }
                                        // Stops after the first eligible key so at most one
                                        // special challenge is attempted per check.
                                        break;
                                    }
                                }
                            }

                        }
                    }
                }
            });
        }
    }

    @SubscribeEvent
    public static void randomChallenge(TickEvent.PlayerTickEvent event) {
        if (event.player.f_19853_.m_5776_() || challengesDisabled(event.player.f_19853_)) {
            return;
        }
        if (!event.player.f_19853_.m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {
            return;
        }
        // Runs only on the END phase every 1200 ticks, once a minute. The cooldown and chance
        // counters below therefore count minutes.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.f_19797_ % 1200 != 0) return; // every minute
        Player player = event.player;
        getPlayerCapability(player).ifPresent(capability -> {
            if (capability.getChallengeType() != null) {
                return;
            }
            // cooldown logic
            if (player.getPersistentData().m_128441_("challenge_cooldown")) {
                int cooldown = player.getPersistentData().m_128451_("challenge_cooldown");
                // The cooldown counts down one per minute check. A value of 15, set after a give,
                // causes 15 skipped checks (15→0). On the 16th the key is removed and rolling
                // resumes.
                if (cooldown > 0) {
                    player.getPersistentData().m_128405_("challenge_cooldown", cooldown - 1);
                    return;
                } else {
                    player.getPersistentData().m_128473_("challenge_cooldown");
                }
            }
            // The chance grows by 1 per check while below 20 and by 2 from 20 on, so it climbs
            // from 1 to 20 in 19 checks and reaches 100 about 40 checks later. Updates stop once
            // it is 100 or more.
            if (player.getPersistentData().m_128441_("challenge_chance")) {
                int chance = player.getPersistentData().m_128451_("challenge_chance");
                if (chance < 100) {
                    // increase chance over time, by 1 below 20 and by 2 from then on
                    if (chance < 20 ) {
                        chance += 1;
                    }else {
                        chance += 2;
                    }
                    player.getPersistentData().m_128405_("challenge_chance", chance);
                }
            } else {
                // The first check after a reset stores 1 and then rolls with that 1% chance.
                player.getPersistentData().m_128405_("challenge_chance", 1); // start with a low chance
            }
            int chance = player.getPersistentData().m_128451_("challenge_chance");
            // roll for challenge
            if (chance < 100 && getRandomInRange(1, 100) > chance) {
                return;
            }
            // A hit resets the chance so the next build-up starts again from 1.
            player.getPersistentData().m_128473_("challenge_chance");

            // give random challenge
            if (capability.getChallengeType() == null) {
                List<ChallengeType> randomChallenges = challengeTypes.stream()
                        .filter(ChallengeType::isRandom)
                        .toList();
                // pick one of the random challenges uniformly
                ChallengeType selected = randomChallenges.get((int)(Math.random() * randomChallenges.size()));

                // special logic for locate_majin type and dynamic naming
                if ("locate_majin".equals(selected.getName())) {
                    ServerLevel level = (ServerLevel) player.f_19853_;
                    // Pick a random entity type
                    List<String> majinEntities = List.of("tensura:orc", "tensura:lizardman", "tensura:goblin");

                    List<String> goblinNames = List.of(
                            "Gobrin",     // goblin male
                            "Gobuya",     // goblin buff
                            "Gobsha",     // goblin female
                            "Gobnari",    // fierce female goblin
                            "Gobbiko",    // funny male goblin
                            "Gobmori",    // scholar goblin
                            "Gobzai",     // goblin minotaur
                            "Gobrinchi",  // goblin squire
                            "Gobufu",     // greater goblin
                            "Gobtoki"     // noble goblin
                    );

                    List<String> orcNames = List.of(
                            "Geldar",     // strong warrior
                            "Brakto",     // buff kid or thug
                            "Dorgel",     // experienced hunter
                            "Makrid",     // skilled soldier
                            "Grudon",     // burly laborer
                            "Vorgul",     // berserker
                            "Kelbar",     // fisher (workboat thematic)
                            "Rendor",     // veteran herder
                            "Beldrak",    // old warrior
                            "Orgram"      // leader-type name
                    );

                    List<String> dragonewtNames = List.of(
                            "Saryon",     // Male guard type
                            "Vaskir",     // Warrior or patrol type
                            "Drakoru",    // Dragon name base, but usable for archer
                            "Zarenth",    // Scholar/scout type
                            "Kurasyl",    // Female fisher/scout
                            "Thalvik",    // Fisherman-style
                            "Ryugar",     // Guardian type
                            "Myzoth",     // Hidden or mysterious
                            "Dravak",     // Leader/boss
                            "Ozarien"     // Ancient, lore-hinted dragonewt
                    );

                    List<String> tensuraNames = List.of(
                            "Miyaka",     // Otherworlder or kunoichi
                            "Renjou",     // Scholar type OW
                            "Teshka",     // Outdoor/skilled type
                            "Okamaru",    // Strong, farmer-type
                            "Zegrah",     // Mercenary/business OW
                            "Hinoro",     // Kunoichi or samurai
                            "Kaelvi",     // Group/friendly type
                            "Nadeka",     // Techno dungeon type
                            "Retsu",      // Workboat or mysterious type
                            "Valmere"     // Noble/dragonewt-aligned OW
                    );

                    // The type is chosen first. Goblins draw from goblin names, orcs from orc
                    // names, and lizardmen (the else branch) from the dragonewt names. The ten
                    // tensura names are added to every pool, so each pool holds 20 names.
                    String entityId = majinEntities.get(getRandomInRange(0, majinEntities.size() - 1));
                    List<String> namePool = new ArrayList<>();
                    if (entityId.contains("goblin")) namePool.addAll(goblinNames);
                    else if (entityId.contains("orc")) namePool.addAll(orcNames);
                    else namePool.addAll(dragonewtNames);
                    // tensura OW names can be used for all types
                    namePool.addAll(tensuraNames);

                    String name = namePool.get(getRandomInRange(0, namePool.size() - 1));

                    EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(entityId));
                    if (type != null) {
                        Entity spawned = type.m_20615_(level);
                        if (spawned instanceof LivingEntity majin) {
                            // Find a random free location near the player (within 5-30 blocks)
                            double spawnX = player.m_20185_();
                            double spawnZ = player.m_20189_();
                            double spawnY = player.m_20186_();
                            boolean foundSpot = false;
                            // Up to 20 tries at a random angle and a radius of 5 to 30 blocks, all
                            // at the player's Y. A spot needs an empty block there with a
                            // non-empty block below, plus the level's collision check for the
                            // majin.
                            for (int tries = 0; tries < 20 && !foundSpot; tries++) {
                                double angle = Math.random() * Math.PI * 2;
                                double radius = 5 + Math.random() * 25;
                                double tryX = player.m_20185_() + Math.cos(angle) * radius;
                                double tryZ = player.m_20189_() + Math.sin(angle) * radius;

                                BlockPos pos = new BlockPos((int)Math.floor(tryX), (int)Math.floor(spawnY), (int)Math.floor(tryZ));
                                if (level.m_46859_(pos) && !level.m_46859_(pos.m_7495_())) {
                                    majin.m_7678_(tryX + 0.5, spawnY, tryZ + 0.5, majin.m_146908_(), majin.m_146909_());
                                    if (level.m_45786_(majin)) {
                                        spawnX = tryX;
                                        spawnZ = tryZ;
                                        foundSpot = true;
                                    }
                                }
                            }
                            // If none of the 20 tries succeeded, spawnX/spawnZ still hold the
                            // player's coordinates, so the majin appears next to the player.
                            majin.m_7678_(spawnX + 0.5, spawnY, spawnZ + 0.5, majin.m_146908_(), majin.m_146909_());

                            // The custom name set here also feeds the challenge name and the hint
                            // below.
                            majin.m_6593_(Component.m_237113_(name));
                            majin.m_20340_(true);
                            if (majin instanceof Mob mob) {
                                mob.m_21530_();
                            }
                            level.m_7967_(majin);

                            // The display name is appended directly to "locate_majin_name". The
                            // startsWith("locate_majin_") tests elsewhere still match it, and the
                            // custom-name overload supplies the shown text.
                            ChallengeType dynamic = ChallengeType.getChallengeType(
                                    "locate_majin_name" + majin.m_7755_(),
                                    "locate",
                                    majin.m_20149_(),
                                    1,
                                    false,
                                    "tensura:silver_coin",
                                    3,
                                    5 * 60, // 5 minutes to complete/find
                                    false
                            );
                            // The majin is added to the level before the give, so it stays in the
                            // world even if the assignment is refused.
                            if (giveChallengeType(player, dynamic, Component.m_237110_("trbeyond.challenge.locate_majin_name", majin.m_7755_())))
                                player.m_213846_(Component.m_237110_(
                                        "trbeyond.challenge.locate_majin.hint",
                                        majin.m_7755_()
                                ).m_130938_(s -> s.m_131148_(TextColor.m_131266_(0x00FFFF)).m_131136_(true)));

                        }
                    }
                } else {
                    // if challenge type contains floor_boss (randomchallenge) but the floor is below 2 or above 5, skip giving the challenge
                    if (selected.getName().contains("floor_boss") && (!player.getPersistentData().m_128441_("floor") || (player.getPersistentData().m_128451_("floor") < 2 || player.getPersistentData().m_128451_("floor") > 5))) {
                        return;
                    }

                    giveChallengeType(player, selected);
                }
                // set cooldown
                player.getPersistentData().m_128405_("challenge_cooldown", 15); // 15 checks, one per minute
            }
        });
    }

    @SubscribeEvent
    public static void ChallengeTimer(TickEvent.PlayerTickEvent event) {
        // Only the END phase counts, so the timer advances once per 20 ticks and not twice.
        if (event.phase == TickEvent.Phase.START) return;
        if (event.player.f_19853_.m_5776_() || challengesDisabled(event.player.f_19853_)) {
            return;
        }

        Player player = event.player;
        if (!event.player.m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) return;

        getPlayerCapability(player).ifPresent(capability -> {
            if (capability.getChallengeType() != null) {
                ChallengeType challengeType = capability.getChallengeType();
                // Challenges with time limit 0, such as collect_stone or the protect step, are
                // never timed here.
                if (challengeType.getTimeLimit() > 0 && player.f_19797_ % 20 == 0) {

                    if (player.getPersistentData().m_128441_("challenge_time")) {
                        int time = player.getPersistentData().m_128451_("challenge_time");
                        time += 1;
                        player.getPersistentData().m_128405_("challenge_time", time);
                        // With a 60-second limit, the counter is created at 1 and passes 60 when
                        // it reaches 61, about 60 seconds later, and the challenge then fails.
                        if (time > challengeType.getTimeLimit()) {
                            // special logic for dont_take_damage event
                            if (challengeType.getName().equals("dont_take_damage")) {
                                challengeType.setCountDone(challengeType.getCount());
                                return;
                            }
                            // The timer key is removed before failChallenge, which would also
                            // remove it.
                            player.getPersistentData().m_128473_("challenge_time");
                            failChallenge(player, challengeType);
                        }
                    } else {
                        player.getPersistentData().m_128405_("challenge_time", 1);// set time
                    }

                }
            }
        });
    }

    @SubscribeEvent
    public static void onPlayerDamage(LivingHurtEvent event) {
        // check for when entity is player
        if (event.getEntity() instanceof Player player) {
            // Any hurt event on a player holding dont_take_damage fails it, whatever the amount or
            // source.
            if (player.f_19853_.m_5776_() || challengesDisabled(player.f_19853_)) {
                return;
            }
            if (!player.m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) return;
            getPlayerCapability(player).ifPresent(capability -> {
                if (capability.getChallengeType() != null) {
                    ChallengeType challengeType = capability.getChallengeType();
                    if (challengeType.getName().equals("dont_take_damage")) {
                        failChallenge(player, challengeType);
                    }
                }
            });
        }
        // check for when player deals a hit of at least the target's max health (one_shot_a_hundred)
        if (event.getSource().m_7639_() instanceof Player player) {
            // A return inside the first block ends the whole method, so when the victim is also a
            // player outside the dungeon this second check does not run.
            if (player.f_19853_.m_5776_() || challengesDisabled(player.f_19853_)) {
                return;
            }
            if (!player.m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) return;
            getPlayerCapability(player).ifPresent(capability -> {
                if (capability.getChallengeType() != null) {
                    ChallengeType challengeType = capability.getChallengeType();
                    if (challengeType.getName().equals("one_shot_a_hundred")) {
                        LivingEntity target = event.getEntity();
                        if (event.getAmount() >= target.m_21233_()) { // instant kill
                            challengeType.setCountDone(challengeType.getCountDone() + 1);
                        }
                    }
                }
            });
        }
    }


    @SubscribeEvent
    public static void syncChallenge(TickEvent.PlayerTickEvent event) {
        
        // Sends the capability to the client on every END tick in the dungeon, whether or not
        // anything changed.
        if (event.phase == TickEvent.Phase.START) return;
        if (event.player.f_19853_.m_5776_() || challengesDisabled(event.player.f_19853_)) {
            return;
        }
        Player player = event.player;
        if (!player.m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) return;
        getPlayerCapability(player).ifPresent(capability -> {
            BeyondPlayerCapability.sync(player); 
            if (capability.getChallengeType() != null && capability.getChallengeType().getTimeLimit() > 0) {
                if (player.getPersistentData().m_128441_("challenge_time")) {
                    // The elapsed seconds are copied onto the challenge after the sync call, so
                    // the client receives the value stored on the previous tick.
                    capability.getChallengeType().setTime(player.getPersistentData().m_128451_("challenge_time"));
                }
            }
        });
    }

    @SubscribeEvent
    public static void onEffectApplied(MobEffectEvent.Added event) {
        if (event.getEntity() instanceof Player player) {
            if (player.f_19853_.m_5776_() || challengesDisabled(player.f_19853_)) {
                return;
            }
            if (!player.m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) return;
            // Being paralysed without a challenge gives a 1% chance of kill_stunned, which then
            // needs kills made while still paralysed.
            if (event.getEffectInstance().m_19544_() == TensuraMobEffects.PARALYSIS.get()) {
                getPlayerCapability(player).ifPresent(capability -> {
                    if (capability.getChallengeType() == null) {

                        // 1% chance to get the kill_stunned challenge
                        if (getRandomInRange(1, 100) <= 1) {
                            challengeTypes.stream()
                                    .filter(type -> type.getName().equals("kill_stunned"))
                                    .findFirst()
                                    .ifPresent(chal -> {
                                        giveChallengeType(player, chal);
                                    });
                        }
                    }
                });
            } else if (event.getEffectInstance().m_19544_() == TensuraMobEffects.SELF_REGENERATION.get() || event.getEffectInstance().m_19544_() == TensuraMobEffects.INSTANT_REGENERATION.get()) {
                // from boss if challenge is kill_floor_boss_no_heal or kill_floor_boss_no_heal_no_resist
                getPlayerCapability(player).ifPresent(capability -> {
                    if (capability.getChallengeType() != null) {
                        ChallengeType challengeType = capability.getChallengeType();
                        if (challengeType.getName().equals("kill_floor_boss_no_heal") || challengeType.getName().equals("kill_floor_boss_no_heal_no_resist")) {
                            failChallenge(player, challengeType);
                        }
                    }
                });
            }
        }
    }

    @SubscribeEvent
    public static void onSkillToggleEvent(SkillToggleEvent event) {
        Player player = event.getEntity();
        if (challengesDisabled(player.f_19853_)) {
            return;
        }
        // Turning on any ResistSkill fails the no_resist boss variants. This handler has no
        // dimension or side check.
        if (event.getSkillInstance().getSkill() instanceof ResistSkill && event.isToggleOn()) {
            // fail no resist challenge
            getPlayerCapability(player).ifPresent(capability -> {
                if (capability.getChallengeType() != null) {
                    ChallengeType challengeType = capability.getChallengeType();
                    if (challengeType.getName().equals("kill_floor_boss_no_resist") || challengeType.getName().equals("kill_floor_boss_no_heal_no_resist")) {
                        // Clears the challenge inline instead of through failChallenge. The
                        // message passes the raw name string rather than a translated component.
                        capability.setChallengeType(null); // Clear the challenge
                        player.getPersistentData().m_128473_("challenge_time");
                        BeyondPlayerCapability.sync(player);
                        player.m_213846_(Component.m_237110_("trbeyond.challenge.fail_challenge", challengeType.getName())
                        .m_130938_(style -> style.m_131148_(TextColor.m_131266_(0xFF0000)).m_131136_(true)));
                    }
                }
            });
        }
    }
    @SubscribeEvent
    public static void onShrineEntityDeath(LivingDeathEvent event) {
        // Shrine state lives in the entity's persistent data: "blockPos" as a packed long,
        // "challenge" or "challengeMob" as a mode string, and "player" as a UUID string.
        if (event.getEntity() instanceof ShrineEntity shrine) {
            if (challengesDisabled(shrine.m_9236_())) {
                return;
            }
            BlockPos blockPos = BlockPos.m_122022_(shrine.getPersistentData().m_128454_("blockPos"));
            BlockState blockstate = shrine.m_9236_().m_8055_(blockPos);
            // Acts only if the block at the stored position is still a ShrineBlock, so a removed
            // shrine block makes the death a no-op.
            if (blockstate.m_60734_() instanceof ShrineBlock block1) {
                // success or failure depending on challenge type
                if (shrine.getPersistentData().m_128461_("challenge").equals("Protect the Shrine")) {
                    Player player = shrine.m_9236_().m_46003_(UUID.fromString(shrine.getPersistentData().m_128461_("player")));
                    block1.failChallenge(shrine.m_9236_(), blockPos, player);
                } else if (shrine.getPersistentData().m_128461_("challengeMob").equals("Destroy the Shrine")) {
                    UUID playerUUID = UUID.fromString(shrine.getPersistentData().m_128461_("player"));
                    Player player = shrine.m_9236_().m_46003_(playerUUID);
                    block1.completeChallenge(shrine.m_9236_().m_8055_(blockPos), shrine.m_9236_(), blockPos, player);
                }
            }
        // a boss spawned by a shrine "Defeat the Boss" challenge completes it on death
        } else if (event.getEntity().getPersistentData().m_128461_("challengeMob").equals("Defeat the Boss")) {
                BlockPos blockPos = BlockPos.m_122022_(event.getEntity().getPersistentData().m_128454_("blockPos"));
                BlockState blockstate = event.getEntity().m_9236_().m_8055_(blockPos);
                if (blockstate.m_60734_() instanceof ShrineBlock block1) {
                    block1.completeChallenge(event.getEntity().m_9236_().m_8055_(blockPos), event.getEntity().m_9236_(), blockPos, event.getEntity().m_9236_().m_46003_(UUID.fromString(event.getEntity().getPersistentData().m_128461_("player"))));
                }
            }
    }
    @SubscribeEvent
    public static void onShrineEntityDamage(LivingHurtEvent event) {
        if (event.getEntity() instanceof ShrineEntity shrine) {
            if (challengesDisabled(shrine.m_9236_())) {
                return;
            }
            String settings = shrine.getPersistentData().m_128461_("challenge");
            // if challenge is protect shrine, only the shrine challenge mobs can damage it
            if (settings.equals("Protect the Shrine")) {
                if (event.getSource().m_7639_() instanceof Player) {
                    event.setCanceled(true);
                } else if (event.getSource().m_7639_() instanceof LivingEntity mob) {
                    if (!mob.getPersistentData().m_128461_("challengeMob").equals("Protect the Shrine")) {
                        event.setCanceled(true);
                    }
                } else {
                    event.setCanceled(true);
                }
            }

        }
    }
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.f_19853_.m_5776_() || challengesDisabled(event.player.f_19853_)) {
            return;
        }

        Player player = event.player;
        // Runs every 200 ticks on the END phase, about every 10 seconds, with no dimension check.
        if (player.f_19797_ % 200 != 0) return; // roughly every 10 seconds

        getPlayerCapability(player).ifPresent(capability -> {
            if (capability.getChallengeType() != null) {
                ChallengeType challengeType = capability.getChallengeType();

                // Only challenges whose category contains "shrine" qualify. No template in
                // challengeTypes has such a category.
                if (challengeType.getCategory().contains("shrine")) {
                    // 5% chance to trigger random bad effects based on the shrineTier persistent data

                    if (getRandomInRange(1, 100) <= 5 && player.getPersistentData().m_128441_("shrineTier")) {

                        String tier = player.getPersistentData().m_128461_("shrineTier");
                        // Stellar waves challenges get one of three effects, each with odds of
                        // about one in three, lasting 100 to 200 ticks.
                        if (tier.equals("stellar") && player.getPersistentData().m_128461_("shrineChallenge").equals("waves")) {
                            int effectRoll = getRandomInRange(1, 100);
                            if (effectRoll <= 33) {
                                player.m_7292_(new MobEffectInstance(MobEffects.f_19620_, getRandomInRange(100, 200), 0, false, false));
                            } else if (effectRoll <= 66) {
                                player.m_7292_(new MobEffectInstance(TensuraMobEffects.PARALYSIS.get(), getRandomInRange(100, 200), 1, false, false));
                            } else {
                                player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, getRandomInRange(100, 200), 0, false, false));
                            }
                        }
                        // Gold and stellar tiers have a further one-in-three chance of a knock.
                        if ((tier.equals("gold") || tier.equals("stellar")) && getRandomInRange(1, 3) <= 1) {

                            double angle = Math.random() * Math.PI * 2; // Random angle
                            double distance = 5 + Math.random() * 10; // Random distance between 5 and 15

                            // The push is a horizontal vector of random direction and length 5 to
                            // 15, plus 0.5 upward, followed by 1 to 3 damage.
                            double offsetX = Math.cos(angle) * distance;
                            double offsetZ = Math.sin(angle) * distance;

                            player.m_5997_(offsetX, 0.5, offsetZ); // Apply a random push
                            player.m_6469_(DamageSource.f_19318_, getRandomInRange(1, 3)); // 1-3 points of damage
                        }
                    }
                }
            }
        });
    }

    @SubscribeEvent
    public static void giveOtherWorlderChallengeInRange(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.f_19853_.m_5776_() || challengesDisabled(event.player.f_19853_)) {
            return;
        }
        if (!event.player.m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) return;
        if (event.player.f_19797_ % 200 != 0) return; // every 10 seconds

        getPlayerCapability(event.player).ifPresent(capability -> {
            ChallengeType challengeType = capability.getChallengeType();
            if (challengeType == null) {
                // check in range, 50 block radius, for any entity containing any of the names "mark_lauren", "shinji_tanimura", "shin_ryusei" and if found, give challenge with name "kill_otherworlders"

                long count = event.player.f_19853_.m_45976_(LivingEntity.class, event.player.m_20191_().m_82377_(50, 0, 50)).stream()
                        .filter(e -> e.m_6095_().toString().matches(".*(mark_lauren|shinji_tanimura|shin_ryusei).*"))
                        .count();
                if (count > 0) {
                    // Uses the by-name overload, which has no occupied-slot check of its own, so
                    // the null test above is what prevents overwriting.
                    giveChallengeType(event.player, "kill_otherworlders");
                }
            }
        });
    }

    @SubscribeEvent
    public static void checkForOtherWorlders(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.f_19853_.m_5776_() || challengesDisabled(event.player.f_19853_)) {
            return;
        }
        if (!event.player.m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) return;
        if (event.player.f_19797_ % 200 != 0) return; // roughly every 10 seconds

        getPlayerCapability(event.player).ifPresent(capability -> {
            ChallengeType challengeType = capability.getChallengeType();
            // search in 50 block radius for any entity containing any of the names "mark_lauren", "shinji_tanimura", "shin_ryusei" and if none are found, fail if the challenge type is "kill_otherworlders"
            if (challengeType != null) {
                if (challengeType.getName().equals("kill_otherworlders")) {
                    // Same box and regex as the give handler, so a player who leaves the 50-block
                    // band, or moves above or below the otherworlders' height, fails
                    // kill_otherworlders at the next 10-second check.
                    long count = event.player.f_19853_.m_45976_(LivingEntity.class, event.player.m_20191_().m_82377_(50, 0, 50)).stream()
                            .filter(e -> e.m_6095_().toString().matches(".*(mark_lauren|shinji_tanimura|shin_ryusei).*"))
                            .count();
                    if (count == 0) {
                        failChallenge(event.player, challengeType);
                        event.player.m_213846_(Component.m_237113_("Reason: You left the otherworlders behind!").m_130938_(style -> style.m_131148_(TextColor.m_131266_(0xFF0000))));
                    }
                }
            }
        });
    }
    @SubscribeEvent
    public static void minhSlimeChallenge(EntityLeaveLevelEvent event) {
        if (challengesDisabled(event.getLevel())) {
            return;
        }
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) {
            return;
        }
        if (!serverLevel.m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {
            return;
        }
        if (!(event.getEntity() instanceof MinhSlimeEntity minhSlime)) {
            return;
        }
        // Only a DISCARDED removal counts as escaping. A Minh Slime that is killed or unloaded
        // leaves with another reason and is ignored.
        if (minhSlime.m_146911_() != Entity.RemovalReason.DISCARDED) {
            return;
        }
        // Every player in that level holding kill_minh_slime fails, not only those near the slime.
        for (ServerPlayer player : serverLevel.m_6907_()) {
            getPlayerCapability(player).ifPresent(capability -> {
                if (capability.getChallengeType() != null && "kill_minh_slime".equals(capability.getChallengeType().getName())) {
                    failChallenge(player, capability.getChallengeType());
                    player.m_213846_(Component.m_237113_("Reason: You let the Minh Slime escape!")
                        .m_130938_(style -> style.m_131148_(TextColor.m_131266_(0xFF0000)).m_131136_(true)));
                }
            });
        }
    }

    /**
     * Tries 20 random x/z offsets within ±radius at center's Y. A spot needs empty blocks at the
     * position and above it, and a block below that passes the level's solidity test. Returns null
     * if all 20 tries miss.
     */
    private static BlockPos findSafeSpawnPos(Level level, BlockPos center, int radius) {
        int y = center.m_123342_();
        for (int attempts = 0; attempts < 20; attempts++) {
            int x = center.m_123341_() + getRandomInRange(-radius, radius);
            int z = center.m_123343_() + getRandomInRange(-radius, radius);
            BlockPos pos = new BlockPos(x, y, z);
            // Ensure the block and block above are air, and block below is solid
            if (level.m_46859_(pos) &&
                    level.m_46859_(pos.m_7494_()) &&
                    level.m_8055_(pos.m_7495_()).m_60804_(level, pos.m_7495_())) {
                return pos;
            }
        }
        return null; // No safe spot found
    }

    /**
     * Both bounds are inclusive. For (1, 100), Math.random()*100 lies in [0, 100), truncates to
     * 0..99, and +1 gives 1..100. For (-5, 5) the product is 0..10, so the result is -5..5.
     */
    public static int getRandomInRange(int min, int max) {
        return (int) (Math.random() * (max - min + 1)) + min;
    }
}
