/*
 * Runs tiered shrine challenges. Using the block starts a challenge for one player, and the
 * outcome decides whether reward chests appear. Progress is kept in the block entity's persistent
 * data under "challengeState" ("active", "failed" or "completed"), "challenge", "player" and
 * "blockPos". The player gets a ChallengeType through ChallengeEventHandler plus "shrineTier",
 * "shrineChallenge" and "challenges_completed" entries. Control runs from the use handler into
 * activateShrine, then into one challenge method, which spawns tagged entities and queues delayed
 * TaskScheduler tasks; those tasks later call failChallenge or completeChallenge, or write the
 * state directly. Both end methods clear tagged mobs nearby and record a per-player, per-position
 * cooldown, counted in minutes, in DungeonSaveData.
 */
package io.github.Talvovo.trbeyond.block;

import com.github.manasmods.tensura.config.TensuraConfig;
import com.github.manasmods.tensura.enchantment.EngravingEnchantment;
import com.github.manasmods.tensura.entity.BarghestEntity;
import com.github.manasmods.tensura.entity.DirewolfEntity;
import com.github.manasmods.tensura.entity.GiantAntEntity;
import com.github.manasmods.tensura.entity.GiantBatEntity;
import com.github.manasmods.tensura.entity.HoundDogEntity;
import com.github.manasmods.tensura.entity.LeechLizardEntity;
import com.github.manasmods.tensura.entity.SupermassiveSlimeEntity;
import com.github.manasmods.tensura.item.armor.SimpleArmorItem;
import com.github.manasmods.tensura.item.templates.SimpleBowItem;
import com.github.manasmods.tensura.item.templates.SimpleSwordItem;
import com.github.manasmods.tensura.item.templates.custom.TensuraSword;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.entity.TensuraEntityTypes;

import io.github.Talvovo.trbeyond.block.entity.DungeonChestBlockEntity;
import io.github.Talvovo.trbeyond.block.entity.ShrineBlockEntity;
import io.github.Talvovo.trbeyond.capability.player.IBeyondPlayerCapability;
import io.github.Talvovo.trbeyond.entity.custom.ShrineEntity;
import io.github.Talvovo.trbeyond.handlers.ChallengeEventHandler;
import io.github.Talvovo.trbeyond.network.worldgen.DungeonSaveData;
import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlocks;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;
import io.github.Talvovo.trbeyond.util.ChallengeType;
import io.github.Talvovo.trbeyond.util.TaskScheduler.ScheduledTask;

import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib3.item.GeoArmorItem;

import static io.github.Talvovo.trbeyond.handlers.ChallengeEventHandler.getPlayerCapability;
import static io.github.Talvovo.trbeyond.util.TaskScheduler.scheduleTask;

/**
 * The tier is fixed at construction. It sets wave counts, spawn pacing, mob counts and effects,
 * which shrine entity and chest block are used, and which loot table fills the reward.
 */
public class ShrineBlock extends BaseEntityBlock {
    private final DungeonShrineTier tier;

    /**
     * Each constant's lower-case name is written to the player's "shrineTier" entry when a
     * challenge starts. Everywhere else the code compares tiers with ==.
     */
    public enum DungeonShrineTier {
        BRONZE, SILVER, GOLD, STELLAR
    }

