/*
 * Runs a one-at-a-time challenge system for players in the dungeon level
 * (BeyondDungeon.DUNGEON_LEVEL_KEY), entirely through static Forge event subscribers. A challenge
 * can come from random rolls, from nearby elites, floor bosses, otherworlders or dominators, from
 * certain spawns, or from paralysis, and is stored as the single ChallengeType in the player's
 * IBeyondPlayerCapability. Death, hurt, tick, effect and skill events raise its countDone or call
 * failChallenge, and ChallengeRewardTick pays out and clears it once countDone reaches count.
 * Timers, roll odds and cooldowns live in the player's persistent data under keys such as
 * challenge_time, challenge_chance, challenge_cooldown and protect_challenge_time. Shrine handlers
 * pass shrine and shrine-mob deaths and damage on to ShrineBlock.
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
     * Catalogue of predefined challenges. The handlers read each entry's first three arguments
     * back as name, category and objective, and the fourth as the count to reach (collect_stone
     * needs a stack of 16). Entries are picked by exact name, by category, by isOnSpawn or
     * isRandom, or by an objective such as trbeyond:boss_black_spider. The challenges named
     * kill_elite, locate_majin_name..., protect_or_kill_majin_name and
     * kill_floor_boss_no_heal_no_resist are built on the fly and never added here, so searches of
     * this list never find them.
     */
    public static List<ChallengeType> challengeTypes = List.of(
            new ChallengeType("kill_slimes", "kill", "tensura:slime", 10, false, "tensura:silver_coin", 3, 60, true),
            new ChallengeType("kill_leech_lizard", "kill", "tensura:leech_lizard", 10, false, "tensura:silver_coin", 3, 60, true),
            new ChallengeType("collect_stone", "collect", "minecraft:cobblestone", 16, false, "tensura:gold_coin", 1, 0, false),
            new ChallengeType("explore_illusion", "explore", "trbeyond:illusionary_block", 2, false, "tensura:gold_coin", 1, 0, false),
            new ChallengeType("kill_elite_horned_rabbit", "kill", "tensura:horned_rabbit", 1, false, "tensura:gold_coin", 1, 0, false),
            new ChallengeType("dont_take_damage", "misc", "", 1, false, "tensura:silver_coin", 3, 60, true),
            new ChallengeType("kill_floor_boss", "kill", "trbeyond:boss_black_spider", 1, false, "tensura:gold_coin", 3, 960, true),
            new ChallengeType("kill_minh_slime", "kill", "trbeyond:minh_slime", 1, true, "tensura:gold_coin", 1, 60, false),
            new ChallengeType("kill_hound_dog", "kill", "tensura:hound_dog", 10, false, "tensura:silver_coin", 1, 60, true),
            new ChallengeType("kill_projectile", "special_kill", "", 50, false, "tensura:silver_coin", 5, 300, true),
            new ChallengeType("kill_stunned", "special_kill", "", 5, false, "tensura:silver_coin", 1, 300, false),
            new ChallengeType("kill_no_weapon", "special_kill", "", 50, false, "tensura:silver_coin", 1, 960, true),
            new ChallengeType("kill_floor_boss_no_heal", "kill", "trbeyond:boss_black_spider", 1, false, "tensura:gold_coin", 1, 960, false),
            new ChallengeType("kill_floor_boss_no_resist", "kill", "trbeyond:boss_black_spider", 1, false, "tensura:gold_coin", 1, 960, false),
            new ChallengeType("locate_majin", "locate", "", 1, false, "tensura:silver_coin", 3, 300, true),
            new ChallengeType("protect_or_kill_majin", "protect", "", 1, false, "tensura:silver_coin", 3, 0, false),
            new ChallengeType("kill_otherworlders", "group_kill", "", 3, false, "tensura:silver_coin", 10, 300, false),
            new ChallengeType("kill_dominators", "group_kill", "", 3, false, "tensura:silver_coin", 10, 300, false),
            new ChallengeType("one_shot_a_hundred", "group_kill", "", 100, false, "tensura:silver_coin", 3, 180, true),
            new ChallengeType("tame_kill_boss", "tame_kill", "trbeyond:boss_black_spider", 1, false, "tensura:gold_coin", 3, 960, true)
    );

    /**
     * Reads the DISABLE_CHALLENGES gamerule. Offer paths check it, either directly or through
     * giveChallengeType. The death, tick-progress, timer, sync and reward handlers do not, so a
     * challenge a player already holds keeps running and can still pay out after the rule is
     * turned on.
     */
    private static boolean challengesDisabled(Level level) {
        return BeyondGamerules.getBoolean(level, BeyondGamerules.DISABLE_CHALLENGES);
    }

    /**
     * Unlike challengesDisabled, this also tells the player: when DISABLE_SHRINES is on it sends
     * the shrine_disabled message before returning true, so a caller only has to stop. On false
     * nothing is sent.
     */
    public static boolean shrineChallengesDisabled(Level level, Player player) {
        if(BeyondGamerules.getBoolean(level, BeyondGamerules.DISABLE_SHRINES)) {
            player.m_213846_(Component.m_237115_("trbeyond.challenge.shrine_disabled").m_130938_((style) -> style.m_131148_(TextColor.m_131266_(0xFF0000)).m_131136_(true)));
            return true;
        }
        return false;
    }

    /**
     * Name-based offer used by the otherworlder and dominator finders. It looks the name up in
     * challengeTypes and returns silently when the name is null or unknown or challenges are
     * disabled. Unlike the two boolean overloads it checks neither for an existing challenge nor
     * the floor key, so it replaces whatever the player holds; its callers test for an empty slot
     * first. It reports nothing back to the caller.
     */
    public static void giveChallengeType(Player player, String challengeType) {
        LazyOptional<IBeyondPlayerCapability> capabilityLazy = BeyondPlayerCapability.getFrom(player);
        if (challengeType == null)
            return;
        if (challengesDisabled(player.m_9236_()))
            return;
        capabilityLazy.ifPresent(capability -> {
            // Find the challenge type by name
            ChallengeType type = challengeTypes.stream()
                    .filter(t -> t.getName().equals(challengeType))
                    .findFirst()
                    .orElse(null);
            if (type == null)
                return;
            // Set the challenge type in the player's capability
            capability.setChallengeType(ChallengeType.getChallengeType(type));
            BeyondPlayerCapability.sync(player);
            player.m_213846_(Component.m_237110_("trbeyond.challenge.give_challenge", Component.m_237115_("trbeyond.challenge." +challengeType)).m_130938_((style) -> style.m_131148_(TextColor.m_131266_(0x00FF00)).m_131136_(true)));
        });
    }

    /**
     * Main offer path; returns true only when the challenge was actually stored. It refuses a null
     * challenge, disabled challenges unless ignoreGlobalDisable is set, a player whose floor value
     * is 1 or 95, a player without the capability, and a player who already holds a challenge;
     * that last case sends no message. The AtomicBoolean carries the result out of the ifPresent
     * lambda, because a lambda cannot assign a local variable.
     */
    public static boolean giveChallengeType(Player player, ChallengeType challengeType, boolean ignoreGlobalDisable) {
        AtomicBoolean success = new AtomicBoolean(false);
        if (challengeType == null)
            return false;
        if (!ignoreGlobalDisable && challengesDisabled(player.m_9236_()))
            return false;
        if (player.getPersistentData().m_128451_("floor") == 1)
            return false;
        if (player.getPersistentData().m_128451_("floor") == 95)
            return false;
        getPlayerCapability(player).ifPresent(capability -> {
            if (capability.getChallengeType() == null) {
                // Through contains, this covers both kill_floor_boss_no_resist and
                // kill_floor_boss_no_heal_no_resist. When ResistHelper.checkResistSkills(player)
                // returns false, the offer is turned down with a fail message and a reason line,
                // nothing is stored and the result stays false.
                if(challengeType.getName().contains("no_resist") && !ResistHelper.checkResistSkills(player)) {
                    player.m_213846_(Component.m_237110_("trbeyond.challenge.fail_challenge", Component.m_237115_("trbeyond.challenge." + challengeType.getName())).m_130938_((style) -> style.m_131148_(TextColor.m_131266_(0xFF0000)).m_131136_(true)));
                    player.m_213846_(Component.m_237113_("Reason: You already have resists enabled").m_130938_((style) -> style.m_131148_(TextColor.m_131266_(0xFF0000))));
                    return;
                }
                capability.setChallengeType(ChallengeType.getChallengeType(challengeType));
                BeyondPlayerCapability.sync(player);
                player.m_213846_(Component.m_237110_("trbeyond.challenge.give_challenge", Component.m_237115_("trbeyond.challenge." + challengeType.getName())).m_130938_((style) -> style.m_131148_(TextColor.m_131266_(0x00FF00)).m_131136_(true)));
                // Only the dynamic kill_elite challenge from nearEliteChallenge gets this extra
                // line. Its objective is split at the first colon into an entity translation key,
                // so tensura:horned_rabbit becomes entity.tensura.horned_rabbit; the objective
                // must therefore contain a colon.
                if(challengeType.getName().equals("kill_elite")) {
                    player.m_213846_(Component.m_237110_("trbeyond.challenge.target_entity", Component.m_237115_(String.format("entity.%s.%s", challengeType.getObjective().substring(0, challengeType.getObjective().indexOf(":")), challengeType.getObjective().substring(challengeType.getObjective().indexOf(":") + 1)))).m_130938_((style) -> style.m_131148_(TextColor.m_131266_(0x00FF00)).m_131136_(true)));
                }
                success.set(true);
            }
        });
        return success.get();
    }

    /**
     * Variant for challenges whose title is not a fixed translation key, such as the majin ones,
     * which pass a customName built around the mob's name. Its checks match the boolean overload
     * except that the gamerule cannot be bypassed and only floor 1, not 95, is refused. Its resist
     * refusal message passes the raw name string where the other overload passes a translated
     * component.
     */
    public static boolean giveChallengeType(Player player, ChallengeType challengeType, Component customName) {
        AtomicBoolean success = new AtomicBoolean(false);
        if (challengeType == null)
            return false;
        if (challengesDisabled(player.m_9236_()))
            return false;
        if (player.getPersistentData().m_128451_("floor") == 1)
            return false;
        getPlayerCapability(player).ifPresent(capability -> {
            if (capability.getChallengeType() == null) {
                if(challengeType.getName().contains("no_resist") && !ResistHelper.checkResistSkills(player)) {
                    player.m_213846_(Component.m_237110_("trbeyond.challenge.fail_challenge", challengeType.getName()).m_130938_((style) -> style.m_131148_(TextColor.m_131266_(0xFF0000)).m_131136_(true)));
                    player.m_213846_(Component.m_237113_("Reason: You already have resists enabled").m_130938_((style) -> style.m_131148_(TextColor.m_131266_(0xFF0000))));
                    return;
                }
                capability.setChallengeType(ChallengeType.getChallengeType(challengeType));
                BeyondPlayerCapability.sync(player);
                player.m_213846_(Component.m_237110_("trbeyond.challenge.give_challenge", customName).m_130938_((style) -> style.m_131148_(TextColor.m_131266_(200)).m_131136_(true)));
                success.set(true);
            }
        });
        return success.get();
    }

    /**
     * Turns a registry id such as tensura:silver_coin into the item's display name for the reward
     * message. When the registry yields null it falls back to a literal component holding the id
     * text.
     */
    public static Component getItemDisplayName(String itemLocation) {
        ResourceLocation loc = new ResourceLocation(itemLocation);
        Item item = ForgeRegistries.ITEMS.getValue(loc);
        if (item == null)
            return Component.m_237113_(itemLocation);
        // Use ItemStack to get the display name
        return new ItemStack(item).m_41786_();
    }

    /**
     * This announces the failure, clears the challenge and its challenge_time key and syncs. Other
     * persistent timer keys are left to the callers.
     */
    public static  void failChallenge(Player player, ChallengeType challengeType) {
        // A null challenge is ignored, so callers may pass capability.getChallengeType() without
        // checking it.
        if (challengeType == null)
            return;
        getPlayerCapability(player).ifPresent(capability -> {
            // Remove the challenge type from the player's capability
            String challengeKey = "trbeyond.challenge." + challengeType.getName();
            Component challengeName = Component.m_237115_(challengeKey);
            player.m_213846_(Component.m_237110_("trbeyond.challenge.fail_challenge", challengeName).m_130938_((style) -> style.m_131148_(TextColor.m_131266_(0xFF0000)).m_131136_(true)));
            capability.setChallengeType(null);
            // Dropping challenge_time here makes the next timed challenge start again from 1 in
            // ChallengeTimer instead of inheriting the seconds counted for the failed one.
            player.getPersistentData().m_128473_("challenge_time");
            BeyondPlayerCapability.sync(player);
        });
    }

    /**
     * Adapts Forge's LazyOptional to java.util.Optional. map(Optional::of) wraps the capability
     * and orElseGet(Optional::empty) unwraps the outer layer, giving Optional.empty() when the
     * capability is absent; the isPresent test makes that same empty result explicit.
     */
    public static Optional<IBeyondPlayerCapability> getPlayerCapability(Player player) {
        LazyOptional<IBeyondPlayerCapability> lazyOptional = BeyondPlayerCapability.getFrom(player);
        if (lazyOptional.isPresent())
            return lazyOptional.<Optional<IBeyondPlayerCapability>>map(Optional::of).orElseGet(Optional::empty);
        return Optional.empty();
    }

    /**
     * When a living entity joins the dungeon level on the server, this hands out two kinds of
     * challenge to nearby players who hold none. Kill challenges flagged isOnSpawn go to players
     * within about 20 blocks whose type string matches the objective. An orc, lizardman or goblin
     * for which m_8077_() is true starts a locate challenge aimed at that exact entity for players
     * within about 40 blocks.
     */
    @SubscribeEvent
    public static void onEntitySpawn(EntityJoinLevelEvent event) {
        // Check if it's the server side before listening for events
        if (event.getLevel().m_5776_()) {
            return;
        }
        if(!event.getLevel().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY))
            return;
        if (!(event.getEntity() instanceof LivingEntity))
            return;
        List<ChallengeType> killChallengeTypes = challengeTypes.stream()
                .filter(type -> type.getCategory().equals("kill") && type.isOnSpawn())
                .toList();
        // Matching is by substring: the type's toString() must contain both halves of the
        // objective split on ':'. For trbeyond:minh_slime it needs "trbeyond" and "minh_slime"; a
        // shorter objective such as tensura:slime would also match any type string containing
        // "slime". The same split and test pick the challenge again below.
        boolean matchedKillChallenge =  killChallengeTypes.stream()
                .anyMatch(type -> event.getEntity().m_6095_().toString().contains(type.getObjective().split(":")[0]) && event.getEntity().m_6095_().toString().contains(type.getObjective().split(":")[1]));
        if(matchedKillChallenge)
            event.getLevel().m_45976_(Player.class, event.getEntity().m_20191_().m_82400_(20.0))
                .forEach(player -> getPlayerCapability(player).ifPresent(capability -> {
                    // Each player gets the first matching on-spawn type, and only while their slot
                    // is empty; a player already holding a challenge is passed over.
                    if (capability.getChallengeType() == null) {
                        ChallengeType challengeType = killChallengeTypes.stream()
                                .filter(type -> event.getEntity().m_6095_().toString().contains(type.getObjective().split(":")[0]) && event.getEntity().m_6095_().toString().contains(type.getObjective().split(":")[1]))
                                .findFirst()
                                .orElse(null);
                        // Passing false keeps the gamerule and floor checks of giveChallengeType
                        // in force for spawn offers.
                        giveChallengeType(player, challengeType, false);
                    }
                }));
        List<String> majinCandidates = List.of("tensura:orc", "tensura:lizardman", "tensura:goblin");
        // The earlier LivingEntity guard makes this test always pass; it only binds majinEntity.
        if (event.getEntity() instanceof LivingEntity majinEntity) {
            String typeId = majinEntity.m_6095_().toString();
            boolean isMajinCandidate = majinCandidates.stream().anyMatch(typeId::contains);
            if (isMajinCandidate && majinEntity.m_8077_()) {
                event.getLevel().m_45976_(Player.class, majinEntity.m_20191_().m_82400_(40.0))
                        .forEach(player -> getPlayerCapability(player).ifPresent(cap -> {
                            if (cap.getChallengeType() == null) {
                                // The objective holds the majin's m_20149_() string, which the
                                // locate branch of onEntityTick parses back with UUID.fromString
                                // and which onEntityDeath compares against the victim's UUID. The
                                // name starts with locate_majin_, which lets ChallengeRewardTick
                                // follow a finished locate with the protect challenge.
                                ChallengeType locateMajin = ChallengeType.getChallengeType("locate_majin_name", "locate",majinEntity.m_20149_(), 1, false, "tensura:silver_coin", 3, 300, false);
                                // The hint is sent only when the offer succeeded, so players
                                // refused by the floor or gamerule checks get no hint.
                                if (giveChallengeType(player, locateMajin, Component.m_237110_("trbeyond.challenge.locate_majin_name", majinEntity.m_7755_()))) {
                                    player.m_213846_(Component.m_237110_("trbeyond.challenge.locate_majin.hint", majinEntity.m_7755_())
                                            .m_130938_(s -> s.m_131148_(TextColor.m_131266_(0x00FFFF)).m_131136_(true)));
                                }
                            }
                        }));
            }
        }
    }

    /**
     * Handles dungeon deaths in independent passes: fail checks when tracked enemies die to
     * something other than a player, shrine-mob counting, then progress for a challenge held
     * either by the player who made the kill or, for a kill by a TamableAnimal, by its owner.
     * Every pass runs, so one death can fail one player's challenge and advance another's.
     */
    @SubscribeEvent
    public static void onEntityDeath(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().f_46443_)
            return;
        if(!event.getEntity().m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY))
            return;
        LivingEntity entity = event.getEntity();
        // A DUNGEON_BOSS-tagged entity not killed by a player fails the no_heal and no_resist
        // floor boss variants for every player within about 50 blocks; plain kill_floor_boss is
        // left alone. A pet's kill also lands here, because its source entity is the pet, not a
        // Player.
        if (entity.m_6095_().m_204039_(BeyondTags.DUNGEON_BOSS) && !(event.getSource().m_7639_() instanceof Player)) {
            entity.m_9236_().m_45976_(Player.class, entity.m_20191_().m_82400_(50.0))
                    .forEach(nearbyPlayer -> getPlayerCapability(nearbyPlayer).ifPresent(capability -> {
                        if (capability.getChallengeType() != null) {
                            ChallengeType challengeType = capability.getChallengeType();
                            if (challengeType.getName().contains("kill_floor_boss")
                                    && (challengeType.getName().contains("no_heal")
                                    || challengeType.getName().contains("no_resist"))) {
                                failChallenge(nearbyPlayer, challengeType);
                                nearbyPlayer.m_213846_(Component.m_237113_("Reason: The floor boss wasn't killed by you")
                                        .m_130938_(style -> style.m_131148_(TextColor.m_131266_(0xFF0000))));
                            }
                        }
                    }));
        }

        // Same rule for otherworlders, matched by substrings of the type string. This fail runs
        // before the tame branch below, so when a player's pet kills an otherworlder while that
        // player is in range, the challenge is cleared first and the owner's later credit finds no
        // challenge to count.
        if ((entity.m_6095_().toString().contains("mark_lauren")
                || entity.m_6095_().toString().contains("shinji_tanimura")
                || entity.m_6095_().toString().contains("shin_ryusei")
        ) && !(event.getSource().m_7639_() instanceof Player)) {
            entity.m_9236_().m_45976_(Player.class, entity.m_20191_().m_82400_(50.0))
                    .forEach(nearbyPlayer -> getPlayerCapability(nearbyPlayer).ifPresent(capability -> {
                        ChallengeType challengeType = capability.getChallengeType();
                        if (challengeType != null && challengeType.getName().equals("kill_otherworlders")) {
                            failChallenge(nearbyPlayer, challengeType);
                            nearbyPlayer.m_213846_(Component.m_237113_("Reason: The otherworlder wasn't killed by you")
                                    .m_130938_(style -> style.m_131148_(TextColor.m_131266_(0xFF0000))));
                        }
                    }));

        }
        // Same rule for dominators. The substring "mage" matches any type string containing those
        // letters, not only one particular mob.
        if( (entity.m_6095_().toString().contains("living_armor")
                || entity.m_6095_().toString().contains("milim_slime_scarlet")
                || entity.m_6095_().toString().contains("mage")
                || entity.m_6095_().toString().contains("skull_night")
        ) && !(event.getSource().m_7639_() instanceof Player)) {
            entity.m_9236_().m_45976_(Player.class, entity.m_20191_().m_82400_(50.0))
                    .forEach(nearbyPlayer -> getPlayerCapability(nearbyPlayer).ifPresent(capability -> {
                        ChallengeType challengeType = capability.getChallengeType();
                        if (challengeType != null && challengeType.getName().equals("kill_dominators")) {
                            failChallenge(nearbyPlayer, challengeType);
                            nearbyPlayer.m_213846_(Component.m_237113_("Reason: The dominator wasn't killed by you")
                                    .m_130938_(style -> style.m_131148_(TextColor.m_131266_(0xFF0000))));
                        }
                    }));

        }

        // Entities carrying both challengeMob and a packed shrinePos count toward their shrine
        // through mobKilled(), whoever killed them. This happens only while their f_19797_ is
        // under 2400 and the block at shrinePos is still a ShrineBlock.
        if(entity.getPersistentData().m_128441_("challengeMob") && entity.getPersistentData().m_128441_("shrinePos")) {
            BlockPos shrinePos = BlockPos.m_122022_(entity.getPersistentData().m_128454_("shrinePos"));
            if(entity.f_19797_ < 2400 && entity.m_9236_().m_8055_(shrinePos).m_60734_() instanceof ShrineBlock shrineBlock) {
                shrineBlock.mobKilled();
            }
        }

        // Progress for a kill made by a player. Each branch raises countDone by one; whether count
        // has been reached is checked later by ChallengeRewardTick, not here.
        if (event.getSource().m_7639_() instanceof Player player) {
            getPlayerCapability(player).ifPresent(capability -> {
                if (capability.getChallengeType() != null) {
                    ChallengeType challengeType = capability.getChallengeType();
                    switch (challengeType.getCategory()) {
                        case "kill" -> {
                            String entityType = event.getEntity().m_6095_().toString();
                            // For example, kill_slimes with objective tensura:slime counts any
                            // victim whose type string contains both "tensura" and "slime".
                            if (entityType.contains(challengeType.getObjective().split(":")[0]) && entityType.contains(challengeType.getObjective().split(":")[1])) {
                                // If it's an elite challenge, ignore kills of non-elite mobs
                                if(challengeType.getName().contains("elite") && !EliteMobCapability.getFrom(event.getEntity()).map(IEliteMobCapability::isElite).orElse(false)) {
                                    // A victim without EliteMobCapability counts as not elite.
                                    // Returning leaves the whole lambda, so this kill also skips
                                    // the sync at its end.
                                    return;
                                }
                                challengeType.setCountDone(challengeType.getCountDone() + 1);
                            }
                        }
                        case "special_kill" -> {
                            // kill_projectile counts when event.getSource().m_7640_() is a
                            // Projectile, kill_stunned when the killer itself carries PARALYSIS,
                            // and kill_no_weapon when both of the killer's hand stacks report
                            // m_41619_(). The challenge name decides which branch can apply.
                            if (challengeType.getName().equals("kill_projectile") && event.getSource().m_7640_() instanceof Projectile) {
                                challengeType.setCountDone(challengeType.getCountDone() + 1);
                            }
                            else if (challengeType.getName().equals("kill_stunned") && player.m_21023_(TensuraMobEffects.PARALYSIS.get())) {
                                challengeType.setCountDone(challengeType.getCountDone() + 1);
                            }
                            else if (challengeType.getName().equals("kill_no_weapon") && player.m_21205_().m_41619_() && player.m_21206_().m_41619_()) {
                                challengeType.setCountDone(challengeType.getCountDone() + 1);
                            }
                        }
                        // Only kill_otherworlders and kill_dominators advance here.
                        // one_shot_a_hundred shares the group_kill category but is counted per hit
                        // in onPlayerDamage, so its kills do nothing in this branch.
                        case "group_kill" -> {
                            String typeStr = entity.m_6095_().toString();
                            // Otherworlders
                            if ((typeStr.contains("mark_lauren") || typeStr.contains("shinji_tanimura") || typeStr.contains("shin_ryusei"))
                                    && challengeType.getName().equals("kill_otherworlders")) {
                                challengeType.setCountDone(challengeType.getCountDone() + 1);
                            }
                            // Dominators
                            if ((typeStr.contains("living_armor") || typeStr.contains("milim_slime_scarlet") || typeStr.contains("mage") || typeStr.contains("skull_night"))
                                    && challengeType.getName().equals("kill_dominators")) {
                                challengeType.setCountDone(challengeType.getCountDone() + 1);
                            }
                        }
                        // For a tame_kill challenge, any kill the player makes directly fails it.
                        // Only a tamed animal's kill of a BossBlackSpiderEntity, handled in the
                        // tame branch, advances it.
                        case "tame_kill" -> {
                            failChallenge(player, capability.getChallengeType());
                        }
                    }
                    // This runs for every category. Catalogue objectives such as tensura:slime can
                    // never equal a UUID string, so only challenges whose objective holds a UUID
                    // string, as the majin ones do, can match the victim.
                    String targetUuid = challengeType.getObjective();
                    if (targetUuid != null && !targetUuid.isEmpty()) {
                        if (event.getEntity().m_20148_().toString().equals(targetUuid)) {
                            // if majin die and player is in protect_or_kill challenge, complete it
                            if (challengeType.getName().startsWith("protect_or_kill_majin_")) {
                                // The prefix has a trailing underscore, so the catalogue's plain
                                // protect_or_kill_majin does not match; only the dynamic
                                // protect_or_kill_majin_name does. Killing the majin completes it,
                                // since countDone 1 meets its count of 1 and ChallengeRewardTick
                                // pays. The protect timer is dropped so that a later protect
                                // challenge counts afresh.
                                challengeType.setCountDone(1);
                                player.getPersistentData().m_128473_("protect_challenge_time");
                            }
                            // If majin die when the player is still in the locate challenge, fail it
                            else if (challengeType.getName().startsWith("locate_majin_")){
                                // A locate target that has already been reached makes the kill
                                // harmless. Only an unreached target fails the challenge, and
                                // protect_challenge_time is cleared first because failChallenge
                                // leaves that key to its callers.
                                if (challengeType.getCountDone() < challengeType.getCount()) {
                                    player.getPersistentData().m_128473_("protect_challenge_time");
                                    failChallenge(player, challengeType);
                                }
                            }

                        }
                    }
                    // Sync the capability after updating the count
                    BeyondPlayerCapability.sync(player);
                }
            });
        }
        else if (event.getSource().m_7639_() instanceof LivingEntity attacker && attacker instanceof TamableAnimal tame) {
            // Kills by a TamableAnimal are credited to its owner when the owner is a Player. The
            // switch mirrors the player branch, but kill_stunned and kill_no_weapon test the
            // owner's state, not the pet's. There is no tame_kill case, so a pet's kills never
            // fail a tame_kill challenge.
            LivingEntity owner = tame.m_21826_();
            if (owner instanceof Player ownerPlayer) {
                getPlayerCapability(ownerPlayer).ifPresent(capability -> {
                    if (capability.getChallengeType() != null) {
                        ChallengeType challengeType = capability.getChallengeType();
                        switch (challengeType.getCategory()) {
                            case "kill" -> {
                                String entityType = event.getEntity().m_6095_().toString();
                                if (entityType.contains(challengeType.getObjective().split(":")[0]) && entityType.contains(challengeType.getObjective().split(":")[1])) {
                                    // If it's an elite challenge, ignore kills of non-elite mobs
                                    if (challengeType.getName().contains("elite") && !EliteMobCapability.getFrom(event.getEntity()).map(IEliteMobCapability::isElite).orElse(false)) {
                                        return;
                                    }
                                    challengeType.setCountDone(challengeType.getCountDone() + 1);
                                }
                            }
                            case "special_kill" -> {
                                if (challengeType.getName().equals("kill_projectile") && event.getSource().m_7640_() instanceof Projectile) {
                                    challengeType.setCountDone(challengeType.getCountDone() + 1);
                                }
                                else if (challengeType.getName().equals("kill_stunned") && ownerPlayer.m_21023_(TensuraMobEffects.PARALYSIS.get())) {
                                    challengeType.setCountDone(challengeType.getCountDone() + 1);
                                }
                                else if (challengeType.getName().equals("kill_no_weapon") && ownerPlayer.m_21205_().m_41619_() && ownerPlayer.m_21206_().m_41619_()) {
                                    challengeType.setCountDone(challengeType.getCountDone() + 1);
                                }
                            }
                            case "group_kill" -> {
                                String typeStr = entity.m_6095_().toString();
                                // Otherworlders
                                if ((typeStr.contains("mark_lauren") || typeStr.contains("shinji_tanimura") || typeStr.contains("shin_ryusei"))
                                        && challengeType.getName().equals("kill_otherworlders")) {
                                    challengeType.setCountDone(challengeType.getCountDone() + 1);
                                }
                                // Dominators
                                if ((typeStr.contains("living_armor") || typeStr.contains("milim_slime_scarlet") || typeStr.contains("mage") || typeStr.contains("skull_night"))
                                        && challengeType.getName().equals("kill_dominators")) {
                                    challengeType.setCountDone(challengeType.getCountDone() + 1);
                                }
                            }
                        }
                        String targetUuid = challengeType.getObjective();
                        if (targetUuid != null && !targetUuid.isEmpty()) {
                            if (event.getEntity().m_20148_().toString().equals(targetUuid)) {
                                // if majin die and player is in protect_or_kill challenge, complete it
                                if (challengeType.getName().startsWith("protect_or_kill_majin_")) {
                                    challengeType.setCountDone(1);
                                    ownerPlayer.getPersistentData().m_128473_("protect_challenge_time");
                                }
                                // If majin die when the player is still in the locate challenge, fail it
                                else if (challengeType.getName().startsWith("locate_majin_")){
                                    if (challengeType.getCountDone() < challengeType.getCount()) {
                                        ownerPlayer.getPersistentData().m_128473_("protect_challenge_time");
                                        failChallenge(ownerPlayer, challengeType);
                                    }
                                }

                            }
                        }
                        // sync
                        BeyondPlayerCapability.sync(ownerPlayer);
                    }
                });
            }
            // Progress for tame_kill: a BossBlackSpiderEntity killed by a player's tame adds one
            // to any tame_kill challenge that player holds. tame_kill_boss has a count of 1, so
            // one such kill completes it.
            if(entity instanceof BossBlackSpiderEntity && tame.m_21826_() instanceof Player tamerPlayer) {
                getPlayerCapability(tamerPlayer).ifPresent(capability -> {
                    if (capability.getChallengeType() != null) {
                        ChallengeType challengeType = capability.getChallengeType();
                        if (challengeType.getCategory().equals("tame_kill")) {
                            challengeType.setCountDone(challengeType.getCountDone() + 1);
                        }
                        BeyondPlayerCapability.sync(tamerPlayer);
                    }
                });
            }
        }
    }

    /**
     * Per-tick progress for challenges that depend on state rather than events: collect checks the
     * inventory, locate watches the target majin and protect counts how long it survives. The
     * handler runs in both tick phases, except the protect timer, which counts only in END.
     */
    @SubscribeEvent
    public static void onEntityTick(TickEvent.PlayerTickEvent event) {
        // Check if it's the server side before listening for events
        if (event.player.f_19853_.m_5776_()) {
            return;
        }

        if(!event.player.m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY))
            return;

        // Check if the player has a challenge type
        getPlayerCapability(event.player).ifPresent(capability -> {
            if (capability.getChallengeType() != null) {
                ChallengeType challengeType = capability.getChallengeType();
                // Handle on_player_tick challenges based on type
                switch (challengeType.getCategory()) {
                    case "collect" -> {
                        // Check if the player has collected the required item
                        event.player.m_150109_().f_35974_.forEach(itemStack -> {
                            // One single stack must hold the full count. For collect_stone, 16
                            // cobblestone split as 10 and 6 across two slots does not complete it.
                            // Comparison uses the item's registry id against the objective id.
                            if (String.valueOf(ForgeRegistries.ITEMS.getKey(itemStack.m_41720_())).equals(challengeType.getObjective()) && itemStack.m_41613_() >= challengeType.getCount()) {
                                // Setting countDone to count, rather than adding to it, means
                                // repeated matches on later ticks change nothing until
                                // ChallengeRewardTick takes the challenge.
                                challengeType.setCountDone(challengeType.getCount());
                                BeyondPlayerCapability.sync(event.player);
                            }
                        });
                    }
                    // The objective must be a UUID string. The catalogue's locate_majin has an
                    // empty objective, so UUID.fromString throws IllegalArgumentException and the
                    // catch skips it; that entry never progresses here.
                    case "locate" -> {
                        try {
                            UUID uuid = UUID.fromString(challengeType.getObjective());
                            // The target is looked up by UUID in the player's ServerLevel. While
                            // it is found and not yet reached, the challenge fails if m_21224_()
                            // is true, and completes by setting countDone to 1 once the player is
                            // closer than 5.0 to it. After it is reached, this branch does nothing
                            // until ChallengeRewardTick pays.
                            Entity majin = ((ServerLevel)event.player.f_19853_).m_8791_(uuid);
                            if (majin instanceof LivingEntity living) {
                                if (challengeType.getCountDone() < challengeType.getCount()) {
                                    if (living.m_21224_()) {
                                        failChallenge(event.player, challengeType);
                                        break;
                                    }
                                    if (event.player.m_20270_(living) < 5.0F) {
                                        challengeType.setCountDone(1);
                                        BeyondPlayerCapability.sync(event.player);
                                    }
                                }
                                break;
                            } else {
                                // When the lookup yields nothing that is a LivingEntity, the
                                // target is treated as gone and an unreached challenge fails,
                                // whatever the reason it could not be found.
                                if (challengeType.getCountDone() < challengeType.getCount()) {
                                    failChallenge(event.player, challengeType); // Majin not found
                                }
                                break;
                            }
                        } catch (IllegalArgumentException e){
                            break;
                        }
                    }

                    // Uses the same lookup as locate. A missing target, or one for which
                    // m_21224_() is true, fails an uncompleted protect challenge after
                    // protect_challenge_time is cleared, because failChallenge does not touch that
                    // key.
                    case "protect" -> {
                        try {
                            UUID uuid = UUID.fromString(challengeType.getObjective());
                            Entity majin = ((ServerLevel)event.player.f_19853_).m_8791_(uuid);
                            if (!(majin instanceof LivingEntity living )) {
                                if (challengeType.getCountDone() < challengeType.getCount()) {
                                    event.player.getPersistentData().m_128473_("protect_challenge_time");
                                    failChallenge(event.player, challengeType); // Majin not found
                                }
                                break;
                            }
                            if (challengeType.getCountDone() < challengeType.getCount()) {
                                if (living.m_21224_()) {
                                    event.player.getPersistentData().m_128473_("protect_challenge_time");
                                    failChallenge(event.player, challengeType);
                                    break;
                                }
                                // Counts one step every 20 ticks, only in END. Each step adds one
                                // to protect_challenge_time; when it reaches 30, countDone becomes
                                // 1 and the key is dropped, so the next protect challenge counts
                                // from the start.
                                if (event.phase == TickEvent.Phase.END && event.player.f_19797_ % 20 == 0) {
                                    int timer = event.player.getPersistentData().m_128451_("protect_challenge_time");
                                    timer++;
                                    event.player.getPersistentData().m_128405_("protect_challenge_time", timer);
                                    if (timer >= 30) {
                                        challengeType.setCountDone(1);
                                        event.player.getPersistentData().m_128473_("protect_challenge_time");
                                        BeyondPlayerCapability.sync(event.player);
                                    }
                                }
                            }
                        } catch (IllegalArgumentException e) {
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Settles finished challenges. Once countDone reaches count it gives the reward items, clears
     * the challenge, syncs and announces. It runs on every dungeon tick in both phases, so a
     * completion set by any other handler is paid on this handler's next run.
     */
    @SubscribeEvent
    public static void ChallengeRewardTick(TickEvent.PlayerTickEvent event) {
        // Check if it's the server side before listening for events
        if (event.player.f_19853_.m_5776_()) {
            return;
        }

        if(!event.player.m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY))
            return;

        // Check if the player has a challenge type
        getPlayerCapability(event.player).ifPresent(capability -> {
            if (capability.getChallengeType() != null) {
                ChallengeType challengeType = capability.getChallengeType();
                // Check if the challenge is completed
                if (challengeType.getCountDone() >= challengeType.getCount()) {
                    // Reward the player
                    ItemStack reward = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(challengeType.getReward())), challengeType.getRewardAmount());
                    // When m_36054_ reports false for the reward stack, the stack is spawned as an
                    // ItemEntity at the player's coordinates instead.
                    if (!event.player.m_150109_().m_36054_(reward)) {
                        // If the inventory is full, drop the reward item at the player's feet
                        event.player.f_19853_.m_7967_(new ItemEntity(event.player.f_19853_,
                                event.player.m_20185_(), event.player.m_20186_(), event.player.m_20189_(), reward));
                    }
                    // Remove the challenge type from the player's capability
                    capability.setChallengeType(null);
                    BeyondPlayerCapability.sync(event.player);
                    event.player.m_213846_(Component.m_237110_("trbeyond.challenge.complete_challenge", Component.m_237115_("trbeyond.challenge." + challengeType.getName())).m_130938_((style) -> style.m_131148_(TextColor.m_131266_(0x00FF00)).m_131136_(true)));
                    if(challengeType.getReward() != "minecraft:air")
                        event.player.m_213846_(Component.m_237110_("trbeyond.challenge.reward", getItemDisplayName(challengeType.getReward()), challengeType.getRewardAmount()).m_130938_((style) -> style.m_131148_(TextColor.m_131266_(0x00FF00)).m_131136_(true)));
                    //remove timer from player
                    if (event.player.getPersistentData().m_128441_("challenge_time")) {
                        // Clearing challenge_time lets the next timed challenge start from 1 in
                        // ChallengeTimer. dont_take_damage depends on this, because its success
                        // path in ChallengeTimer leaves the key in place.
                        event.player.getPersistentData().m_128473_("challenge_time");
                    }
                    // A finished locate_majin_ challenge chains into protect_or_kill_majin_name on
                    // the same UUID. The slot was cleared just above, so the customName overload
                    // can store it, and it then ends through the protect timer in onEntityTick or
                    // through the majin's death. If the entity can no longer be found, a warning
                    // is logged and no follow-up is given.
                    if (challengeType.getName().startsWith("locate_majin_")) {
                        Entity entity =SkillHelper.getEntityFromUUID((ServerLevel) event.player.f_19853_, UUID.fromString(challengeType.getObjective()));
                        if (entity == null) {
                            TRBeyond.getLogger().warn("Failed to find Majin entity with UUID: {} for challenge completion.", challengeType.getObjective());
                            return;
                        }
                        ChallengeType next = ChallengeType.getChallengeType("protect_or_kill_majin_name", "protect", challengeType.getObjective(), 1, false, "tensura:silver_coin", 3, 0, false);
                        giveChallengeType(event.player, next, Component.m_237110_("trbeyond.challenge.protect_or_kill_majin_name", entity.m_7755_()));
                    }
                }
            }
        });
    }

    /**
     * Offers elite kill challenges. Every 100 ticks in the dungeon it scans living entities in a
     * box around the player grown by 20, 6 and 20 for elites. A held challenge with elite in its
     * name fails when no elite remains there. hasElite is a one-element array because the lambdas
     * cannot assign a local variable.
     */
    @SubscribeEvent
    public static void nearEliteChallenge(TickEvent.PlayerTickEvent event) {
        // Check if it's the server side before listening for events
        if (event.player.f_19853_.m_5776_() || challengesDisabled(event.player.f_19853_))
            return;
        if(!event.player.m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY))
            return;
        // Check if the player is near any elite mob and apply a challenge
        Player player = event.player;
        // Change detection check to every 100 ticks to ensure small changes are detected
        if (player.f_19797_ % 100 != 0) return;
        boolean[] hasElite = {false};
        // All kill entries are gathered here, not only isOnSpawn ones; only those whose name
        // contains elite can match below.
        List<ChallengeType> killChallengeTypes = challengeTypes.stream()
                .filter(type -> type.getCategory().equals("kill"))
                .toList();
        player.f_19853_.m_45976_(LivingEntity.class, player.m_20191_().m_82377_(20.0, 6.0, 20.0))
                .forEach(entity -> {
                    if (entity == null || entity.m_21224_())
                        return;
                    // An entity without EliteMobCapability is treated as not elite. Entities for
                    // which m_21224_() is true were skipped just above.
                    if (EliteMobCapability.getFrom(entity).map(IEliteMobCapability::isElite).orElse(false)) {
                        getPlayerCapability(player).ifPresent(capability -> {
                            // Check if the player already has a challenge type
                            if (capability.getChallengeType() == null) {
                                // Check if any challenge matches any part of the entity's type and has elite in the name
                                if (killChallengeTypes.stream().anyMatch(type -> type.getName().contains("elite") && type.getObjective().contains(entity.m_6095_().toString().substring(entity.m_6095_().toString().indexOf('.') + 1).substring(entity.m_6095_().toString().substring(entity.m_6095_().toString().indexOf('.') + 1).indexOf('.') + 1)) && type.getObjective().contains(entity.m_6095_().toString().substring(entity.m_6095_().toString().indexOf('.') + 1).substring(0, entity.m_6095_().toString().substring(entity.m_6095_().toString().indexOf('.') + 1).indexOf('.'))))) {
                                    // The type string is cut around its dots. For
                                    // entity.tensura.horned_rabbit, the text after the first dot
                                    // is tensura.horned_rabbit; the anyMatch test wants an elite
                                    // entry whose objective contains both horned_rabbit and
                                    // tensura, here kill_elite_horned_rabbit. This filter applies
                                    // a stricter form, tensura:horned_rabbit plus split("\\.")[2];
                                    // if nothing passes it, null goes to giveChallengeType, which
                                    // returns false.
                                    ChallengeType existingChallenge = killChallengeTypes.stream()
                                        .filter(type -> type.getName().contains("elite") && type.getObjective().contains(entity.m_6095_().toString().substring(entity.m_6095_().toString().indexOf('.') + 1).replace(".", ":")) && type.getObjective().contains(entity.m_6095_().toString().split("\\.")[2]))
                                        .findFirst()
                                        .orElse(null);
                                    giveChallengeType(player, existingChallenge, false);
                                    return;
                                } else {
                                    // Otherwise a one-off kill_elite challenge is built whose
                                    // objective is the namespace:path form, e.g.
                                    // tensura:horned_rabbit, with a count of 1.
                                    String entityName = entity.m_6095_().toString().substring(entity.m_6095_().toString().indexOf('.') + 1).replace(".", ":");
                                    ChallengeType challengeType = ChallengeType.getChallengeType("kill_elite", "kill", entityName, 1, false, "tensura:gold_coin", 1, 0, false);
                                    giveChallengeType(player, challengeType, false);
                                }
                            }
                            // This line runs only after the capability check for an elite. The
                            // catalogue branch returns before reaching it, so only the
                            // dynamic-offer path and players who already hold a challenge mark
                            // hasElite.
                            hasElite[0] = true;
                        });
                    }
                });
        // With no marked elite in the box, a held challenge whose name contains elite fails,
        // whether it is the dynamic kill_elite or a catalogue entry.
        if (!hasElite[0]) {
            getPlayerCapability(player).ifPresent(capability -> {
                if (capability.getChallengeType() != null) {
                    ChallengeType challengeType = capability.getChallengeType();
                    if (challengeType.getName().contains("elite")) {
                        failChallenge(player, challengeType);
                    }
                }
            });

        }
    }

    /**
     * Offers special floor boss challenges. In START, every 100 ticks, when a
     * trbeyond:boss_black_spider is within 50 blocks and the player holds nothing, it rolls a 25
     * percent chance and then tries the four special variants in shuffled order, skipping any that
     * have a cooldown key. It has no dungeon-level check of its own.
     */
    @SubscribeEvent
    public static void nearFloorBossChallenge(TickEvent.PlayerTickEvent event) {
        // Only run on the server side, in the START phase
        if (event.phase != TickEvent.Phase.START || event.player.f_19853_.m_5776_() || challengesDisabled(event.player.f_19853_))
            return;
        // Only check every 100 ticks
        if (event.player.f_19797_ % 100 != 0) return;
        // Look for floor boss ids around the player in a radius
        double radius = 50.0;
        List<LivingEntity> bosses = event.player.f_19853_.m_6443_(LivingEntity.class, event.player.m_20191_().m_82377_(radius, 0.0, radius),
                entity -> {
                    // Matches the exact registry id, unlike the substring tests used elsewhere in
                    // this class.
                    ResourceLocation entityId = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
                    return entityId != null && entityId.toString().equals("trbeyond:boss_black_spider");
                });
        boolean foundBoss = !bosses.isEmpty();
        if (foundBoss) {
            getPlayerCapability(event.player).ifPresent(capability -> {
                if (capability.getChallengeType() == null) {
                    // If the player is near a boss, we can apply a challenge type
                    List<ChallengeType> bossChallengeTypes = challengeTypes.stream()
                            .filter(type -> type.getObjective().equals("trbeyond:boss_black_spider"))
                            .toList();
                    if (!bossChallengeTypes.isEmpty()) {
                        // dayLength is stored as the value of each <name>_cooldown key. In this
                        // class only the key's presence is tested; nothing here lowers or removes
                        // it.
                        int dayLength = 86400;
                        // Random chance to apply a special challenge
                        int chance = getRandomInRange(1,100);
                        // getRandomInRange(1, 100) yields 1 to 100, so 25 of the 100 values pass,
                        // a one in four chance per check.
                        if (chance <= 25) {
                            // Randomize special challenge order
                            String[] specialChallenges = {
                                    "kill_floor_boss_no_heal",
                                    "kill_floor_boss_no_resist",
                                    "kill_floor_boss_no_heal_no_resist",
                                    "tame_kill_boss"
                            };
                            // Fisher-Yates shuffle
                            for (int i = specialChallenges.length - 1; i > 0; i--) {
                                // getRandomInRange(0, i) can return i itself, as this shuffle
                                // requires, so each of the 24 orders can come out equally often.
                                int j = getRandomInRange(0, i);
                                String temp = specialChallenges[i];
                                specialChallenges[i] = specialChallenges[j];
                                specialChallenges[j] = temp;
                            }

                            for (String challengeKey : specialChallenges) {
                                String cooldownKey = challengeKey + "_cooldown";
                                // Check if player is on cooldown for this challenge
                                boolean onCooldown = event.player.getPersistentData().m_128441_(cooldownKey);
                                if (onCooldown)
                                    continue;
                                // Try to find the challenge type (special handling for combined challenge)
                                ChallengeType specialChallenge;
                                // The combined variant is built on the spot, and the other three
                                // names are all in bossChallengeTypes. So specialChallenge is
                                // found for every key, and the first key off cooldown is the one
                                // offered.
                                if (challengeKey.equals("kill_floor_boss_no_heal_no_resist")) {
                                    // This is the combined challenge type, created dynamically
                                    specialChallenge = new ChallengeType("kill_floor_boss_no_heal_no_resist", "kill", "trbeyond:boss_black_spider", 1, false, "tensura:gold_coin", 5, 960, false);
                                } else {
                                    // Find the challenge type by name from the predefined list
                                    specialChallenge = bossChallengeTypes.stream()
                                            .filter(type -> type.getName().equals(challengeKey))
                                            .findFirst()
                                            .orElse(null);
                                }
                                if (specialChallenge != null) {
                                    // The cooldown is written and the loop ends even when
                                    // giveChallengeType refuses, for example on floor 1 or through
                                    // the resist check, so a refused variant still waits out its
                                    // cooldown.
                                    giveChallengeType(event.player, specialChallenge, false);
                                    event.player.getPersistentData().m_128405_(cooldownKey, dayLength);
                                    if (challengeKey.equals("kill_floor_boss_no_heal_no_resist")) {
                                        event.player.m_213846_(Component.m_237113_("Special Challenge: Defeat the floor boss without healing or resistance!").m_130938_((style) -> style.m_131148_(TextColor.m_131266_(0xFFAA00)).m_131136_(true)));
                                    }
                                    // Only give one special challenge per check
                                    return;
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Random challenge roller. At END, on ticks where f_19797_ is a multiple of 1200, a dungeon
     * player holding nothing first works down challenge_cooldown, then raises challenge_chance and
     * rolls against it. A passed roll picks a random isRandom catalogue entry.
     */
    @SubscribeEvent
    public static void randomChallenge(TickEvent.PlayerTickEvent event) {
        // Check if it's the server side before listening for events
        if (event.player.f_19853_.m_5776_() || challengesDisabled(event.player.f_19853_))
            return;
        if(!event.player.f_19853_.m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY))
            return;
        if(event.phase == TickEvent.Phase.END && event.player.f_19797_ % 1200 == 0) {
            Player player = event.player;
            getPlayerCapability(player).ifPresent(capability -> {
                // Check if the player already has a challenge type
                if (capability.getChallengeType() != null) {
                    return; // If the player already has a challenge, do nothing
                }
                // first, check for a cooldown on the player before giving a challenge
                if (player.getPersistentData().m_128441_("challenge_cooldown")) {
                    // Cooldown trace: after a challenge is handed out the key holds 15. Each check
                    // while the player holds nothing lowers it by one and stops, so 15 checks are
                    // skipped; the 16th finds 0, removes the key and goes on to roll. Checks while
                    // a challenge is held return earlier and do not lower it.
                    int cooldown = player.getPersistentData().m_128451_("challenge_cooldown");
                    if (cooldown > 0) {
                        player.getPersistentData().m_128405_("challenge_cooldown", cooldown - 1);
                        return; // Skip if cooldown is active
                    } else {
                        player.getPersistentData().m_128473_("challenge_cooldown");
                    }
                }
                // Chance trace: the first check without the key stores 1; later checks store 2, 3
                // and so on up to 20, then 22, 24 up to 100. That is 19 steps of one and 40 steps
                // of two, so the 60th check in a row stores 100 and gives a challenge without a
                // roll.
                if (player.getPersistentData().m_128441_("challenge_chance")) {
                    // Raise the chance by 1 below 20 and by 2 from 20 on, until it reaches 100
                    int chance = player.getPersistentData().m_128451_("challenge_chance");
                    if (chance < 100) {
                        if (chance < 20) {
                            chance += 1;
                        } else {
                            chance += 2;
                        }
                        player.getPersistentData().m_128405_("challenge_chance", chance);
                    }
                } else {
                    // If the player doesn't have a chance key, initialize it to 1
                    player.getPersistentData().m_128405_("challenge_chance", 1);
                }
                // check if chance < 100, and if so, roll for a challenge
                int chance = player.getPersistentData().m_128451_("challenge_chance");
                // A roll of 1 to 100 passes when it is at most chance; at a chance of 20, 20 of
                // the 100 rolls pass.
                if (chance < 100) {
                    // Roll for a challenge
                    if (getRandomInRange(1, 100) > chance) {
                        return; // If the roll fails, do nothing
                    }
                }
                // Once past the roll the chance key is dropped, even if the selection below then
                // gives nothing, as happens on the floor check, and the build-up restarts from 1.
                player.getPersistentData().m_128473_("challenge_chance");// only resets if player has no challenge, and meets challenge chance
                // otherwise, give a random challenge
                if (capability.getChallengeType() == null) {
                    // Randomly select a challenge type from the random challenges
                    List<ChallengeType> randomChallenges = challengeTypes.stream()
                            .filter(ChallengeType::isRandom)
                            .toList();
                    // Uniform pick over the isRandom entries; Math.random() stays below 1, so the
                    // index stays below size().
                    ChallengeType selected = randomChallenges.get((int)(Math.random() * randomChallenges.size()));
                    // locate_majin is not handed out as stored. Instead an orc, lizardman or
                    // goblin is spawned near the player with a name drawn from a pool, and a
                    // dynamic locate challenge aimed at that entity is offered.
                    if ("locate_majin".equals(selected.getName())) {
                        ServerLevel level = (ServerLevel) player.f_19853_;
                        List<String> majinEntities = List.of("tensura:orc", "tensura:lizardman", "tensura:goblin");
                        List<String> goblinNames = List.of("Gobrin", "Gobuya", "Gobsha", "Gobnari", "Gobbiko", "Gobmori", "Gobzai", "Gobrinchi", "Gobufu", "Gobtoki");
                        List<String> orcNames = List.of("Geldar", "Brakto", "Dorgel", "Makrid", "Grudon", "Vorgul", "Kelbar", "Rendor", "Beldrak", "Orgram");
                        List<String> dragonewtNames = List.of("Saryon", "Vaskir", "Drakoru", "Zarenth", "Kurasyl", "Thalvik", "Ryugar", "Myzoth", "Dravak", "Ozarien");
                        // Add Tensura names
                        List<String> tensuraNames = List.of("Miyaka", "Renjou", "Teshka", "Okamaru", "Zegrah", "Hinoro", "Kaelvi", "Nadeka", "Retsu", "Valmere");
                        String entityId = majinEntities.get(getRandomInRange(0, majinEntities.size() - 1));
                        List<String> namePool = new ArrayList<>();
                        // lizardman, the only id without goblin or orc in it, gets the dragonewt
                        // names. Every pool then gets the same ten extra names, so each draw is
                        // from 20.
                        if (entityId.contains("goblin")) {
                            namePool.addAll(goblinNames);
                        } else if (entityId.contains("orc")) {
                            namePool.addAll(orcNames);
                        } else {
                            namePool.addAll(dragonewtNames);
                        }
                        // Add Tensura names to every fantasy group
                        namePool.addAll(tensuraNames);
                        String name = namePool.get(getRandomInRange(0, namePool.size() - 1));
                        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(entityId));
                        if (type != null) {
                            Entity spawned = type.m_20615_(level);
                            if (spawned instanceof LivingEntity majin) {
                                double spawnX = player.m_20185_(), spawnZ = player.m_20189_(), spawnY = player.m_20186_();
                                boolean foundPos = false;
                                // Up to 20 tries at a random angle and a distance of 5 to 30
                                // blocks, all at the player's Y. A try is kept when the block
                                // checks pass and m_45786_(majin) accepts the placed mob; if no
                                // try is kept, spawnX and spawnZ stay at the player's position.
                                for (int attempt = 0; attempt < 20 && !foundPos; attempt++) {
                                    double angle = Math.random() * 2 * Math.PI;
                                    double distance = 5 + Math.random() * 25; // 5 to 30 blocks away
                                    double candidateX = player.m_20185_() + Math.cos(angle) * distance;
                                    double candidateZ = player.m_20189_() + Math.sin(angle) * distance;
                                    // Get the block position at player's Y
                                    BlockPos pos = new BlockPos((int)Math.floor(candidateX), (int)Math.floor(spawnY), (int)Math.floor(candidateZ));
                                    // Check block is air and the block below is not
                                    if (level.m_46859_(pos) && !level.m_46859_(pos.m_7495_())) {
                                        // Try placing the mob here and check for collision
                                        majin.m_7678_(candidateX + 0.5, spawnY, candidateZ + 0.5, majin.m_146908_(), majin.m_146909_());
                                        if (level.m_45786_(majin)) {
                                            spawnX = candidateX;
                                            spawnZ = candidateZ;
                                            foundPos = true;
                                        }
                                    }
                                }
                                // Spawn at found position or player's position as fallback
                                majin.m_7678_(spawnX + 0.5, spawnY, spawnZ + 0.5, majin.m_146908_(), majin.m_146909_());
                                majin.m_6593_(Component.m_237113_(name));
                                majin.m_20340_(true);
                                if (majin instanceof Mob mob) {
                                    mob.m_21530_();
                                }
                                level.m_7967_(majin);
                                // Give player the challenge with the Majin's UUID as the objective
                                ChallengeType dynamic = ChallengeType.getChallengeType("locate_majin_name" + String.valueOf(majin.m_7755_()), "locate", majin.m_20149_(), 1, false, "tensura:silver_coin", 3, 300, false);
                                // The name is locate_majin_name followed by String.valueOf of the
                                // majin's m_7755_(), so it keeps the locate_majin_ prefix that
                                // ChallengeRewardTick uses to chain the protect challenge. The
                                // objective is the majin's m_20149_() string.
                                if (giveChallengeType(player, dynamic, Component.m_237110_("trbeyond.challenge.locate_majin_name", majin.m_7755_()))) {
                                    player.m_213846_(Component.m_237110_("trbeyond.challenge.locate_majin.hint", majin.m_7755_())
                                            .m_130938_(s -> s.m_131148_(TextColor.m_131266_(0x00FFFF)).m_131136_(true))
                                    );
                                }
                            }
                        }
                    } else {
                        // Floor boss challenges are only given on floors 2-5
                        if (selected.getName().contains("floor_boss") && (
                                !player.getPersistentData().m_128441_("floor") ||
                                player.getPersistentData().m_128451_("floor") < 2 || player.getPersistentData().m_128451_("floor") > 5
                        )) {
                            // Floor boss entries are given only when the floor key is present and
                            // between 2 and 5. Otherwise the method returns before the cooldown is
                            // set, and since the chance key is already cleared, the next check
                            // starts the build-up again at 1 with no cooldown.
                            return;
                        }
                        // Whether or not this call accepts, challenge_cooldown is then set to 15.
                        // The same happens on the majin path when the type lookup or the spawn
                        // produced nothing.
                        giveChallengeType(player, selected, false);
                    }
                    // Set a cooldown of 15 on each subsequent time a random challenge is given
                    player.getPersistentData().m_128405_("challenge_cooldown", 15); // 15 minutes cooldown
                }
            });
        }
    }

    /**
     * Runs the challenge_time clock: at END, every 20 ticks, for a dungeon player whose challenge
     * has getTimeLimit() above 0. The first step stores 1 and each later step adds one. Once the
     * value exceeds the limit the challenge fails, except dont_take_damage, for which outlasting
     * the limit is success. With a limit of 60, the step that stores 61 ends it.
     */
    @SubscribeEvent
    public static void ChallengeTimer(TickEvent.PlayerTickEvent event) {
        // Only run once per tick, in the END phase
        if (event.phase == TickEvent.Phase.START)
            return;
        // Check if it's the server side before listening for events
        if (event.player.f_19853_.m_5776_()) {
            return;
        }
        Player player = event.player;
        if(!event.player.m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY))
            return;
        getPlayerCapability(player).ifPresent(capability -> {
            // if the player has a challenge type, use a timer to either set or check if the challenge has timed out
            if (capability.getChallengeType() != null) {
                ChallengeType challengeType = capability.getChallengeType();
                if (challengeType.getTimeLimit() > 0) {
                    // every 20 ticks, increase the challenge timer by 1. if it exceeeds the time limit, fail the challenge.
                    if (player.f_19797_ % 20 == 0) {
                        if (player.getPersistentData().m_128441_("challenge_time")) {
                            int timer = player.getPersistentData().m_128451_("challenge_time");
                            timer++;
                            player.getPersistentData().m_128405_("challenge_time", timer);
                            if (timer > challengeType.getTimeLimit()) {
                                // dont_take_damage succeeds by surviving: countDone jumps to
                                // count, and ChallengeRewardTick pays on its next run and clears
                                // challenge_time. Any damage taken before then fails it through
                                // onPlayerDamage.
                                if(challengeType.getName().equals("dont_take_damage")) {
                                    challengeType.setCountDone(challengeType.getCount());
                                    return;
                                }
                                player.getPersistentData().m_128473_("challenge_time");
                                failChallenge(player, challengeType);
                            }
                        } else {
                            // If the player doesn't have a timer, initialize it to 1
                            player.getPersistentData().m_128405_("challenge_time", 1);
                        }
                    }
                }
            }
        });
    }

    /**
     * Two independent checks on one hurt event: a hurt player holding dont_take_damage fails it,
     * and a player dealing the damage while holding one_shot_a_hundred gains a count. The early
     * returns inside the first block leave the whole method, so they also skip the second check
     * for that event.
     */
    @SubscribeEvent
    public static void onPlayerDamage(LivingHurtEvent event) {
        if (event.getEntity() instanceof Player hurtPlayer) {
            if (hurtPlayer.f_19853_.m_5776_() || challengesDisabled(hurtPlayer.f_19853_))
                return;
            if (!(hurtPlayer.m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)))
                return;
            // Handle player damage challenges
            getPlayerCapability(hurtPlayer).ifPresent(capability -> {
                if (capability.getChallengeType() != null) {
                    ChallengeType challengeType = capability.getChallengeType();
                    // If the challenge is to not take damage, fail the challenge
                    if (challengeType.getName().equals("dont_take_damage")) {
                        // Any hurt event fails it, whatever its amount.
                        failChallenge(hurtPlayer, challengeType);
                    }
                }
            });
        }
        if (event.getSource().m_7639_() instanceof Player attackerPlayer) {
            if (attackerPlayer.f_19853_.m_5776_() || challengesDisabled(attackerPlayer.f_19853_))
                return;
            if (!(attackerPlayer.m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)))
                return;
            // Handle player damage dealt challenges
            getPlayerCapability(attackerPlayer).ifPresent(capability -> {
                if (capability.getChallengeType() != null) {
                    ChallengeType challengeType = capability.getChallengeType();
                    // One shot a hundred challenge
                    if (challengeType.getName().equals("one_shot_a_hundred")) {
                        LivingEntity target = event.getEntity();
                        // Counts hits, not kills. A hit whose amount is at least the target's
                        // m_21233_() adds one, so 20 damage against a target whose value there is
                        // 20 counts. The catalogue count is 100 such hits.
                        if (event.getAmount() >= target.m_21233_()) {
                            challengeType.setCountDone(challengeType.getCountDone() + 1);
                        }
                    }
                }
            });
        }
    }

    /**
     * Syncs the capability on every END tick in the dungeon, whether or not a challenge is held.
     * For timed challenges it also copies challenge_time into the challenge through setTime.
     */
    @SubscribeEvent
    public static void syncChallenge(TickEvent.PlayerTickEvent event) {
        // Only run once per tick, in the END phase
        if (event.phase == TickEvent.Phase.START)
            return;
        // Check if it's the server side before listening for events
        if (event.player.f_19853_.m_5776_()) {
            return;
        }
        Player player = event.player;
        // Check if the player is in the correct dimension
        if (!(player.m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)))
            return;
        getPlayerCapability(player).ifPresent(capability -> {
            // if the player has a challenge type, sync it
            BeyondPlayerCapability.sync(player);
            if (capability.getChallengeType() != null) {
                // Check if the challenge has a time limit
                ChallengeType challengeType = capability.getChallengeType();
                if (challengeType.getTimeLimit() > 0) {
                    // Check if the player has a timer set
                    if (player.getPersistentData().m_128441_("challenge_time")) {
                        // Set the challenge time based on the player's timer
                        capability.getChallengeType().setTime(player.getPersistentData().m_128451_("challenge_time"));
                    }
                }
            }
        });
    }

    /**
     * Reacts to effects added to a dungeon player on the server. A PARALYSIS effect on a player
     * with no challenge rolls for kill_stunned. A SELF_REGENERATION or INSTANT_REGENERATION effect
     * fails kill_floor_boss_no_heal and the combined no_heal_no_resist variant. There is no
     * gamerule check here, but the offer still goes through the one in giveChallengeType.
     */
    @SubscribeEvent
    public static void onEffectApplied(MobEffectEvent.Added event) {
        if (event.getEntity() instanceof Player player) {
            if (player.f_19853_.m_5776_())
                return;
            if (!(player.m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)))
                return;
            // Check if the effect is paralysis (stun)
            if (event.getEffectInstance().m_19544_() == TensuraMobEffects.PARALYSIS.get()) {
                getPlayerCapability(player).ifPresent(capability -> {
                    if (capability.getChallengeType() == null) {
                        // 1% chance
                        int chance = getRandomInRange(1, 100);
                        // getRandomInRange(1, 100) yields 1 to 100, so only a roll of 1 passes, a
                        // 1 in 100 chance.
                        if (chance <= 1) {
                            // Find the kill_stunned challenge
                            challengeTypes.stream()
                                .filter(type -> type.getName().equals("kill_stunned"))
                                .findFirst()
                                .ifPresent(stunChallenge -> {
                                    giveChallengeType(player, stunChallenge, false);
                                });
                        }
                    }
                });
            }
            // Check for regeneration effects
            else if (event.getEffectInstance().m_19544_() == TensuraMobEffects.SELF_REGENERATION.get() ||
                     event.getEffectInstance().m_19544_() == TensuraMobEffects.INSTANT_REGENERATION.get()) {
                getPlayerCapability(player).ifPresent(capability -> {
                    if (capability.getChallengeType() != null) {
                        ChallengeType challengeType = capability.getChallengeType();
                        if (challengeType.getName().equals("kill_floor_boss_no_heal") ||
                            challengeType.getName().equals("kill_floor_boss_no_heal_no_resist")) {
                            failChallenge(player, challengeType);
                        }
                    }
                });
            }
        }
    }

    /**
     * Fails the no_resist floor boss challenges when any ResistSkill is toggled on. It clears the
     * challenge directly instead of through failChallenge, doing the same steps in a different
     * order, and its message passes the raw name string rather than the translated challenge name.
     * There is no side or dimension check here.
     */
    @SubscribeEvent
    public static void onSkillToggleEvent(SkillToggleEvent event) {
        Player player = event.getEntity();
        if (challengesDisabled(player.f_19853_))
            return;
        if ((event.getSkillInstance().getSkill() instanceof ResistSkill) && event.isToggleOn()) {
            getPlayerCapability(player).ifPresent(capability -> {
                if (capability.getChallengeType() != null) {
                    ChallengeType challengeType = capability.getChallengeType();
                    if (challengeType.getName().equals("kill_floor_boss_no_resist") || challengeType.getName().equals("kill_floor_boss_no_heal_no_resist")) {
                        // Cancel the challenge when he uses a resist skill
                        capability.setChallengeType(null);
                        player.getPersistentData().m_128473_("challenge_time");
                        // Sync the capability to the player
                        BeyondPlayerCapability.sync(player);
                        player.m_213846_(Component.m_237110_("trbeyond.challenge.fail_challenge", challengeType.getName()).m_130938_((style) -> style.m_131148_(TextColor.m_131266_(0xFF0000)).m_131136_(true)));
                    }
                }
            });
        }
    }

    /**
     * Shrine outcomes on death. The shrine's blockPos key is unpacked, and that position must
     * still hold a ShrineBlock. A ShrineEntity whose challenge key is Protect the Shrine fails the
     * shrine; one whose challengeMob is Destroy the Shrine completes it. Any other entity whose
     * challengeMob is Defeat the Boss completes its shrine. The stored player key must be a UUID
     * string, since UUID.fromString throws otherwise.
     */
    @SubscribeEvent
    public static void onShrineEntityDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof ShrineEntity shrine) {
            // call the shrine block's fail challenge method
            BlockPos pos = BlockPos.m_122022_(shrine.getPersistentData().m_128454_("blockPos"));
            if (shrine.m_9236_().m_8055_(pos).m_60734_() instanceof ShrineBlock shrineBlock) {
                if (shrine.getPersistentData().m_128461_("challenge").equals("Protect the Shrine")) {
                    shrineBlock.failChallenge(shrine.m_9236_(), pos, shrine.m_9236_().m_46003_(UUID.fromString(shrine.getPersistentData().m_128461_("player"))));
                }
                // If destroy shrine challenge
                else if (shrine.getPersistentData().m_128461_("challengeMob").equals("Destroy the Shrine")) {
                    shrineBlock.completeChallenge(shrine.m_9236_().m_8055_(pos), shrine.m_9236_(), pos, shrine.m_9236_().m_46003_(UUID.fromString(shrine.getPersistentData().m_128461_("player"))), true, true);
                }
            }
        }
        // If boss
        else if(event.getEntity().getPersistentData().m_128461_("challengeMob").equals("Defeat the Boss")) {
            BlockPos pos = BlockPos.m_122022_(event.getEntity().getPersistentData().m_128454_("blockPos"));
            if (event.getEntity().m_9236_().m_8055_(pos).m_60734_() instanceof ShrineBlock shrineBlock) {
                shrineBlock.completeChallenge(event.getEntity().m_9236_().m_8055_(pos), event.getEntity().m_9236_(), pos, event.getEntity().m_9236_().m_46003_(UUID.fromString(event.getEntity().getPersistentData().m_128461_("player"))), true, true);
            }
        }
    }

    /**
     * During a Protect the Shrine challenge, only entities whose challengeMob is Protect the
     * Shrine may hurt the ShrineEntity. Damage from players, from other living entities and from
     * sources whose m_7639_() is not a LivingEntity is cancelled.
     */
    @SubscribeEvent
    public static void onShrineEntityDamage(LivingHurtEvent event) {
        if (event.getEntity() instanceof ShrineEntity shrine) {
            if (shrine.getPersistentData().m_128461_("challenge").equals("Protect the Shrine")) {
                if (event.getSource().m_7639_() instanceof Player) {
                    // Cancel the event if a player damages the shrine entity in a protect shrine challenge
                    event.setCanceled(true);
                }
                else if (event.getSource().m_7639_() instanceof LivingEntity living) {
                    if (!living.getPersistentData().m_128461_("challengeMob").equals("Protect the Shrine")) {
                        // Cancel the event if a mob that is not part of the protect shrine challenge tries to damage the shrine entity
                        event.setCanceled(true);
                    }
                }
                else {
                    event.setCanceled(true);
                }
            }
        }
    }


    // Shrine Challenge Effects
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Random hazards during shrine challenges. Every 200 ticks at END, a player whose
        // challenge category contains shrine has a 5 in 100 chance to be hit, with the form of the
        // hit chosen by the shrineTier key. No catalogue entry in this class has such a category,
        // and there is no dimension check.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.f_19853_.m_5776_()) return;
        Player player = event.player;
        if (player.f_19797_ % 200 != 0) return; // Only run every 10 seconds (200 ticks)
        getPlayerCapability(player).ifPresent(capability -> {
            if (capability.getChallengeType() != null) {
                ChallengeType challengeType = capability.getChallengeType();
                if(challengeType.getCategory().contains("shrine")) {
                    int chance = getRandomInRange(1, 100);
                    if (chance <= 5 && player.getPersistentData().m_128441_("shrineTier")) {
                        String shrineTier = player.getPersistentData().m_128461_("shrineTier");
                        if (shrineTier.equals("stellar") && player.getPersistentData().m_128461_("shrineChallenge").equals("waves")) {
                            int effectChance = getRandomInRange(1, 100);
                            // Roughly a third each: 1 to 33 gives MobEffects.f_19620_, 34 to 66
                            // gives PARALYSIS at amplifier 1, and 67 to 100 gives
                            // MobEffects.f_19610_, each lasting 100 to 200 ticks. This applies
                            // only to stellar shrines whose shrineChallenge key is waves.
                            if (effectChance <= 33) {
                                player.m_7292_(new MobEffectInstance(MobEffects.f_19620_, getRandomInRange(100, 200), 0, false, false));
                            } else if (effectChance <= 66) {
                                player.m_7292_(new MobEffectInstance(TensuraMobEffects.PARALYSIS.get(), getRandomInRange(100, 200), 1, false, false));
                            } else {
                                player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, getRandomInRange(100, 200), 0, false, false));
                            }
                        }
                        // Gold and stellar tiers add a 1 in 3 push in a random horizontal
                        // direction, followed by 1 to 3 damage from DamageSource.f_19318_. Per
                        // check that is 5 percent times one third, under 2 percent.
                        if ((shrineTier.equals("gold") || shrineTier.equals("stellar")) && getRandomInRange(1, 3) <= 1) {
                            // Apply a random knockback to the player
                            double angle = Math.random() * 2 * Math.PI;
                            double distance = 5 + Math.random() * 10; // 5 to 15
                            double knockbackX = Math.cos(angle) * distance;
                            double knockbackZ = Math.sin(angle) * distance;
                            player.m_5997_(knockbackX, 0.5, knockbackZ); // Apply a small vertical push
                            // Deal 1-3 damage to the player
                            player.m_6469_(DamageSource.f_19318_, getRandomInRange(1, 3));
                        }
                    }
                }
            }
        });
    }
    // Other-Worlder Challenge Finder
    @SubscribeEvent
    public static void giveOtherWorlderChallengeInRange(TickEvent.PlayerTickEvent event) {
        // Offers kill_otherworlders. Every 200 ticks at END, a dungeon player holding nothing is
        // given it by name if any entity whose type string contains mark_lauren, shinji_tanimura
        // or shin_ryusei is within 50 blocks. The regex with .* on both sides works as a plain
        // contains test for the three names.
        if (event.phase != TickEvent.Phase.END)
            return;
        if (event.player.f_19853_.m_5776_() || challengesDisabled(event.player.f_19853_))
            return;
        if(!event.player.m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY))
            return;
        // Check every 200 ticks (10 seconds)
        if (event.player.f_19797_ % 200 != 0) return;
        getPlayerCapability(event.player).ifPresent(capability -> {
            ChallengeType challengeType = capability.getChallengeType();
            // Only give the challenge if the player doesn't already have one
            if (challengeType == null) {
                // Search for any otherworlders within 50 block radius
                long otherworlderCount = event.player.f_19853_.m_45976_(LivingEntity.class,
                    event.player.m_20191_().m_82377_(50.0, 0.0, 50.0)).stream()
                    .filter(e -> e.m_6095_().toString().matches(".*(mark_lauren|shinji_tanimura|shin_ryusei).*"))
                    .count();
                if (otherworlderCount > 0) {
                    // The count will be handled in the onEntityDeath method
                    giveChallengeType(event.player, "kill_otherworlders");
                }
            }
        });
    }

    /**
     * Companion check for a held kill_otherworlders, on the same 200-tick schedule: it fails the
     * challenge when no otherworlder is left within 50 blocks. Since the count is 3, killing the
     * last one nearby before the third kill leads to a fail at the next check.
     */
    @SubscribeEvent
    public static void checkForOtherWorlders(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END)
            return;
        if (event.player.f_19853_.m_5776_() || challengesDisabled(event.player.f_19853_))
            return;
        if(!event.player.m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY))
            return;
        // Check every 200 ticks (10 seconds)
        if (event.player.f_19797_ % 200 != 0) return;
        getPlayerCapability(event.player).ifPresent(capability -> {
            ChallengeType challengeType = capability.getChallengeType();
            if (challengeType != null && challengeType.getName().equals("kill_otherworlders")) {
                // Search for any otherworlders within 50 block radius
                long otherworlderCount = event.player.f_19853_.m_45976_(LivingEntity.class,
                    event.player.m_20191_().m_82377_(50.0, 0.0, 50.0)).stream()
                    .filter(e -> e.m_6095_().toString().matches(".*(mark_lauren|shinji_tanimura|shin_ryusei).*"))
                    .count();
                if (otherworlderCount == 0) {
                    failChallenge(event.player, challengeType);
                    event.player.m_213846_(Component.m_237113_("Reason: You left the otherworlders behind!")
                        .m_130938_(style -> style.m_131148_(TextColor.m_131266_(0xFF0000))));
                }
            }
        });
    }
    // Dominators Challenge Finder
    @SubscribeEvent
    public static void giveDominatorsChallengeInRange(TickEvent.PlayerTickEvent event) {
        // Same offer for kill_dominators, matching living_armor, milim_slime_scarlet, mage or
        // skull_night. As in onEntityDeath, mage matches any type string that contains it.
        if (event.phase != TickEvent.Phase.END)
            return;
        if (event.player.f_19853_.m_5776_() || challengesDisabled(event.player.f_19853_))
            return;
        if(!event.player.m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY))
            return;
        // Check every 200 ticks (10 seconds)
        if (event.player.f_19797_ % 200 != 0) return;
        getPlayerCapability(event.player).ifPresent(capability -> {
            ChallengeType challengeType = capability.getChallengeType();
            // Only give the challenge if the player doesn't already have one
            if (challengeType == null) {
                // Search for any dominators within 50 block radius
                long dominatorCount = event.player.f_19853_.m_45976_(LivingEntity.class,
                    event.player.m_20191_().m_82377_(50.0, 0.0, 50.0)).stream()
                    .filter(e -> e.m_6095_().toString().matches(".*(living_armor|milim_slime_scarlet|mage|skull_night).*"))
                    .count();
                if (dominatorCount > 0) {
                    // The count will be handled in the onEntityDeath method
                    giveChallengeType(event.player, "kill_dominators");
                }
            }
        });
    }

    /**
     * Companion fail check for kill_dominators, mirroring checkForOtherWorlders with the dominator
     * names.
     */
    @SubscribeEvent
    public static void checkForDominators(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END)
            return;
        if (event.player.f_19853_.m_5776_() || challengesDisabled(event.player.f_19853_))
            return;
        if(!event.player.m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY))
            return;
        // Check every 200 ticks (10 seconds)
        if (event.player.f_19797_ % 200 != 0) return;
        getPlayerCapability(event.player).ifPresent(capability -> {
            ChallengeType challengeType = capability.getChallengeType();
            // Check if the player has a valid challenge for dominators
            if (challengeType != null && challengeType.getName().equals("kill_dominators")) {
                // Search for any dominators within 50 block radius
                long dominatorCount = event.player.f_19853_.m_45976_(LivingEntity.class,
                    event.player.m_20191_().m_82377_(50.0, 0.0, 50.0)).stream()
                    .filter(e -> e.m_6095_().toString().matches(".*(living_armor|milim_slime_scarlet|mage|skull_night).*"))
                    .count();
                if (dominatorCount == 0) {
                    failChallenge(event.player, challengeType);
                    event.player.m_213846_(Component.m_237113_("Reason: You left the dominators behind!")
                        .m_130938_(style -> style.m_131148_(TextColor.m_131266_(0xFF0000))));
                }
            }
        });
    }

    /**
     * When a MinhSlimeEntity leaves the dungeon level with RemovalReason.DISCARDED, every player
     * in that level holding kill_minh_slime fails it, not just those nearby. A removal for any
     * other reason, such as being killed, does nothing here.
     */
    @SubscribeEvent
    public static void minhSlimeChallenge(EntityLeaveLevelEvent event) {
        if (event.getLevel() instanceof ServerLevel serverLevel) {
            if (!serverLevel.m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {
                return;
            }
            if (event.getEntity() instanceof MinhSlimeEntity minhSlime) {
                if (minhSlime.m_146911_() == Entity.RemovalReason.DISCARDED) {
                    for (ServerPlayer player : serverLevel.m_6907_()) {
                        getPlayerCapability(player).ifPresent(capability -> {
                            if (capability.getChallengeType() != null && "kill_minh_slime".equals(capability.getChallengeType().getName())) {
                                failChallenge(player, capability.getChallengeType());
                                player.m_213846_(Component.m_237113_("Reason: You let the Minh Slime escape!").m_130938_(style -> style.m_131148_(TextColor.m_131266_(0xFF0000)).m_131136_(true)));
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Looks for a spawn spot near center with up to 20 random tries in a square of ±radius at
     * center's Y. It accepts a position whose block and the block above pass m_46859_ and whose
     * block below passes m_60804_. It returns null after 20 misses, so a caller must handle null.
     */
    private static BlockPos findSafeSpawnPos(Level level, BlockPos center, int radius) {
        int y = center.m_123342_();
        for (int attempts = 0; attempts < 20; attempts++) {
            int x = center.m_123341_() + getRandomInRange(-radius, radius);
            int z = center.m_123343_() + getRandomInRange(-radius, radius);
            BlockPos pos = new BlockPos(x, y, z);

            // Check if the position and the block above are free and the block below is solid
            boolean clear = level.m_46859_(pos) && level.m_46859_(pos.m_7494_());
            boolean solidBelow = level.m_8055_(pos.m_7495_()).m_60804_(level, pos.m_7495_());
            if (clear && solidBelow) {
                return pos;
            }
        }
        return null; // No safe spawn found, return null
    }

    /**
     * Inclusive at both ends: Math.random() lies in [0, 1), so the scaled value floors to 0
     * through max-min before min is added. (1, 100) gives the 100 values 1 through 100, and
     * (-radius, radius) gives 2*radius+1 values.
     */
    public static int getRandomInRange(int min, int max) {
        return (int)(Math.random() * (max - min + 1)) + min;
    }
}