    protected final Supplier<BlockEntityType<? extends ShrineBlockEntity>> blockEntityType;
    /**
     * Horizontal facing property reused from HorizontalDirectionalBlock. It orients every spawned
     * entity and decides where the reward chests go relative to the shrine.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    public ShrineBlock(BlockBehaviour.Properties pProperties, Supplier<BlockEntityType<? extends ShrineBlockEntity>> blockEntityType, DungeonShrineTier tier) {
        super(pProperties);
        this.blockEntityType = blockEntityType;
        // NORTH is the default facing. This only works because m_7926_ registers FACING as a state
        // property.
        this.m_49959_((BlockState)((BlockState)this.f_49792_.m_61090_()).m_61124_(FACING, Direction.NORTH));
        this.tier = tier;
    }

    /**
     * Use handler. When f_46443_ is true it does nothing and returns SUCCESS. Otherwise it refuses
     * players who already carry a challenge type and refuses while this shrine is "active"; in
     * other cases it starts a challenge. Every path returns SUCCESS except a missing block entity,
     * which returns FAIL.
     */
    @NotNull
    @SuppressWarnings("deprecation")
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!level.f_46443_) {
            // Get the BlockEntity
            ShrineBlockEntity shrineBlockEntity = (ShrineBlockEntity) level.m_7702_(pos);
            // A missing block entity is the only case that returns FAIL; every other path reports
            // SUCCESS, even when it only sends a refusal message.
            if (shrineBlockEntity == null) {
                return InteractionResult.FAIL;
            }

            // Check if player already has an active challenge
            Optional<IBeyondPlayerCapability> capabilityOpt = getPlayerCapability(player);

            // The check is per player, not per shrine: any non-null challenge type blocks starting
            // here, wherever it came from. A player whose capability is absent passes this check.
            if (capabilityOpt.isPresent() && capabilityOpt.get().getChallengeType() != null) {
                player.m_213846_(Component.m_237113_("You already have an active challenge."));

                return InteractionResult.SUCCESS;
            }


            // With no "challengeState" key the shrine has never been activated, so it goes
            // straight to activation. A stored value other than the three handled below matches no
            // case, starts nothing and still returns SUCCESS.
            if (shrineBlockEntity.getPersistentData().m_128441_("challengeState")) {
                String challengeState = shrineBlockEntity.getPersistentData().m_128461_("challengeState");

                switch (challengeState) {
                    case "active":
                        // Challenge is already active
                        player.m_213846_(Component.m_237113_("The shrine is already active."));
                        return InteractionResult.SUCCESS;

                    // A retry after failure goes through the same call as a fresh start.
                    // activateShrine tells the cases apart by reading the stored state and the
                    // "challenge" key itself.
                    case "failed":
                        // Challenge failed, can be retried
                        activateShrine(state, level, pos, player);
                        break;

                    // Unlike the "failed" path, a completed shrine is still subject to the
                    // per-player cooldown inside activateShrine, and it rolls a new challenge.
                    case "completed":
                        // Player can activate the shrine again (possibly for another reward)
                        activateShrine(state, level, pos, player);
                        break;
                }
            } else {
                // First-time activation
                activateShrine(state, level, pos, player);
            }
        }

        return InteractionResult.SUCCESS;
    }

    // Method to randomly select and initiate a challenge
    public void activateShrine(BlockState state, Level level, BlockPos pos, Player player) {
        // As we failed a challenge, check if its on cooldown still
        String prevChallenge = "";
        // hasPrev marks a retry after a failure. A retry skips the cooldown check and repeats the
        // stored challenge instead of rolling a new one.
        boolean hasPrev = false;
        // Despite the name, this is the shrine's own block entity at pos; it is fetched again
        // below as a ShrineBlockEntity. If it is null, the whole method does nothing.
        BlockEntity chest = level.m_7702_(pos);

        if (chest != null) {
            // Both keys matter. "challenge" is written by each challenge method, and
            // "challengeState" reads "failed" only after failChallenge or the defeatBoss check has
            // written it.
            if (chest.getPersistentData().m_128441_("challenge") && chest.getPersistentData().m_128461_("challengeState").equals("failed")) {
                prevChallenge = chest.getPersistentData().m_128461_("challenge");
                hasPrev = true;
            }

            // The time passed in is in whole minutes from getPackedTime. The cooldown is enforced
            // only for fresh starts, so a failed shrine can be retried at once even though
            // failChallenge has just set a cooldown.
            if (!DungeonSaveData.getOverworld(level).canUseShrine(player, pos, getPackedTime()) && !hasPrev) {
                player.m_213846_(Component.m_237115_("trbeyond.message.shrine_cooldown"));
                return;
            }

            // Get the block entity
            ShrineBlockEntity shrineBlockEntity = (ShrineBlockEntity) level.m_7702_(pos);
            if (shrineBlockEntity == null) {
                return;
            }

            // Mark shrine as active
            shrineBlockEntity.getPersistentData().m_128359_("challengeState", "active");

            // Randomly select a challenge
            int max = tier == DungeonShrineTier.STELLAR || tier == DungeonShrineTier.GOLD ? 4 : 3;
            // Worked example: Bronze and Silver roll 1..3, so "waves" has a 2 in 3 chance and
            // "destroy_shrine" 1 in 3. Gold and Stellar roll 1..4, giving "waves" 1 in 2 and
            // "destroy_shrine" and "defeat_boss" 1 in 4 each. On a retry the roll is pushed to
            // 11..14, which always reaches default and reuses the previous name. "player_waves" is
            // therefore only ever started through that retry path.
            String challenge = switch (getRandomInRange(1, max) + (prevChallenge.isEmpty() ? 0 : 10)) {
                case 1, 2 -> "waves";
                case 3 -> "destroy_shrine";
                case 4 -> "defeat_boss";
                default -> prevChallenge;
            };
            // The tier is stored lower-case, for example "gold". Both failChallenge and
            // completeChallenge remove "shrineTier" but leave "shrineChallenge" in place.
            player.getPersistentData().m_128359_("shrineTier", tier.name().toLowerCase());
            player.getPersistentData().m_128359_("shrineChallenge", challenge);
            // Notify player

            level.m_5594_(null, pos, SoundEvents.f_12210_, SoundSource.BLOCKS, 1.0F, 1.0F);

            // Initiate the selected challenge
            switch (challenge) {
                // The fourth argument matches the number of wave tasks waveSurvival derives as
                // 3600 divided by the wave interval. Stellar 3600/100 = 36, Gold 3600/200 = 18,
                // Silver 3600/300 = 12 and Bronze 3600/400 = 9, so setCountDone(waveCount) reaches
                // this number on the last wave.
                case "waves" -> {
                    // Create a new challenge type
                    ChallengeType shrine_challenge = new ChallengeType(
                            "waves",
                            "shrine",
                            pos.toString(),
                            tier == DungeonShrineTier.STELLAR ? 36 : tier == DungeonShrineTier.GOLD ? 18 : tier == DungeonShrineTier.SILVER ? 12 : 9,
                            false,
                            "tensura:silver_coin",
                            3,
                            180,
                            false
                    );
                    // The type must be on the player by the time the wave tasks fire. Each wave
                    // task returns early when the player's challenge type is null, which would
                    // skip both its spawns and the final completion.
                    ChallengeEventHandler.giveChallengeType(player, shrine_challenge);
                    waveSurvival(state, level, pos, player);
                }
                // These per-tier values mirror playerWaves, which runs 5, 5, 3 and 1 waves for
                // Stellar, Gold, Silver and Bronze. The longer runs get the larger time value.
                case "player_waves" -> {
                    // Create a new challenge type
                    ChallengeType shrine_challenge = new ChallengeType(
                            "player_waves",
                            "shrine",
                            pos.toString(),
                            tier == DungeonShrineTier.STELLAR ? 5 : tier == DungeonShrineTier.GOLD ? 5 : tier == DungeonShrineTier.SILVER ? 3 : 1,
                            false,
                            "tensura:silver_coin",
                            3,
                            tier == DungeonShrineTier.STELLAR ? 300 : tier == DungeonShrineTier.GOLD ? 300 : tier == DungeonShrineTier.SILVER ? 180 : 60,
                            false
                    );
                    ChallengeEventHandler.giveChallengeType(player, shrine_challenge);
                    playerWaves(state, level, pos, player);
                }
                // There is a single target, so the count is 1. destroyShrine checks the outcome
                // once, after its 1200 delay.
                case "destroy_shrine" ->  {
                    // Create a new challenge type
                    ChallengeType shrine_challenge = new ChallengeType(
                            "destroy_shrine",
                            "shrine",
                            pos.toString(),
                            1,
                            false,
                            "tensura:silver_coin",
                            3,
                            60,
                            false
                    );
                    ChallengeEventHandler.giveChallengeType(player, shrine_challenge);
                    destroyShrine(state, level, pos, player);
                }
                // The 180 here lines up with the 3600 delay of the boss check, which that task's
                // own note gives as 180 seconds.
                case "defeat_boss" -> {
                    // Create a new challenge type
                    ChallengeType shrine_challenge = new ChallengeType(
                            "defeat_boss",
                            "shrine",
                            pos.toString(),
                            1,
                            false,
                            "tensura:silver_coin",
                            3,
                            180,
                            false
                    );
                    ChallengeEventHandler.giveChallengeType(player, shrine_challenge);
                    defeatBoss(state, level, pos, player);
                }
            }
        }
    }

    // get random number between min and max
    public static int getRandomInRange(int min, int max) {
        // Math.random() lies in [0, 1), so the product floors to 0..(max - min) and the result
        // covers min..max inclusive, each value equally likely. Example: getRandomInRange(1, 3)
        // with a random value of 0.70 gives (int) 2.1 + 1 = 3.
        return (int) (Math.random() * (max - min + 1)) + min;
    }

    // Challenge: Destroy the Shrine
    public void destroyShrine(BlockState state, Level level, BlockPos pos, Player player) {
        // Get the shrine block entity
        ShrineBlockEntity shrineBlockEntity = (ShrineBlockEntity) level.m_7702_(pos);
        // Each challenge and end method re-reads the block entity at pos and returns quietly if it
        // is gone, for example once the shrine block has been removed.
        if (shrineBlockEntity == null) {
            return;
        }
        // Storing "challenge" is what lets activateShrine repeat this same challenge on a retry
        // after failure.
        shrineBlockEntity.getPersistentData().m_128359_("challenge", "destroy_shrine");
        shrineBlockEntity.getPersistentData().m_128359_("player", player.m_20148_().toString());
        shrineBlockEntity.getPersistentData().m_128356_("blockPos", pos.m_121878_());

        // Spawn the ShrineEntity at the block's position
        ShrineEntity shrineEntity = new ShrineEntity(BeyondEntities.BRONZE_SHRINE.get(), level, DungeonShrineTier.BRONZE);
        // The Bronze entity built first is the default. The switch replaces it for the other
        // tiers, so each tier spawns its own registered shrine entity type.
        switch (this.tier) {
            case GOLD -> {
                shrineEntity = new ShrineEntity(BeyondEntities.GOLD_SHRINE.get(), level, DungeonShrineTier.GOLD);
            }
            case SILVER -> {
                shrineEntity = new ShrineEntity(BeyondEntities.SILVER_SHRINE.get(), level, DungeonShrineTier.SILVER);
            }
            case STELLAR -> {
                shrineEntity = new ShrineEntity(BeyondEntities.STELLAR_SHRINE.get(), level, DungeonShrineTier.STELLAR);
            }
        }
        // Centred on the block (+0.5 on x and z) at the block's own y, and turned to the shrine's
        // FACING.
        shrineEntity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        shrineEntity.m_146922_(state.m_61143_(FACING).m_122435_());
        // The entity is added to the level before its tags are written. The tags go onto the same
        // object, and the delayed search below reads them from it.
        level.m_7967_(shrineEntity);

        // Tag the shrine entity as part of the challenge
        shrineEntity.getPersistentData().m_128359_("challengeMob", "Destroy the Shrine");
        shrineEntity.getPersistentData().m_128359_("player", player.m_20148_().toString());
        shrineEntity.getPersistentData().m_128356_("blockPos", pos.m_121878_());

        // Schedule task to check if shrine is destroyed
        ScheduledTask task = new ScheduledTask(1200, () -> {
            // The check runs once, after the 1200 delay. With no "challengeState" key it does
            // nothing.
            if (shrineBlockEntity.getPersistentData().m_128441_("challengeState")) {

                // Search for the shrine entity
                AABB shrineArea = new AABB(pos).m_82400_(45);
                // Matches every living entity within 45 blocks that carries the "Destroy the
                // Shrine" tag. Tagged entities left near this spot by earlier runs are counted
                // too.
                List<LivingEntity> shrineEntities = level.m_6443_(LivingEntity.class, shrineArea, entity -> {
                    return entity.getPersistentData().m_128441_("challengeMob") && entity.getPersistentData().m_128461_("challengeMob").equals("Destroy the Shrine");
                });
                // The challenge fails only if some tagged entity is still alive and the state
                // still reads "active". If none is alive, or the state has moved on, the task
                // changes nothing.
                boolean shrineAlive = shrineEntities.stream().anyMatch(entity -> !entity.m_21224_());
                // Check if the shrine entity is still alive while the challenge is active
                if (shrineAlive && shrineBlockEntity.getPersistentData().m_128461_("challengeState").equals("active")) {
                    // Shrine entity survived, fail the challenge
                    failChallenge(level, pos, player);
                }
            }
        });
        // Only queued here; this method returns right away, long before the check runs.
        scheduleTask(task);
    }

    // Challenge: Defeat the Boss
    public void defeatBoss(BlockState state, Level level, BlockPos pos, Player player) {
        // Get the shrine block entity
        ShrineBlockEntity shrineBlockEntity = (ShrineBlockEntity) level.m_7702_(pos);
        if (shrineBlockEntity == null) {
            return;
        }
        // As in destroyShrine, the stored name lets a failed boss challenge be repeated exactly on
        // retry.
        shrineBlockEntity.getPersistentData().m_128359_("challenge", "defeat_boss");
        shrineBlockEntity.getPersistentData().m_128359_("player", player.m_20148_().toString());
        shrineBlockEntity.getPersistentData().m_128356_("blockPos", pos.m_121878_());

        // Spawn boss mob at block position
        LivingEntity bossMob = new SupermassiveSlimeEntity(TensuraEntityTypes.SUPERMASSIVE_SLIME.get(), level);
        // The boss is the same SupermassiveSlimeEntity for every tier. Only its placement at the
        // block's centre and its facing come from the shrine.
        bossMob.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        bossMob.m_146922_(state.m_61143_(FACING).m_122435_());

        // Tag the boss mob as part of the challenge
        bossMob.getPersistentData().m_128359_("challengeMob", "Defeat the Boss");
        bossMob.getPersistentData().m_128356_("blockPos", pos.m_121878_());
        bossMob.getPersistentData().m_128359_("player", player.m_20148_().toString());
        // Unlike the shrine entity in destroyShrine, the boss is added to the level only after its
        // tags are set.
        level.m_7967_(bossMob);

        // Schedule task to check if boss is defeated
        ScheduledTask task = new ScheduledTask(3600, () -> { // Check after 180 seconds
            // After 180 seconds a resolved challenge is left alone. If no live tagged boss remains
            // within 45 blocks, the challenge is completed. Otherwise only the state is set to
            // "failed".
            if (shrineBlockEntity.getPersistentData().m_128441_("challengeState")) {
                String challengeState = shrineBlockEntity.getPersistentData().m_128461_("challengeState");
                if (challengeState.equals("failed") || challengeState.equals("completed")) {
                    return;
                }
                // Search for the boss entity
                AABB bossArea = new AABB(pos).m_82400_(45);
                // The same tag search as destroyShrine, but on the "Defeat the Boss" value, so any
                // live tagged boss within range keeps the challenge from completing.
                List<LivingEntity> bosses = level.m_6443_(LivingEntity.class, bossArea, entity -> {
                    return entity.getPersistentData().m_128441_("challengeMob") && entity.getPersistentData().m_128461_("challengeMob").equals("Defeat the Boss");
                });

                boolean bossAlive = bosses.stream().anyMatch(entity -> !entity.m_21224_());
                // Check if any boss entities remain
                if (!bossAlive && shrineBlockEntity.getPersistentData().m_128461_("challengeState").equals("active")) {
                    // Boss is defeated
                    completeChallenge(state, level, pos, player);
                } else {
                    // Fail the challenge
                    shrineBlockEntity.getPersistentData().m_128359_("challengeState", "failed");
                }
            }
        });
        // Queued once; the outcome is decided only when this task runs, not when the boss dies.
        scheduleTask(task);
    }

    /**
     * Timed spawning challenge. Bronze gets 1 wave, Silver 3, and Gold and Stellar 5. Each wave
     * task queues eleven spawn bursts of tier-scaled mobs tagged "Survive the Waves". These mobs
     * land 6 to 18 blocks out on each axis and get no target assigned here.
     */
    public void playerWaves(BlockState state, Level level, BlockPos pos, Player player) {
        // Get the shrine block entity
        ShrineBlockEntity shrineBlockEntity = (ShrineBlockEntity) level.m_7702_(pos);
        if (shrineBlockEntity == null) {
            return;
        }
        // As in the other challenge methods, the stored name lets a failed run be repeated on
        // retry.
        shrineBlockEntity.getPersistentData().m_128359_("challenge", "player_waves");
        shrineBlockEntity.getPersistentData().m_128359_("player", player.m_20148_().toString());
        shrineBlockEntity.getPersistentData().m_128356_("blockPos", pos.m_121878_());

        int waves = 1;
        if (tier == DungeonShrineTier.SILVER) {
            waves = 3;
        } else if (tier == DungeonShrineTier.GOLD) {
            waves = 5;
        } else if (tier == DungeonShrineTier.STELLAR) {
            waves = 5;
        }

        // Worked delays: 1220 * i - 1200 gives 20 for wave 1, 1240 for wave 2 and 2460 for wave 3.
        // Wave tasks therefore start 1220 apart, while the last burst of a wave is queued 1100
        // after its wave task.
        for (int i = 1; i <= waves; i++) {
            ScheduledTask task = new ScheduledTask(1220 * i - 1200, () -> {
                // For j from 1 to 11, a burst is queued at 100 * j, that is at 100, 200 and so on
                // up to 1100.
                for (int j = 1; j <= 12; j++) {
                    // Spawn a wave of mobs
                    if (j < 12) {
                        ScheduledTask spawnWaveMobs = new ScheduledTask(100 * j, () -> {
                            // Each burst re-reads the shrine's state when it fires and spawns
                            // nothing once the state is "failed" or "completed". With no state key
                            // at all it still spawns.
                            if (shrineBlockEntity.getPersistentData().m_128441_("challengeState")) {
                                String challengeState = shrineBlockEntity.getPersistentData().m_128461_("challengeState");
                                if (challengeState.equals("failed") || challengeState.equals("completed")) {
                                    return;
                                }
                            }

                            // Mobs per burst: Bronze 1 to 2, Silver 2 to 3, Gold 3 to 4, Stellar 4
                            // to 5.
                            int mobCount = 1;
                            if (tier == DungeonShrineTier.BRONZE) {
                                mobCount = getRandomInRange(1, 2);
                            } else if (tier == DungeonShrineTier.SILVER) {
                                mobCount = getRandomInRange(2, 3);
                            } else if (tier == DungeonShrineTier.GOLD) {
                                mobCount = getRandomInRange(3, 4);
                            } else if (tier == DungeonShrineTier.STELLAR) {
                                mobCount = getRandomInRange(4, 5);
                            }

                            for (int k = 0; k < mobCount; k++) {
                                // Worked roll: non-Stellar tiers roll 0..6, so only leech lizard
                                // (0 to 2, a 3 in 7 chance), hound dog (3 to 4) and barghest (5 to
                                // 6) appear. Stellar adds 1..4 for a sum of 1..10, so 6 + 4 = 10
                                // falls to default and spawns a giant bat. Direwolf, giant ant and
                                // giant bat appear only at Stellar.
                                Entity mobEntity = switch (getRandomInRange(0, 6) + (tier == DungeonShrineTier.STELLAR ? getRandomInRange(1, 4) : 0)) {
                                    case 0, 1, 2 -> new LeechLizardEntity(TensuraEntityTypes.LEECH_LIZARD.get(), level);
                                    case 3, 4 -> new HoundDogEntity(TensuraEntityTypes.HOUND_DOG.get(), level);
                                    case 5, 6 -> new BarghestEntity(TensuraEntityTypes.BARGHEST.get(), level);
                                    case 7, 8 -> new DirewolfEntity(TensuraEntityTypes.DIREWOLF.get(), level);
                                    case 9 -> new GiantAntEntity(TensuraEntityTypes.GIANT_ANT.get(), level);
                                    default -> new GiantBatEntity(TensuraEntityTypes.GIANT_BAT.get(), level);
                                };
                                // Each axis offset is pushed 6 away from zero below. The range
                                // -12..12 becomes 6..18 on the positive side, where 0 also goes,
                                // and -18..-7 on the negative side; for example 0 becomes 6 and -1
                                // becomes -7. No mob is placed closer than 6 blocks on either
                                // axis.
                                int xOffset = getRandomInRange(-12, 12);
                                int zOffset = getRandomInRange(-12, 12);
                                // make the mobs spawn at least 6 blocks away from the shrine block
                                xOffset = xOffset >= 0 ? xOffset + 6 : xOffset - 6;
                                zOffset = zOffset >= 0 ? zOffset + 6 : zOffset - 6;

                                // The height offset is 0, so mobs start at the shrine block's own
                                // y level whatever the ground there.
                                BlockPos mobPos = pos.m_7918_(xOffset, 0, zOffset);
                                ((LivingEntity) mobEntity).m_6034_(mobPos.m_123341_() + 0.5, mobPos.m_123342_(), mobPos.m_123343_() + 0.5);
                                ((LivingEntity) mobEntity).m_146922_(state.m_61143_(FACING).m_122435_());

                                // Elite odds grow with the player's "challenges_completed" count,
                                // which completeChallenge increments. Thresholds are tested from
                                // highest down, so the first match wins; for example, 7
                                // completions gives 25%. Below 2 completions no mob is marked
                                // elite.
                                int challengeCount = player.getPersistentData().m_128451_("challenges_completed");
                                if (challengeCount >= 20) {
                                    // 19 in 20 chance of elite mob
                                    if (Math.random() < 0.95) {
                                        ((LivingEntity) mobEntity).getPersistentData().m_128379_("challengeElite", true);
                                    }
                                } else if (challengeCount >= 10) {
                                    // 1 in 2 chance of elite mob
                                    if (Math.random() < 0.5) {
                                        ((LivingEntity) mobEntity).getPersistentData().m_128379_("challengeElite", true);
                                    }
                                } else if (challengeCount >= 6) {
                                    // 1 in 4 chance of elite mob
                                    if (Math.random() < 0.25) {
                                        ((LivingEntity) mobEntity).getPersistentData().m_128379_("challengeElite", true);
                                    }
                                } else if (challengeCount >= 5) {
                                    // 15% chance of elite mob
                                    if (Math.random() < 0.15) {
                                        ((LivingEntity) mobEntity).getPersistentData().m_128379_("challengeElite", true);
                                    }
                                } else if (challengeCount >= 3) {
                                    // 1 in 10 chance of elite mob
                                    if (Math.random() < 0.1) {
                                        ((LivingEntity) mobEntity).getPersistentData().m_128379_("challengeElite", true);
                                    }
                                } else if (challengeCount >= 2) {
                                    // 1 in 20 chance of elite mob
                                    if (Math.random() < 0.05) {
                                        ((LivingEntity) mobEntity).getPersistentData().m_128379_("challengeElite", true);
                                    }
                                }

                                ((LivingEntity) mobEntity).getPersistentData().m_128359_("challengeMob", "Survive the Waves");
                                // The mob enters the level already tagged. The end methods remove
                                // tagged Mobs within 32 blocks, which covers this 18-block spawn
                                // ring.
                                level.m_7967_(mobEntity);
                            }
                        });
                        scheduleTask(spawnWaveMobs);
                    } else {
                        completeChallenge(state, level, pos, player);
                    }

                }

                // After queuing its bursts, each wave task adds one to the player's count done.
                getPlayerCapability(player).ifPresent(capability -> {
                    capability.getChallengeType().setCountDone(capability.getChallengeType().getCountDone() + 1);
                });
            });
            // Every wave task is queued up front and none is cancelled. Later waves stop only
            // through the state checks inside their bursts.
            scheduleTask(task);
        }
    }

    // Challenge: Survive the Waves
    public void waveSurvival(BlockState state, Level level, BlockPos pos, Player player) {
        // Get the shrine block entity
        ShrineBlockEntity shrineBlockEntity = (ShrineBlockEntity) level.m_7702_(pos);
        if (shrineBlockEntity == null) {
            return;
        }
        // Stored so that a failed run can be repeated by activateShrine on retry.
        shrineBlockEntity.getPersistentData().m_128359_("challenge", "waves");
        shrineBlockEntity.getPersistentData().m_128359_("player", player.m_20148_().toString());
        shrineBlockEntity.getPersistentData().m_128356_("blockPos", pos.m_121878_());


        // 200 is Gold's interval. The other tiers overwrite it below, after the shrine entity has
        // been spawned.
        int timeBetweenWaves = 200;

        // for bronze shrine, spawn in wave every 20s. Silver shrine can spawn a wave every 15s.
        // Gold shrine can spawn a wave every 10s, and Stellar shrine can spawn a wave every 5s.
        ShrineEntity shrineEntity = new ShrineEntity(BeyondEntities.BRONZE_SHRINE.get(), level, DungeonShrineTier.BRONZE);
        // Same tier-to-entity mapping as destroyShrine; Bronze is the default built first.
        switch (this.tier) {
            case GOLD -> {
                shrineEntity = new ShrineEntity(BeyondEntities.GOLD_SHRINE.get(), level, DungeonShrineTier.GOLD);
            }
            case SILVER -> {
                shrineEntity = new ShrineEntity(BeyondEntities.SILVER_SHRINE.get(), level, DungeonShrineTier.SILVER);
            }
            case STELLAR -> {
                shrineEntity = new ShrineEntity(BeyondEntities.STELLAR_SHRINE.get(), level, DungeonShrineTier.STELLAR);
            }
        }

        shrineEntity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        shrineEntity.m_146922_(state.m_61143_(FACING).m_122435_());
        // This is the entity being protected. Each wave mob below picks its target from
        // ShrineEntity instances near its spawn spot.
        level.m_7967_(shrineEntity);

        // Tag the shrine entity as part of the challenge
        shrineEntity.getPersistentData().m_128359_("challenge", "Protect the Shrine");
        // Both tags read "Protect the Shrine". The "challengeMob" tag puts this entity under the
        // same filters as the wave mobs, including the cleanup in the end methods.
        shrineEntity.getPersistentData().m_128359_("challengeMob", "Protect the Shrine");
        shrineEntity.getPersistentData().m_128359_("player", player.m_20148_().toString());
        shrineEntity.getPersistentData().m_128356_("blockPos", pos.m_121878_());

        // Interval per tier: Bronze 400, Silver 300, Gold 200 (the default kept above), Stellar
        // 100.
        if (tier == DungeonShrineTier.BRONZE) {
            timeBetweenWaves = 400;
        } else if (tier == DungeonShrineTier.SILVER) {
            timeBetweenWaves = 300;
        } else if (tier == DungeonShrineTier.STELLAR) {
            timeBetweenWaves = 100;
        }

        // Worked example: Bronze gives 3600 / 400 = 9 tasks and Stellar 3600 / 100 = 36. Each
        // interval divides 3600 exactly, so the last task always lands at a delay of 3600.
        int waves = 3600 / timeBetweenWaves;


        // Task i fires at interval * i, so for Silver at 300, 600 and so on up to 3600. Tasks 1 to
        // waves - 1 spawn mobs and task number waves completes, so Silver has 11 spawning waves
        // out of 12 tasks.
        for (int i = 1; i < waves + 1; i++) {
            // A copy of i, because the loop variable changes and cannot be captured by the lambda.
            int waveCount = i;
            ScheduledTask task = new ScheduledTask(timeBetweenWaves * i, () -> {
                // Check if shrine is still active
                if (shrineBlockEntity.getPersistentData().m_128441_("challengeState")) {
                    // A resolved shrine stops every later wave task, including the final one. A
                    // shrine that is already completed is therefore not completed again by this
                    // method.
                    String challengeState = shrineBlockEntity.getPersistentData().m_128461_("challengeState");
                    if (challengeState.equals("failed") || challengeState.equals("completed")) {
                        return; // Stop if challenge is already resolved
                    }
                }


                // The distance runs from the block's centre (each coordinate + 0.5) to the player,
                // in 3D. For example, a player 20 blocks east and 16 blocks up is about sqrt(400 +
                // 256) ≈ 25.6 away and fails.
                double dx = pos.m_123341_() + 0.5 - player.m_20185_();
                double dy = pos.m_123342_() + 0.5 - player.m_20186_();
                double dz = pos.m_123343_() + 0.5 - player.m_20189_();
                // The range is tested only when a wave task fires, not in between, so leaving and
                // returning between two waves goes unnoticed.
                double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
                // if player is more than 25 blocks away from the shrine, fail the challenge
                if (distance > 25) {
                    // Player is too far away, fail the challenge
                    failChallenge(level, pos, player);
                    return;
                }

                // The current wave number is kept on the shrine as "wave".
                shrineBlockEntity.getPersistentData().m_128405_("wave", waveCount);

                getPlayerCapability(player).ifPresent(capability -> {
                    // With no challenge type on the player, this task does nothing more: no spawns
                    // and, on the last wave, no completion.
                    if (capability.getChallengeType() == null) {
                        return;
                    }
                    // Count done is set to the wave number rather than incremented, so on the last
                    // task it equals waves.
                    capability.getChallengeType().setCountDone(waveCount);
                    // Only the last task, where waveCount equals waves, takes the completion
                    // branch instead of spawning.
                    if (waveCount < waves) {
                        // Spawn a wave of mobs
                        int mobCount = 1;
                        // Mobs per wave: Bronze 1 to 3, Silver 3 to 4, Gold 4 to 5, Stellar 5 to
                        // 6.
                        if (tier == DungeonShrineTier.BRONZE) {
                            mobCount = getRandomInRange(1, 3);
                        } else if (tier == DungeonShrineTier.SILVER) {
                            mobCount = getRandomInRange(3, 4);
                        } else if (tier == DungeonShrineTier.GOLD) {
                            mobCount = getRandomInRange(4, 5);
                        } else if (tier == DungeonShrineTier.STELLAR) {
                            mobCount = getRandomInRange(5, 6);
                        }
                        for (int i1 = 0; i1 < mobCount; i1++) {
                            // Same roll table as playerWaves: only Stellar's extra 1..4 can reach
                            // direwolf, giant ant or giant bat.
                            Entity mobEntity = switch (getRandomInRange(0, 6) + (tier == DungeonShrineTier.STELLAR ? getRandomInRange(1, 4) : 0)) {
                                case 0, 1, 2 -> new LeechLizardEntity(TensuraEntityTypes.LEECH_LIZARD.get(), level);
                                case 3, 4 -> new HoundDogEntity(TensuraEntityTypes.HOUND_DOG.get(), level);
                                case 5, 6 -> new BarghestEntity(TensuraEntityTypes.BARGHEST.get(), level);
                                case 7, 8 -> new DirewolfEntity(TensuraEntityTypes.DIREWOLF.get(), level);
                                case 9 -> new GiantAntEntity(TensuraEntityTypes.GIANT_ANT.get(), level);
                                default -> new GiantBatEntity(TensuraEntityTypes.GIANT_BAT.get(), level);
                            };
                            // Unlike playerWaves, no minimum distance is applied. Mobs land within
                            // 6 blocks of the shrine on each axis, and offset (0, 0) places one on
                            // the shrine's own spot.
                            int xOffset = getRandomInRange(-6, 6);
                            int zOffset = getRandomInRange(-6, 6);
                            BlockPos mobPos = pos.m_7918_(xOffset, 0, zOffset);
                            ((LivingEntity) mobEntity).m_6034_(mobPos.m_123341_() + 0.5, mobPos.m_123342_(), mobPos.m_123343_() + 0.5);
                            ((LivingEntity) mobEntity).m_146922_(state.m_61143_(FACING).m_122435_());
                            ((LivingEntity) mobEntity).getPersistentData().m_128359_("challengeMob", "Protect the Shrine");

                            // Same elite thresholds and odds as playerWaves, read from the
                            // player's current completion count.
                            int challengeCount = player.getPersistentData().m_128451_("challenges_completed");
                            if (challengeCount >= 20) {
                                // 19 in 20 chance of elite mob
                                if (Math.random() < 0.95) {
                                    ((LivingEntity) mobEntity).getPersistentData().m_128379_("challengeElite", true);
                                }
                            } else if (challengeCount >= 10) {
                                // 1 in 2 chance of elite mob
                                if (Math.random() < 0.5) {
                                    ((LivingEntity) mobEntity).getPersistentData().m_128379_("challengeElite", true);
                                }
                            } else if (challengeCount >= 6) {
                                // 1 in 4 chance of elite mob
                                if (Math.random() < 0.25) {
                                    ((LivingEntity) mobEntity).getPersistentData().m_128379_("challengeElite", true);
                                }
                            } else if (challengeCount >= 5) {
                                // 15% chance of elite mob
                                if (Math.random() < 0.15) {
                                    ((LivingEntity) mobEntity).getPersistentData().m_128379_("challengeElite", true);
                                }
                            } else if (challengeCount >= 3) {
                                // 1 in 10 chance of elite mob
                                if (Math.random() < 0.1) {
                                    ((LivingEntity) mobEntity).getPersistentData().m_128379_("challengeElite", true);
                                }
                            } else if (challengeCount >= 2) {
                                // 1 in 20 chance of elite mob
                                if (Math.random() < 0.05) {
                                    ((LivingEntity) mobEntity).getPersistentData().m_128379_("challengeElite", true);
                                }
                            }
                            // The mob is added before its effects are applied; the effects go onto
                            // the same object afterwards.
                            level.m_7967_(mobEntity);

                            // Only Gold and Stellar get bonus effects; Bronze and Silver mobs
                            // spawn without any. Each effect lasts 20 * 60 * 5 = 6000 ticks.
                            if (tier == DungeonShrineTier.GOLD) {
                                // Amplifier 1 or 2, that is level II or III.
                                if (Math.random() < 0.05) // 5% chance of mobs getting resistance
                                    ((LivingEntity) mobEntity).m_7292_(new MobEffectInstance(MobEffects.f_19606_,
                                            20 * 60 * 5, getRandomInRange(1, 2), false, false));
                                // Invisibility and presence concealment at amplifier 3 come
                                // together. Gold's concealment uses the three-argument
                                // constructor, so its ambient and particle flags keep their
                                // defaults, unlike at Stellar.
                                if (Math.random() < 0.1) {  // 10% chance of mobs being invisible
                                    ((LivingEntity) mobEntity).m_7292_(
                                            new MobEffectInstance(MobEffects.f_19609_,
                                                    20 * 60 * 5, 0, false, false));
                                    ((LivingEntity) mobEntity).m_7292_(new MobEffectInstance(TensuraMobEffects.PRESENCE_CONCEALMENT.get(), 20 * 60 * 5, 3)); // presence concealment
                                }
                                // Speed amplifier 1 to 3.
                                if (Math.random() < 0.25) { // 25% chance of mobs getting speed
                                    ((LivingEntity) mobEntity).m_7292_(new MobEffectInstance(MobEffects.f_19596_, 20 * 60 * 5,
                                            getRandomInRange(1, 3), false, false));
                                }
                            } else if (tier == DungeonShrineTier.STELLAR) {
                                // Stellar has higher odds and amplifiers than Gold: resistance 10%
                                // at 1 to 3, invisibility with concealment 20%, and speed 50% at 1
                                // to 4.
                                if (Math.random() < 0.1)  // 10% chance of mobs getting resistance
                                    ((LivingEntity) mobEntity).m_7292_(new MobEffectInstance(MobEffects.f_19606_,
                                            20 * 60 * 5, getRandomInRange(1, 3), false, false));
                                if (Math.random() < 0.2) { // 20% chance of mobs being invisible
                                    ((LivingEntity) mobEntity).m_7292_(
                                            new MobEffectInstance(MobEffects.f_19609_,
                                                    20 * 60 * 5, 0, false, false)
                                    );
                                    ((LivingEntity) mobEntity).m_7292_(
                                            new MobEffectInstance(TensuraMobEffects.PRESENCE_CONCEALMENT.get(),
                                                    20 * 60 * 5, 3, false, false)
                                    ); // presence concealment
                                }
                                if (Math.random() < 0.5) // 50% chance of mobs getting speed
                                    ((LivingEntity) mobEntity).m_7292_(new MobEffectInstance(MobEffects.f_19596_
                                            , 20 * 60 * 5, getRandomInRange(1, 4), false, false));
                            }

                            // challengeMobTarget is picked from ShrineEntity instances in a box
                            // grown 10 around this mob's spawn spot. It can be null when no shrine
                            // entity is in that box.
                            LivingEntity challengeMobTarget = level.m_45982_(
                                    level.m_45976_(ShrineEntity.class, new AABB(mobPos).m_82400_(10)), TargetingConditions.m_148352_(),
                                    (LivingEntity) mobEntity, mobPos.m_123341_() + 0.5, mobPos.m_123342_(), mobPos.m_123343_() + 0.5);
                            // set the target to entities with the same "challengeMob" tag
                            level.m_45976_(Mob.class, new AABB(pos).m_82400_(10)).forEach(mob -> {
                                // This runs once per spawned mob and retargets every tagged Mob
                                // within 10 blocks of the shrine, not just the new one. Mobs from
                                // earlier waves are pointed again at the latest pick.
                                if (mob.getPersistentData().m_128441_("challengeMob") && mob.getPersistentData().m_128461_("challengeMob").equals("Protect the Shrine")) {
                                    mob.m_6710_(challengeMobTarget);
                                }
                            });
                        }
                    } else {
                        // Survived all waves, complete the challenge
                        if (shrineBlockEntity.getPersistentData().m_128441_("challengeState")) {
                            String challengeState = shrineBlockEntity.getPersistentData().m_128461_("challengeState");
                            if (challengeState.equals("failed")) {
                                return; // Stop if challenge is already resolved
                            }
                        }

                        // Reached only if the player was within 25 blocks at every earlier wave
                        // check and the shrine never reached "failed".
                        completeChallenge(state, level, pos, player);
                    }
                });
            });
            // Queued up front, like the playerWaves tasks; nothing removes them once the challenge
            // ends.
            scheduleTask(task);
        }
    }

    /**
     * Converts wall-clock time into whole minutes since the Unix epoch. For example,
     * 1,700,000,059,999 ms becomes 1,700,000,059 s and then 28,333,334 min. Since it uses the
     * system clock rather than game time, cooldowns keep running while the server is stopped.
     */
    public long getPackedTime() {
        long time = System.currentTimeMillis() / 1000;
        time /= 60;
        return time;
    }

    /**
     * Writes the current minute for this player and shrine position into the DungeonSaveData from
     * getOverworld. activateShrine later checks that record through canUseShrine.
     */
    public void setCooldown(Level level, BlockPos pos, Player player) {
        DungeonSaveData save = DungeonSaveData.getOverworld(level);
        save.setShrineCooldown(player, pos, this.getPackedTime());
    }

    /**
     * Ends a challenge as failed. It sets the state and drops "shrineTier", then removes nearby
     * tagged mobs and tells the player. Only when the player still has a challenge type does it
     * store that type's time limit as "challenge_time" and start the cooldown. The player's
     * challenge type itself is not cleared here.
     */
    public void failChallenge(Level level, BlockPos pos, Player player) {
        ShrineBlockEntity shrineBlockEntity = (ShrineBlockEntity) level.m_7702_(pos);
        if (shrineBlockEntity == null) {
            return;
        }
        shrineBlockEntity.getPersistentData().m_128359_("challengeState", "failed");
        player.getPersistentData().m_128473_("shrineTier");
        // Remove any remaining challenge mobs in the area
        AABB area = new AABB(pos).m_82400_(32);
        // Only Mob instances inside a box grown 32 around the shrine are found.
        List<Mob> mobs = level.m_45976_(Mob.class, area);
        mobs.forEach(mob -> {
            // Any value of the tag counts, so challenge mobs from another shrine inside this box
            // are removed as well.
            if (mob.getPersistentData().m_128441_("challengeMob")) {
                mob.m_146870_();
            }
        });

        player.m_213846_(Component.m_237113_("Challenge failed. You can retry the challenge."));

        getPlayerCapability(player).ifPresent(capability -> {
            if (capability.getChallengeType() == null) {
                return;
            }
            player.getPersistentData().m_128405_("challenge_time", capability.getChallengeType().getTimeLimit());
            setCooldown(level, pos, player);
        });
    }

    /**
     * Ends a challenge as completed. It sets the state, removes nearby tagged mobs and always sets
     * the cooldown. It fills the player's count done up to the full count and increments
     * "challenges_completed", which raises elite odds in later waves. Finally it places reward
     * chest pairs in front of the shrine.
     */
    public void completeChallenge(BlockState state, Level level, BlockPos pos, Player player) {
        ShrineBlockEntity shrineBlockEntity = (ShrineBlockEntity) level.m_7702_(pos);
        if (shrineBlockEntity == null) {
            return;
        }
        shrineBlockEntity.getPersistentData().m_128359_("challengeState", "completed");
        player.getPersistentData().m_128473_("shrineTier");
        // Remove any remaining challenge mobs in the area
        AABB area = new AABB(pos).m_82400_(32);
        List<Mob> mobs = level.m_45976_(Mob.class, area);
        mobs.forEach(mob -> {
            if (mob.getPersistentData().m_128441_("challengeMob")) {
                mob.m_146870_();
            }
        });

        setCooldown(level, pos, player);

        getPlayerCapability(player).ifPresent(capability -> {
            if (capability.getChallengeType() != null) {
                capability.getChallengeType().setCountDone(capability.getChallengeType().getCount());
            }
        });

        // Seeds the counter with 0 the first time, so the first completion stores 1.
        if (!player.getPersistentData().m_128441_("challenges_completed")) {
            player.getPersistentData().m_128405_("challenges_completed", 0);
        }

        player.getPersistentData().m_128405_("challenges_completed",
                player.getPersistentData().m_128451_("challenges_completed") + 1);

        player.m_213846_(Component.m_237113_("Challenge completed! A chest has been spawned in front of the shrine."));

        // Spawn chest
        BlockPos baseChestPos = pos.m_121945_(state.m_61143_(FACING));
        // Stepping twice puts baseChestPos two blocks out along FACING; for example, a shrine
        // facing north at z = 10 gives z = 8. chestPos2 is recomputed for each chest below.
        baseChestPos = baseChestPos.m_121945_(state.m_61143_(FACING));
        // get position of connected chest
        BlockPos chestPos2 = pos.m_121945_(state.m_61143_(FACING));
        // ensure chest is an empty block
        if (level.m_8055_(baseChestPos).m_60795_()) {
            // choose the chest type from the shrine tier
            Block chestBlock = BeyondBlocks.BRONZE_CHEST.get();
            // Chest block per tier, with Bronze as the default.
            if (tier == DungeonShrineTier.SILVER) {
                chestBlock = BeyondBlocks.SILVER_CHEST.get();
            } else if (tier == DungeonShrineTier.GOLD) {
                chestBlock = BeyondBlocks.GOLD_CHEST.get();
            } else if (tier == DungeonShrineTier.STELLAR) {
                chestBlock = BeyondBlocks.STELLAR_CHEST.get();
            }
            // number of chests to spawn
            int chestCount = 2;
            // chestCount is fixed at 2, so each completion places two chest pairs. Each iteration
            // places a first half, then its partner, then marks and registers them and fills the
            // partner with loot.
            for (int i = 0; i < chestCount; i++) {
                BlockPos chestPos = baseChestPos;
                if (chestCount == 2) {
                    if (i == 0) {
                        // 2 blocks clockwise of baseChestPos
                        chestPos = baseChestPos.m_121945_(state.m_61143_(FACING).m_122427_())
                                .m_121945_(state.m_61143_(FACING).m_122427_());
                    } else {
                        // 1 block counter-clockwise of baseChestPos
                        chestPos = baseChestPos.m_121945_(state.m_61143_(FACING).m_122428_());
                    }
                } else if (chestCount == 3) {
                    if (i == 0) {
                        // first chest is the middle chest
                        chestPos = baseChestPos;
                    } else if (i == 1) {
                        // second chest is 3 blocks counter-clockwise
                        chestPos = baseChestPos.m_121945_(state.m_61143_(FACING).m_122428_())
                                .m_121945_(state.m_61143_(FACING).m_122428_())
                                .m_121945_(state.m_61143_(FACING).m_122428_());
                    } else if (i == 2) {
                        // third chest is 3 blocks clockwise
                        chestPos = baseChestPos.m_121945_(state.m_61143_(FACING).m_122427_())
                                .m_121945_(state.m_61143_(FACING).m_122427_())
                                .m_121945_(state.m_61143_(FACING).m_122427_());
                    }
                }
                // Place the chest
                level.m_7731_(chestPos, chestBlock.m_49966_(), 3);

                // Retrieve the placed chest block
                DungeonChestBlock chestCast = (DungeonChestBlock) level.m_8055_(chestPos).m_60734_();

                // Get the connected direction for the second chest block
                Direction connectedDirection = DungeonChestBlock.getConnectedDirection(level.m_8055_(chestPos));

                // The partner's position comes from the direction DungeonChestBlock reports for
                // the state just placed. The partner gets the matching TYPE value derived from the
                // first half's.
                chestPos2 = chestPos.m_121945_(connectedDirection);

                // Place the second chest block next to the first one
                level.m_7731_(chestPos2, chestCast.m_49966_()
                                .m_61124_(DungeonChestBlock.TYPE,
                                        level.m_8055_(chestPos).m_61143_(DungeonChestBlock.TYPE).m_61486_()),
                        3);

                // Update the neighboring blocks
                level.m_8055_(chestPos).m_60701_(level, chestPos, 3);

                // Check if the chest block entity was created
                BlockEntity blockEntity = level.m_7702_(chestPos);

                // "noLock" and "placedTime" go only on the first half of each pair; the loot goes
                // into the partner below.
                if (blockEntity instanceof DungeonChestBlockEntity chest) {
                    chest.getPersistentData().m_128379_("noLock", true);
                    chest.getPersistentData().m_128356_("placedTime", level.m_46467_());
                }

                // Registers the first half's position as a boss chest in the overworld save data.
                DungeonSaveData.getOverworld(level).addBossChest(chestPos);

                // we only want one chest entity to have loot
                for (int pass = 1; pass < 2; pass++) {
                    // Retrieve and populate the second chest with loot
                    BlockEntity blockEntity2 = level.m_7702_(chestPos2);

                    // Loot table per tier, all in the "trbeyond" namespace; for example, a Silver
                    // shrine uses trbeyond:shrine_silver_1.
                    if (blockEntity2 instanceof DungeonChestBlockEntity lootChest) {
                        String lootTable = "shrine_bronze_1";

                        if (tier == DungeonShrineTier.SILVER) {
                            lootTable = "shrine_silver_1";
                        } else if (tier == DungeonShrineTier.GOLD) {
                            lootTable = "shrine_gold_1";
                        } else if (tier == DungeonShrineTier.STELLAR) {
                            lootTable = "shrine_stellar_1";
                        }

                        lootChest.m_59626_(new ResourceLocation("trbeyond", lootTable), level.m_213780_().m_188505_());
                        lootChest.m_59640_(player);
                        lootChest.m_6596_();

                        if (pass == 1) {
                            lootChest.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(handler -> {
                                IItemHandler itemHandler = (IItemHandler) handler;
                                // loop through the items in the chest
                                for (int i1 = 0; i1 < itemHandler.getSlots(); i1++) {
                                    ItemStack stack = itemHandler.getStackInSlot(i1);
                                    if (!stack.m_41619_()) {
                                        // Only TensuraSword, GeoArmorItem, SimpleArmorItem,
                                        // SimpleSwordItem and SimpleBowItem items qualify, each
                                        // with an independent 50% chance.
                                        if (stack.m_41720_() instanceof TensuraSword || stack.m_41720_() instanceof GeoArmorItem || stack.m_41720_() instanceof SimpleArmorItem || stack.m_41720_() instanceof SimpleSwordItem || stack.m_41720_() instanceof SimpleBowItem) {
                                            // 50% chance to add a unique engraving
                                            if (Math.random() < 0.5) {
                                                // fetch the config for num engravings used
                                                stack = itemHandler.extractItem(i1, 1, false);
                                                int num = TensuraConfig.INSTANCE.enchantmentsConfig.unique.get();
                                                EngravingEnchantment.randomEngraving(player, stack, num);
                                                // One item is taken out, engraved with the
                                                // configured number, and put back into the same
                                                // slot.
                                                itemHandler.insertItem(i1, stack, false);
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * FACING is derived from the placement context. Every later spawn rotation and chest offset
     * reads this value.
     */
    @Override
    public BlockState m_5573_(BlockPlaceContext pContext) {
        Direction direction = pContext.m_8125_().m_122424_();
        return this.m_49966_().m_61124_(FACING, direction);
    }

    /**
     * Registers FACING as the only state property; the NORTH default in the constructor and every
     * FACING read depend on it.
     */
    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(new Property[]{FACING});
    }

    /**
     * Maps the current FACING through the given rotation; nothing else in the state changes.
     */
    public BlockState rotate(BlockState state, LevelAccessor level, BlockPos pos, Rotation direction) {
        return state.m_61124_(FACING, direction.m_55954_(state.m_61143_(FACING)));
    }

    /**
     * Turns the mirror into a rotation of FACING and hands it to the state's rotate, which ends in
     * the method above.
     */
    @NotNull
    public BlockState mirror(BlockState blockState, LevelAccessor world, BlockPos pos, Mirror mirror) {
        return blockState.rotate(world, pos, mirror.m_54846_(blockState.m_61143_(FACING)));
    }

    /**
     * ENTITYBLOCK_ANIMATED means the block has no static model; it is drawn by a block entity
     * renderer.
     */
    @NotNull
    public RenderShape getRenderShape() {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    /**
     * Each placed shrine gets a fresh ShrineBlockEntity, whose persistent data holds all the
     * challenge state used above.
     */
    @Override
    public @Nullable BlockEntity m_142194_(@NotNull BlockPos pos, @NotNull BlockState state) {
        return new ShrineBlockEntity(pos, state);
    }

    /**
     * Returns the tier fixed at construction.
     */
    public DungeonShrineTier getTier() {
        return tier;
    }
}
