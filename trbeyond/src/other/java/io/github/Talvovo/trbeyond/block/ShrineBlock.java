/*
 * A shrine block that faces a horizontal direction and, when a player uses it, starts a timed
 * challenge picked at random with weights that depend on the block's tier. Progress lives in two
 * places. The shrine block entity's persistent data holds challengeState, currentChallenge,
 * currentPlayer and related keys, while plain fields on the block object track the chest rounds,
 * the wave counts and the deadline. The use handler checks the player and the shrine state, and
 * activateShrine checks the cooldown in DungeonSaveData, picks a challenge and starts it. Each
 * challenge ends in completeChallenge or failChallenge, either through TaskScheduler tasks or
 * through the tick method. Completion can place reward chests and set a cooldown; failure removes
 * tagged mobs and can lower the player's completion count for the tier.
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
import com.github.manasmods.tensura.entity.template.HumanoidNPCEntity;
import com.github.manasmods.tensura.item.armor.SimpleArmorItem;
import com.github.manasmods.tensura.item.templates.SimpleBowItem;
import com.github.manasmods.tensura.item.templates.SimpleSwordItem;
import com.github.manasmods.tensura.item.templates.custom.TensuraSword;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.entity.TensuraEntityTypes;
import com.github.manasmods.tensura.registry.items.TensuraArmorItems;
import com.github.manasmods.tensura.registry.items.TensuraMaterialItems;
import com.github.manasmods.tensura.registry.items.TensuraToolItems;

import io.github.Talvovo.trbeyond.block.entity.DungeonChestBlockEntity;
import io.github.Talvovo.trbeyond.block.entity.ShrineBlockEntity;
import io.github.Talvovo.trbeyond.capability.dungeon.DungeonCapability;
import io.github.Talvovo.trbeyond.capability.dungeon.IDungeonCapability;
import io.github.Talvovo.trbeyond.capability.player.IBeyondPlayerCapability;
import io.github.Talvovo.trbeyond.config.ServerConfig;
import io.github.Talvovo.trbeyond.entity.custom.MinhSlimeEntity;
import io.github.Talvovo.trbeyond.entity.custom.ShrineEntity;
import io.github.Talvovo.trbeyond.handlers.ChallengeEventHandler;
import io.github.Talvovo.trbeyond.network.worldgen.DungeonSaveData;
import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlockEntities;
import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlocks;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;
import io.github.Talvovo.trbeyond.util.ChallengeType;
import io.github.Talvovo.trbeyond.util.TaskScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.random.WeightedEntry;
import net.minecraft.util.random.WeightedRandomList;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib3.item.GeoArmorItem;

/**
 * Several challenge values sit in instance fields of this block object rather than in the block
 * entity's saved data. Every shrine position that uses the same block object therefore reads and
 * writes the same chestsLeft, waves, timer and flags, and these values are not written to NBT.
 */
public class ShrineBlock extends BaseEntityBlock {
    /**
     * The tier drives nearly every tier-specific choice: which challenges can be rolled, the
     * cooldown setting, the chest block and loot table, the wave sizes and gear, and the key under
     * which completions are counted in the dungeon capability.
     */
    public final DungeonShrineTier tier;
    /**
     * A weighted list of challenge names, built once in the constructor; activateShrine draws from
     * it on every activation.
     */
    private final WeightedRandomList<WeightedEntry.Wrapper<String>> challengeRandomizer;
    /**
     * The block entity type supplier passed in at construction and kept for the block's lifetime.
     */
    protected final Supplier<BlockEntityType<? extends ShrineBlockEntity>> blockEntityType;
    /**
     * The horizontal facing property. The chest offsets, the mob rotations and the rotate and
     * mirror methods all read it.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    //pick the correct chest challenge variables
    private DungeonShrineTier currentChestChallengeTier; //the tier the current chests are spawned at
    /**
     * The number of correct chests still to open in the current chest round. It is set to the
     * spawned count minus the two wrong chests, lowered by pickChestsCorrectChest, and when it
     * reaches 0 the tick method advances to the next round.
     */
    private int chestsLeft;
    //wave variables
    private int mobsLeft;
    /**
     * The number of waves already spawned in a player_waves run. It is reset to 0 by playerWaves
     * and raised once per spawned wave.
     */
    private int currentWave;
    /**
     * The number of waves in a player_waves run: 1 for bronze, 3 for silver and 5 for gold or
     * stellar. Once currentWave reaches it, the next deadline judges the run instead of spawning
     * another wave.
     */
    private int finalWave;
    //timer for challenge effects
    private long timer = Long.MAX_VALUE;
    //used to block lowering completions from playing a failed challenge
    private boolean dontDecrementNextFailure = false;       //set by pick the correct chest,
                                                        //cleared on the next failure
                                                        //or completion
    private boolean challengeCausesCooldown = true;

    /**
     * Builds the challenge table for this tier. Waves, player_waves and destroy_shrine have weight
     * 10 each and pick_the_correct_chest has weight 2, for a total of 32 at bronze and silver.
     * Gold adds defeat_boss with weight 5, for 37. Stellar adds both defeat_boss and minh_slimes
     * with weight 1, for 38, so at stellar the chest challenge comes up with a chance of 2 in 38,
     * about 5.3 percent.
     */
    public ShrineBlock(BlockBehaviour.Properties properties, Supplier<BlockEntityType<? extends ShrineBlockEntity>> blockEntityType, DungeonShrineTier tier) {
        super(properties);
        this.blockEntityType = blockEntityType;
        // The default state must carry FACING because the chest layout and the mob rotations read
        // it from whatever state they are given.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
        this.tier = tier;

        List<WeightedEntry.Wrapper<String>> challenges = new ArrayList<>();
        challenges.add(WeightedEntry.m_146290_("waves", 10));
        challenges.add(WeightedEntry.m_146290_("player_waves", 10));
        challenges.add(WeightedEntry.m_146290_("destroy_shrine", 10));
        challenges.add(WeightedEntry.m_146290_("pick_the_correct_chest", 2));
        // Boss fights are only added to the two highest tiers.
        if (tier == DungeonShrineTier.STELLAR || tier == DungeonShrineTier.GOLD) {
            challenges.add(WeightedEntry.m_146290_("defeat_boss", 5));
        }
        // Only stellar shrines can roll the minh_slimes challenge.
        if (DungeonShrineTier.STELLAR == tier) {
            challenges.add(WeightedEntry.m_146290_("minh_slimes", 1));
        }

        // The list is built once from the entries gathered above and never changes afterwards.
        this.challengeRandomizer = WeightedRandomList.m_146328_(challenges);
    }

    //used to tick challenge-specific events
    public void tick(BlockState pState, Level pLevel, BlockPos pPos) {
        // The tick method is driven from outside with a position; without a block entity there is
        // no stored challenge, so it returns.
        BlockEntity shrineBlockEntity = pLevel.m_7702_(pPos);
        if (shrineBlockEntity == null) return;

        // Only active challenges are ticked. Failed, completed and never-used shrines do nothing
        // here.
        if (!shrineBlockEntity.getPersistentData().m_128461_("challengeState").equals("active")) return;

        // The stored challenge name picks the branch below. Only pick_the_correct_chest and
        // player_waves are advanced from the tick; the other challenges run on scheduled tasks.
        String currentChallenge = shrineBlockEntity.getPersistentData().m_128461_("currentChallenge");

        // The player is looked up by the UUID string stored under currentPlayer when the shrine
        // was activated.
        Player player = null;
        try {
            player = pLevel.m_46003_(UUID.fromString(shrineBlockEntity.getPersistentData().m_128461_("currentPlayer")));
        } catch (IllegalArgumentException ignored) {
            // If the stored UUID cannot be parsed, every key in the shrine's persistent data is
            // removed. The key set is copied into a new list first so the removals do not change
            // the collection being iterated. This also drops challengeState, so the next use
            // starts fresh.
            for (String key : new ArrayList<>(shrineBlockEntity.getPersistentData().m_128431_())) {
                shrineBlockEntity.getPersistentData().m_128473_(key);
            }
        }
        // If the player is offline, in another level, or the data was just wiped, nothing advances
        // this tick.
        if (player == null) return;

        switch (currentChallenge) {
            case "pick_the_correct_chest" -> {
                // If no chest round was set up on this block object, the challenge is marked
                // completed outright. Nothing is rewarded and no cooldown is set.
                if (currentChestChallengeTier == null) {
                    shrineBlockEntity.getPersistentData().m_128359_("challengeState", "completed");
                    return;
                }
                //"timer" holds the deadline for the current tier of chests; past it, the challenge fails
                if (timer < pLevel.m_46467_()) pickChestsWrongChest(pLevel, pPos);

                //if done, move to the next tier
                if (chestsLeft == 0) {
                    // Rounds continue while the current round's tier is below the shrine's own
                    // tier. For a silver shrine, the first round is bronze (ordinal 0 is below 1),
                    // so it advances to silver. After silver, 1 is not below 1, so the else branch
                    // completes the challenge.
                    if (currentChestChallengeTier.ordinal() < tier.ordinal()) {
                        // The player's challenge_time is zeroed, but only when the key already
                        // exists, so each new round's count starts from zero.
                        if (player.getPersistentData().m_128441_("challenge_time")) {
                            player.getPersistentData().m_128405_("challenge_time", 0);
                        }
                        // The next round reuses the same six positions, so the old chests must be
                        // removed before new ones are placed there.
                        pickChestsCleanupChests(pLevel, pPos);
                        pickChestsChallengeHelper(pState, pLevel, pPos, player);

                    //if they do all the tiers, give them the completion
                    } else {
                        // Completion passes false twice: no completion increment and no reward
                        // chests. The loot in the correct chests that were opened is the reward.
                        completeChallenge(pState, pLevel, pPos, player, false, false);
                    }
                }
            }
            case "player_waves" -> {
                //once all mobs are dead with 10+ seconds left, start the next wave in 5 seconds
                //and credit the skipped time to the player's challenge time.
                int secondsRemaining = (int) (timer - pLevel.m_46467_())/20;
                // The bonus needs all mobs of the wave counted as killed and at least 10 seconds
                // left. With less time left, the wave simply waits for the normal deadline.
                if (mobsLeft == 0 && secondsRemaining >= 10) {
                    mobsLeft = -1; //set it to -1 so it can't hit 0 again and mess stuff up
                    if (player.getPersistentData().m_128441_("challenge_time")) {
                        int currentPlayerChallengeTime = player.getPersistentData().m_128451_("challenge_time");
                        // The credit is only added when the player already has a challenge_time
                        // key. The message is sent only in that case too.
                        player.getPersistentData().m_128405_("challenge_time", currentPlayerChallengeTime + (secondsRemaining - 5));
                        player.m_213846_(Component.m_237115_("trbeyond.challenge.wave.early_completion"));
                    }
                    timer -= (secondsRemaining - 5)*20L; //account for the time bonus
                }

                // When the deadline passes, either because the wave's minute ran out or because
                // the early-clear step pulled it forward, the helper runs. It checks for leftovers
                // and then spawns the next wave or judges the run.
                if (timer < pLevel.m_46467_()) {
                    playerWavesHelperSpawn(pState, pLevel, pPos, player);
                }
            }
        }
    }

    /**
     * The ticker is only supplied for the SHRINE block entity type; for any other type this
     * returns null and nothing ticks.
     */
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level pLevel, BlockState pState, BlockEntityType<T> pBlockEntityType) {
        return pBlockEntityType == BeyondBlockEntities.SHRINE.get() ? ShrineBlockEntity::tick : null;
    }

    @NotNull
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // All logic runs only when level.f_46443_ is false. On the other side the method just
        // returns SUCCESS.
        if (!level.f_46443_) {
            ShrineBlockEntity shrineBlockEntity = (ShrineBlockEntity) level.m_7702_(pos);
            // Returns FAIL if the block entity is missing. Every other path through this method
            // returns SUCCESS.
            if (shrineBlockEntity == null) return InteractionResult.FAIL;

            Optional<IBeyondPlayerCapability> capabilityOpt = ChallengeEventHandler.getPlayerCapability(player);

            // A player who already holds a challenge type from any source is refused, so no two
            // challenges can be stacked on one player.
            if (capabilityOpt.isPresent() && capabilityOpt.get().getChallengeType() != null) {
                player.m_213846_(Component.m_237115_("trbeyond.message.shrine.already_possess_challenge"));
                return InteractionResult.SUCCESS;
            }

            // A shrine with no challengeState key has never been used, so it goes straight to
            // activation.
            if (shrineBlockEntity.getPersistentData().m_128441_("challengeState")) {
                String challengeState = shrineBlockEntity.getPersistentData().m_128461_("challengeState");
                switch (challengeState) {
                    case "active" -> {
                        BlockEntity blockEntity = level.m_7702_(pos);
                        if (blockEntity != null) {
                            // The reference tick is the shrine's stored lastActivatedTick, or 0
                            // when that key is missing. With the key missing, the reset below
                            // fires whenever the level's game time exceeds 6000.
                            long lastActivatedTick = blockEntity.getPersistentData().m_128441_("lastActivatedTick") ?
                                    blockEntity.getPersistentData().m_128454_("lastActivatedTick") : 0;
                            long currentTick = blockEntity.m_58904_().m_46467_();

                            // reset a challenge that has been active for more than 6000 ticks
                            if (currentTick - lastActivatedTick > 6000) {
                                blockEntity.getPersistentData().m_128359_("challengeState", "failed");
                                // The cooldown goes to the UUID stored under the player key, which
                                // is the challenger, and not to whoever clicked. setCooldown can
                                // still skip the write if its one-shot flag is off.
                                if (blockEntity.getPersistentData().m_128441_("player")) {
                                    setCooldown(blockEntity.m_58904_(), pos, UUID.fromString(blockEntity.getPersistentData().m_128461_("player")));
                                }
                                player.m_213846_(Component.m_237115_("trbeyond.message.shrine.reset"));
                                return InteractionResult.SUCCESS;
                            }
                        }
                        player.m_213846_(Component.m_237115_("trbeyond.message.shrine.already_active"));
                        return InteractionResult.SUCCESS;
                    }
                    // A finished shrine, whether failed or completed, can be started again right
                    // away, subject to the cooldown checks in activateShrine.
                    case "failed" -> activateShrine(state, level, pos, player);
                    case "completed" -> activateShrine(state, level, pos, player);
                }
            } else {
                activateShrine(state, level, pos, player);
            }
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * Runs the cooldown check and the four-second confirmation, rolls a challenge, writes the
     * shrine and player keys, and hands off to the challenge's start method. On cooldown,
     * depending on the shrineCooldownPlaythroughs setting, the player is either refused or must
     * click twice to accept a run. In that run the chest and minh_slimes challenges are rerolled
     * away, and completion gives no reward chests and no completion increment.
     */
    public void activateShrine(BlockState state, Level level, BlockPos pos, Player player) {

        // Set when this click follows the previous warning click closely enough to confirm the
        // penalty run.
        boolean warningIssued = false;
        BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity != null) {
            if (blockEntity.getPersistentData().m_128441_("lastActivatedTick")) {
                long previouslyActivatedTick = blockEntity.getPersistentData().m_128454_("lastActivatedTick");
                long currentTick = blockEntity.m_58904_().m_46467_();

                // 4*20 is 80 ticks, or four seconds. Example: the warning was stored at tick 500
                // and this click comes at tick 560. Since 560 is below 580, the click counts as
                // confirmation.
                if (currentTick < previouslyActivatedTick + 4*20) warningIssued = true;
            }

            // true if the player is still on cooldown for this shrine
            boolean playerOnCooldown = !DungeonSaveData.getOverworld(level).canUseShrine(player, pos, getPackedTime(), level);

            // if they are on cooldown, either refuse or let them accept the penalty, depending on the config
            if (playerOnCooldown){
                long cooldown;

                // Stellar shrines read their own cooldown setting; all other tiers share one. The
                // value is added to a minute count below, so it is read in minutes.
                if (tier == DungeonShrineTier.STELLAR) {
                    cooldown = ServerConfig.INSTANCE.dungeonConfig.stellarShrineCooldown.get();
                } else {
                    cooldown = ServerConfig.INSTANCE.dungeonConfig.shrineCooldown.get();
                }

                // The minute at which this player last got a cooldown at this position. It is only
                // looked up once the player is known to be on cooldown here.
                long lastUsed = DungeonSaveData.getOverworld(level).getShrineCooldown(player).get(pos);
                if (!ServerConfig.INSTANCE.dungeonConfig.shrineCooldownPlaythroughs.get()) {
                    // The message shows the minutes left. Example: a cooldown of 60, last used at
                    // minute 1000, and now minute 1030 gives 60 + 1000 - 1030 = 30.
                    player.m_213846_(Component.m_237110_("trbeyond.message.shrine.cooldown", new Object[]{(cooldown + lastUsed) - getPackedTime()}));
                    return;
                }

                // alert them to their penalty. they have 4 seconds to accept it.
                if (!warningIssued) {
                    // The first click only warns the player and stores the current tick. A second
                    // click within 80 ticks passes the check above and continues.
                    player.m_213846_(Component.m_237110_("trbeyond.message.shrine.cooldown.reward_warning", new Object[]{(cooldown + lastUsed) - getPackedTime()}));
                    blockEntity.getPersistentData().m_128356_("lastActivatedTick", blockEntity.m_58904_().m_46467_());
                    return;
                }
            }

            ShrineBlockEntity shrineBlockEntity = (ShrineBlockEntity) level.m_7702_(pos);
            if (shrineBlockEntity == null) return;

            // The state becomes active before the challenge is rolled. Every return below this
            // point leaves the shrine active with no challenge started.
            shrineBlockEntity.getPersistentData().m_128359_("challengeState", "active");

            String challengeString = "";
            Optional<WeightedEntry.Wrapper<String>> challenge = challengeRandomizer.m_216829_(blockEntity.m_58904_().m_213780_());
            List<String> prohibitedCooldownChallenges = List.of("minh_slimes", "pick_the_correct_chest");
            // When the player is on cooldown, the roll repeats until it lands on something other
            // than minh_slimes or pick_the_correct_chest. This loop only ends because the table
            // always holds at least three other entries.
            while (playerOnCooldown && prohibitedCooldownChallenges.contains(challenge.get().m_146310_())) {
                challenge = challengeRandomizer.m_216829_(blockEntity.m_58904_().m_213780_());
            }
            if (!challenge.isPresent()) return;

            challengeString = challenge.get().m_146310_();

            // tick parses currentPlayer back into a UUID each tick, and currentChallenge selects
            // its branch.
            shrineBlockEntity.getPersistentData().m_128359_("currentPlayer", player.m_20149_());
            shrineBlockEntity.getPersistentData().m_128359_("currentChallenge", challengeString);
            // The tier name is stored in lowercase, for example gold, and both outcome methods
            // remove it again.
            player.getPersistentData().m_128359_("shrineTier", this.tier.name().toLowerCase());
            player.getPersistentData().m_128359_("shrineChallenge", challengeString);

            // Leftover chests from an earlier chest round at this shrine are removed before any
            // new challenge starts.
            pickChestsCleanupChests(level, pos);

            level.m_5594_(null, pos, SoundEvents.f_12210_, SoundSource.BLOCKS, 1.0F, 1.0F);

            // stop here if shrine challenges are disabled for this player
            if (ChallengeEventHandler.shrineChallengesDisabled(player.m_9236_(), player)) {
                return;
            }

            switch (challengeString) {
                case "waves" -> {
                    waveSurvival(state, level, pos, player);
                }
                case "player_waves" -> {
                    playerWaves(state, level, pos, player);
                }
                case "destroy_shrine" -> {
                    // One target, a time limit of 60, and the shrine position as text. Only the
                    // scheduled task inside destroyShrine can fail it.
                    ChallengeType shrine_challenge = new ChallengeType("destroy_shrine", "shrine", pos.toString(), 1, false, "minecraft:air", 0, 60, false);
                    ChallengeEventHandler.giveChallengeType(player, shrine_challenge, true);
                    destroyShrine(state, level, pos, player);
                }
                case "defeat_boss" -> {
                    // Time limit 180. The outcome is judged by the task scheduled 3600 ticks later
                    // inside defeatBoss.
                    ChallengeType shrine_challenge = new ChallengeType("defeat_boss", "shrine", pos.toString(), 1, false, "minecraft:air", 0, 180, false);
                    ChallengeEventHandler.giveChallengeType(player, shrine_challenge, true);
                    defeatBoss(state, level, pos, player);
                }
                case "minh_slimes" -> {
                    // Only stellar shrines can reach this branch, because only stellar adds
                    // minh_slimes to the table.
                    minhSlimeSlayerChallenge(state, level, pos, player);
                }
                case "pick_the_correct_chest" -> {
                    pickChestsChallenge(state, level, pos, player);
                }

            }
        }
    }

    //player must pick all correct chests, starting at bronze and ascending to their challenge tier
    //they will have a 1 minute timer for each tier of chests.
    private void pickChestsChallenge(BlockState state, Level level, BlockPos pos, Player player) {
        // The helper advances the tier before placing chests. Starting at STELLAR makes it wrap to
        // BRONZE, so every chest challenge begins at bronze whatever the shrine's tier.
        this.currentChestChallengeTier = DungeonShrineTier.STELLAR;
        this.dontDecrementNextFailure = true; //make sure next time we call failchallenge it doesn't remove completions.
        // This is the only challenge type built with 60 as its final argument together with a 60
        // time limit, matching the one-minute deadline of each round.
        ChallengeType shrine_challenge = new ChallengeType("pick_the_correct_chest", "shrine", pos.toString(), 1, false, "minecraft:air", 0, 60, false, 60);
        ChallengeEventHandler.giveChallengeType(player, shrine_challenge, true);
        player.m_213846_(Component.m_237115_("trbeyond.challenge.pick_the_correct_chest.explanation"));
        // Places the first round right away; tick places later rounds once chestsLeft reaches 0.
        pickChestsChallengeHelper(state, level, pos, player);
    }

    /**
     * Places one round of double chests around the shrine. It fills the second half of each chest
     * with tier loot, empties two of them at random as wrong chests, tags every chest with the
     * shrine position, and resets chestsLeft and the one-minute deadline. Example: at gold,
     * ordinal 2, it places 4 chests, makes 2 of them wrong, and leaves chestsLeft at 2.
     */
    private void pickChestsChallengeHelper(BlockState state, Level level, BlockPos pos, Player player) {
        //move to the next tier (stellar wraps around to bronze).
        this.currentChestChallengeTier = switch (currentChestChallengeTier) {
            case BRONZE -> DungeonShrineTier.SILVER;
            case SILVER -> DungeonShrineTier.GOLD;
            case GOLD -> DungeonShrineTier.STELLAR;
            case STELLAR -> DungeonShrineTier.BRONZE;
        };
        //set chest timer to 1 minute
        this.timer = level.m_46467_() + 1200;
        //chests per tier: bronze 6, silver 5, gold 4, stellar 3
        int spawnedChests = 6 - this.currentChestChallengeTier.ordinal();
        // Bonus chances use the player's completion count for the shrine's tier, not for the tier
        // of the current round.
        int completedChallenges = 0;
        // The capability is resolved twice. If it is absent, the count stays 0 and coins are never
        // doubled.
        if (DungeonCapability.getFrom(player).isPresent() && DungeonCapability.getFrom(player).resolve().isPresent()) {
            IDungeonCapability cap = DungeonCapability.getFrom(player).resolve().get();
            completedChallenges = cap.getChallengeCompletionCount(this.tier);
        }

        // Six spots relative to FACING: two ahead of the shrine and three to each side of that
        // point, then three behind and three to each side of that point. Rounds use the first 6,
        // 5, 4 or 3 entries, so the front spots are always filled first.
        List<BlockPos> chestPositions = List.of(
                pos.m_5484_(state.m_61143_(FACING), 2),
                pos.m_5484_(state.m_61143_(FACING), 2).m_5484_(state.m_61143_(FACING).m_122427_(), 3),
                pos.m_5484_(state.m_61143_(FACING), 2).m_5484_(state.m_61143_(FACING).m_122428_(), 3),
                pos.m_5484_(state.m_61143_(FACING), -3),
                pos.m_5484_(state.m_61143_(FACING), -3).m_5484_(state.m_61143_(FACING).m_122428_(), 3),
                pos.m_5484_(state.m_61143_(FACING), -3).m_5484_(state.m_61143_(FACING).m_122427_(), 3)
        );

        //get dependant values and prepare it all
        Block chestBlock = switch (this.currentChestChallengeTier) {
            case BRONZE -> BeyondBlocks.BRONZE_CHEST.get();
            case SILVER -> BeyondBlocks.SILVER_CHEST.get();
            case GOLD -> BeyondBlocks.GOLD_CHEST.get();
            case STELLAR -> BeyondBlocks.STELLAR_CHEST.get();
        };
        // With 0 completions there is no doubling; 1 completion gives 5 percent, 2 give 10
        // percent, and 3 or more give 15 percent. The chance is rolled for each coin stack.
        float coinDoubleChance = (completedChallenges == 0 ? .0f
                : completedChallenges == 1 ? .05f
                : completedChallenges == 2 ? .10f
                : .15f);
        List<DungeonChestBlockEntity> chests = new ArrayList<>(spawnedChests);
        //place the chests
        for (int i = 0; i < spawnedChests; i++) {
            BlockPos p = chestPositions.get(i);
            // The first half is placed with update flag 3, and its state then decides where the
            // connected half goes.
            level.m_7731_(p, chestBlock.m_49966_(), 3);

            DungeonChestBlock dun = (DungeonChestBlock) level.m_8055_(p).m_60734_();
            // The partner position comes from the first half's connected direction. The partner's
            // TYPE is the first half's TYPE passed through m_61486_, so the two halves form one
            // double chest.
            BlockPos secondChest = p.m_121945_(DungeonChestBlock.getConnectedDirection(level.m_8055_(p)));
            level.m_7731_(secondChest, dun.m_49966_().m_61124_(DungeonChestBlock.TYPE,
                    level.m_8055_(p).m_61143_(DungeonChestBlock.TYPE).m_61486_()), 3);
            level.m_8055_(p).m_60701_(level, p, 3);

            // Only the first half gets noLock and placedTime.
            if (level.m_7702_(p) instanceof DungeonChestBlockEntity chest1) {
                chest1.getPersistentData().m_128379_("noLock", true);
                chest1.getPersistentData().m_128356_("placedTime", level.m_46467_());
            }
            // Each first-half position is registered with the overworld DungeonSaveData through
            // addBossChest.
            DungeonSaveData.getOverworld(level).addBossChest(p);

            // Only the second half receives loot and joins the chests list. The indices used to
            // pick the wrong chests refer to positions in that list.
            if (level.m_7702_(secondChest) instanceof DungeonChestBlockEntity chest) {
                //set their loot
                chests.add(chest);
                String lootTable = switch (currentChestChallengeTier) {
                    case BRONZE -> "shrines/shrine_bronze_1";
                    case SILVER -> "shrines/shrine_silver_1";
                    case GOLD -> "shrines/shrine_gold_1";
                    case STELLAR -> "shrines/shrine_stellar_1";
                };
                // Sets the loot table in the trbeyond namespace with a fresh random seed. m_59640_
                // is then called with the player before the item handler is read.
                chest.m_59626_(new ResourceLocation("trbeyond", lootTable), level.m_213780_().m_188505_());
                chest.m_59640_(player);
                chest.m_6596_();
                chest.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(itemHandler -> {
                    IItemHandler h = (IItemHandler) itemHandler;
                    for (int j = 0; j < h.getSlots(); j++) {
                        ItemStack stack = h.getStackInSlot(j);
                        // Each non-empty stack of one of the five listed gear classes has a 50
                        // percent chance to be engraved. One item is taken out, engraved, and put
                        // back into the same slot.
                        if (!stack.m_41619_()
                                && (stack.m_41720_() instanceof TensuraSword
                                || stack.m_41720_() instanceof GeoArmorItem
                                || stack.m_41720_() instanceof SimpleArmorItem
                                || stack.m_41720_() instanceof SimpleSwordItem
                                || stack.m_41720_() instanceof SimpleBowItem)) {
                            if (Math.random() < .5d) {
                                stack = h.extractItem(j, 1, false);
                                EngravingEnchantment.randomEngraving(player, stack, TensuraConfig.INSTANCE.enchantmentsConfig.unique.get());
                                h.insertItem(j, stack, false);
                            }
                        }
                        // The doubling is capped at 64. Example: a stack of 20 coins becomes 40,
                        // and a stack of 40 becomes 64.
                        if (Math.random() < coinDoubleChance
                                && (stack.m_150930_(TensuraMaterialItems.BRONZE_COIN.get())
                                || stack.m_150930_(TensuraMaterialItems.SILVER_COIN.get())
                                || stack.m_150930_(TensuraMaterialItems.GOLD_COIN.get())
                                || stack.m_150930_(TensuraMaterialItems.STELLAR_GOLD_COIN.get()))) {
                            stack.m_41764_(Math.min(64, stack.m_41613_() * 2));
                        }
                    }
                });
            }
        }

        //pick two of the placed chests to be the incorrect ones: empty them and mark them.
        int trappedChest1 = getRandomInRange(0, spawnedChests-1);
        int trappedChest2 = trappedChest1;
        while (trappedChest2 == trappedChest1) {
            trappedChest2 = getRandomInRange(0, spawnedChests-1);
        }
        // Wrong chests are emptied as well as flagged, so opening one yields nothing.
        chests.get(trappedChest1).m_6211_();
        chests.get(trappedChest2).m_6211_();
        chests.get(trappedChest1).getPersistentData().m_128379_("incorrectChest", true);
        chests.get(trappedChest2).getPersistentData().m_128379_("incorrectChest", true);

        //tag all of the chests as challenge chests belonging to this shrine
        for (BlockEntity chest : chests) {
            chest.getPersistentData().m_128379_("challengeChest", true);
            chest.getPersistentData().m_128356_("shrinePos", pos.m_121878_());
        }

        // Two chests per round are wrong, so the player must open all the others: 4 at bronze, 3
        // at silver, 2 at gold and 1 at stellar.
        this.chestsLeft = spawnedChests - 2;
    }

    /**
     * Each call counts one correct chest opened. tick acts when the count hits 0; nothing here
     * checks which shrine or round the chest belongs to.
     */
    public void pickChestsCorrectChest() {
        this.chestsLeft--;
    }

    /**
     * Fails the chest challenge when it is still active, either because a wrong chest was opened
     * or because tick found the round's deadline had passed.
     */
    public void pickChestsWrongChest(Level level, BlockPos pos) {
        BlockEntity shrineBlockEntity = level.m_7702_(pos);
        if (shrineBlockEntity == null) return;
        if (shrineBlockEntity.getPersistentData().m_128461_("challengeState").equals("active")) {
            UUID playerUUID = UUID.fromString(shrineBlockEntity.getPersistentData().m_128461_("currentPlayer"));
            // A failure in a round below the shrine's tier turns the cooldown flag off. The next
            // setCooldown call, which failChallenge makes when the player is not yet on cooldown,
            // then skips writing a cooldown and turns the flag back on.
            if (this.currentChestChallengeTier != this.tier) {
                this.challengeCausesCooldown = false;
            } else {
                // In the final round the cooldown is written first. failChallenge then finds the
                // player on cooldown and neither writes another nor takes away completions.
                setCooldown(level, pos, playerUUID);
            }
            failChallenge(level, pos, level.m_46003_(playerUUID));
            // The chests are removed after the failure so the round cannot be continued.
            pickChestsCleanupChests(level, pos);
        }
    }

    //cleans up all the challenge chests regardless of correct/incorrect spawn points/if they exist
    private void pickChestsCleanupChests(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        List<BlockPos> chestPositions = List.of(
                pos.m_5484_(state.m_61143_(FACING), 2),
                pos.m_5484_(state.m_61143_(FACING), 2).m_5484_(state.m_61143_(FACING).m_122427_(), 3),
                pos.m_5484_(state.m_61143_(FACING), 2).m_5484_(state.m_61143_(FACING).m_122428_(), 3),
                pos.m_5484_(state.m_61143_(FACING), -3),
                pos.m_5484_(state.m_61143_(FACING), -3).m_5484_(state.m_61143_(FACING).m_122428_(), 3),
                pos.m_5484_(state.m_61143_(FACING), -3).m_5484_(state.m_61143_(FACING).m_122427_(), 3)
        );
        for (BlockPos p : chestPositions) {
            BlockEntity blockEntity = level.m_7702_(p);
            if (blockEntity instanceof DungeonChestBlockEntity chest1) {
                // The partner is found from the stored block's connected direction, just as when
                // the chest was placed.
                BlockPos secondChest = p.m_121945_(DungeonChestBlock.getConnectedDirection(level.m_8055_(p)));
                BlockEntity blockEntity2 = level.m_7702_(secondChest);
                if (blockEntity2 instanceof DungeonChestBlockEntity chest2) {
                    if (chest1.getPersistentData().m_128441_("challengeChest") || chest2.getPersistentData().m_128441_("challengeChest")) {
                        chest1.m_6211_();
                        chest2.m_6211_();
                    }
                }
                level.m_7471_(p, false);
                level.m_7471_(secondChest, false);
            }
        }
    }

    /**
     * Stellar only. It schedules 14 slime spawns 60 ticks apart, at ticks 60 through 840, and a
     * final task at tick 1180. The final task removes the remaining tagged slimes and completes
     * the challenge without an increment but with chests. Moving more than 25 blocks from the
     * shrine centre when a spawn task runs fails the challenge.
     */
    private void minhSlimeSlayerChallenge(BlockState state, Level level, BlockPos pos, Player player) {
        ShrineBlockEntity shrineBlockEntity = (ShrineBlockEntity) level.m_7702_(pos);
        if (shrineBlockEntity == null) return;

        // The challenge key is written as waves here, not as minh_slimes; currentChallenge still
        // holds minh_slimes.
        shrineBlockEntity.getPersistentData().m_128359_("challenge", "waves");
        shrineBlockEntity.getPersistentData().m_128359_("player", player.m_20148_().toString());
        shrineBlockEntity.getPersistentData().m_128356_("blockPos", pos.m_121878_());
        // The start tick works as a run token. The scheduled tasks compare it with the stored
        // value, so tasks left over from an earlier run on this shrine skip once a newer run has
        // stored its own start tick.
        final long startTick = level.m_46467_();
        shrineBlockEntity.getPersistentData().m_128356_("challengeStartTick", startTick);
        int spawnTime = 60;
        // The ChallengeType count is 15, but the loop below runs for j from 1 to 14. The final
        // task then sets the count done to 15.
        int waves = 15;

        ChallengeType shrine_challenge = new ChallengeType("minh_slimes", "shrine", pos.toString(), waves, false, "minecraft:air", 0, 60, false);
        ChallengeEventHandler.giveChallengeType(player, shrine_challenge, true);

        for (int j = 1; j < waves; j++) {
            final int waveCount = j;
            // Each task captures this block entity and player and checks the state itself. A task
            // scheduled for an already finished or a newer challenge does nothing.
            TaskScheduler.ScheduledTask task = new TaskScheduler.ScheduledTask(spawnTime * j, () -> {
                if (shrineBlockEntity.getPersistentData().m_128441_("challengeState")) {
                    String challengeState = shrineBlockEntity.getPersistentData().m_128461_("challengeState");
                    if (challengeState.equals("failed") || challengeState.equals("completed")
                            || shrineBlockEntity.getPersistentData().m_128454_("challengeStartTick") != startTick) {
                        return;
                    }
                }
                // The distance is measured from the centre of the shrine block to the player's
                // position. Example: a player 20 blocks east and 16 blocks up is about 25.6 blocks
                // away and fails.
                double dx = pos.m_123341_() + 0.5 - player.m_20185_();
                double dy = pos.m_123342_() + 0.5 - player.m_20186_();
                double dz = pos.m_123343_() + 0.5 - player.m_20189_();
                double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
                if (distance > 25) {
                    ShrineBlock.this.failChallenge(level, pos, player);
                    return;
                }
                shrineBlockEntity.getPersistentData().m_128405_("wave", waveCount);
                ChallengeEventHandler.getPlayerCapability(player).ifPresent(capability -> {
                    // Without a held challenge type, for example after the player was cleared
                    // elsewhere, no slime is spawned for this wave.
                    if (capability.getChallengeType() == null) return;

                    capability.getChallengeType().setCountDone(waveCount);

                    MinhSlimeEntity challengeMob = new MinhSlimeEntity(BeyondEntities.MINH_SLIME.get(), level);
                    // The size comes from the level random with bounds 1 and 3. The offsets place
                    // the slime up to 6 blocks from the shrine on each horizontal axis, at the
                    // shrine's Y level.
                    challengeMob.setSize(level.f_46441_.m_216332_(1, 3), false);
                    int xOffset = getRandomInRange(-6, 6);
                    int zOffset = getRandomInRange(-6, 6);
                    BlockPos mobPos = pos.m_7918_(xOffset, 0, zOffset);
                    challengeMob.m_6034_(mobPos.m_123341_() + 0.5, mobPos.m_123342_(), mobPos.m_123343_() + 0.5);
                    challengeMob.m_146922_(state.m_61143_(FACING).m_122435_());
                    // The tag lets the final task and both outcome methods find and remove these
                    // slimes.
                    challengeMob.getPersistentData().m_128359_("challengeMob", "Minh slime challenge");
                    level.m_7967_(challengeMob);
                    // Both effects last 1200 ticks with amplifiers 1 and 2, and the two false
                    // flags turn off their particles and icon display.
                    challengeMob.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 1200, 1, false, false));
                    challengeMob.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 1200, 2, false, false));
                });
            });

            TaskScheduler.scheduleTask(task);
        }
        // Runs at tick 1180, after the last slime at tick 840. It does nothing unless this same
        // challenge is still active.
        TaskScheduler.ScheduledTask task = new TaskScheduler.ScheduledTask(1180, () -> {
            if (!shrineBlockEntity.getPersistentData().m_128461_("challengeState").equals("active")
                    || !shrineBlockEntity.getPersistentData().m_128461_("currentChallenge").equals("minh_slimes")
                    || shrineBlockEntity.getPersistentData().m_128454_("challengeStartTick") != startTick) {
                return;
            }
            // Removes tagged slimes within 20 blocks of the shrine. failChallenge and
            // completeChallenge then remove any tagged mob within 32 blocks.
            level.m_45976_(MinhSlimeEntity.class, new AABB(pos).m_82400_(20)).forEach(mob -> {
                if (mob.getPersistentData().m_128441_("challengeMob") && mob.getPersistentData().m_128461_("challengeMob").equals("Minh slime challenge")) {
                    mob.m_146870_();
                }
            });
            ChallengeEventHandler.getPlayerCapability(player).ifPresent(capability -> {
                if (capability.getChallengeType() == null) return;

                capability.getChallengeType().setCountDone(waves);
            });
            // Completion passes false for the increment and true for chests, so a minh_slimes run
            // gives reward chests but does not raise the completion count.
            completeChallenge(state, level, pos, player, false, true);
        });
        TaskScheduler.scheduleTask(task);
    }

    /**
     * Both bounds are inclusive. Example: for -6 and 6 the span is 13, Math.random() times 13 lies
     * in the range from 0 up to but not including 13, the cast truncates that to 0 through 12, and
     * adding min gives -6 through 6.
     */
    public static int getRandomInRange(int min, int max) {
        return (int) (Math.random() * (max - min + 1)) + min;
    }

    /**
     * Spawns a ShrineEntity of this tier at the shrine's centre and schedules one check 1200 ticks
     * later. If any entity tagged Destroy the Shrine is still alive within 45 blocks and the
     * shrine is active, the challenge fails. This method has no path that completes the challenge.
     */
    public void destroyShrine(BlockState state, Level level, BlockPos pos, Player player) {
        ShrineBlockEntity shrineBlockEntity = (ShrineBlockEntity) level.m_7702_(pos);
        if (shrineBlockEntity == null) return;

        shrineBlockEntity.getPersistentData().m_128359_("challenge", "destroy_shrine");
        shrineBlockEntity.getPersistentData().m_128359_("player", player.m_20148_().toString());
        shrineBlockEntity.getPersistentData().m_128356_("blockPos", pos.m_121878_());

        // A bronze entity is built first and replaced for the other tiers; the bronze case keeps
        // the first one.
        ShrineEntity shrineEntity = new ShrineEntity(BeyondEntities.BRONZE_SHRINE.get(), level, ShrineBlock.DungeonShrineTier.BRONZE);
        switch (this.tier) {
            case SILVER -> shrineEntity = new ShrineEntity(BeyondEntities.SILVER_SHRINE.get(), level, ShrineBlock.DungeonShrineTier.SILVER);
            case GOLD -> shrineEntity = new ShrineEntity(BeyondEntities.GOLD_SHRINE.get(), level, ShrineBlock.DungeonShrineTier.GOLD);
            case STELLAR -> shrineEntity = new ShrineEntity(BeyondEntities.STELLAR_SHRINE.get(), level, ShrineBlock.DungeonShrineTier.STELLAR);
        }

        shrineEntity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        shrineEntity.m_146922_(state.m_61143_(FACING).m_122435_());
        level.m_7967_(shrineEntity);
        // The tags are written after the entity is added to the level; the task finds it by the
        // challengeMob tag.
        shrineEntity.getPersistentData().m_128359_("challengeMob", "Destroy the Shrine");
        shrineEntity.getPersistentData().m_128359_("player", player.m_20148_().toString());
        shrineEntity.getPersistentData().m_128356_("blockPos", pos.m_121878_());

        TaskScheduler.ScheduledTask task = new TaskScheduler.ScheduledTask(1200, () -> {
            if (shrineBlockEntity.getPersistentData().m_128441_("challengeState")) {
                AABB shrineArea = new AABB(pos).m_82400_(45);
                boolean shrineAlive = level.m_6443_(LivingEntity.class, shrineArea, entity ->
                        entity.getPersistentData().m_128441_("challengeMob") &&
                                entity.getPersistentData().m_128461_("challengeMob").equals("Destroy the Shrine")
                ).stream().anyMatch(entity -> !entity.m_21224_());
                // Skips the failure when the state is no longer active, so a run already completed
                // or failed is left alone.
                if (shrineAlive && shrineBlockEntity.getPersistentData().m_128461_("challengeState").equals("active")) {
                    failChallenge(level, pos, player);
                }
            }
        });
        TaskScheduler.scheduleTask(task);
    }

    /**
     * Spawns one elite boss at the shrine. After 3600 ticks the challenge completes if no tagged
     * boss is alive within 45 blocks, and fails otherwise.
     */
    public void defeatBoss(BlockState state, Level level, BlockPos pos, Player player) {
        ShrineBlockEntity shrineBlockEntity = (ShrineBlockEntity) level.m_7702_(pos);
        if (shrineBlockEntity == null) return;
        shrineBlockEntity.getPersistentData().m_128359_("challenge", "defeat_boss");
        shrineBlockEntity.getPersistentData().m_128359_("player", player.m_20148_().toString());
        shrineBlockEntity.getPersistentData().m_128356_("blockPos", pos.m_121878_());
        // Gold shrines always get the supermassive slime; stellar shrines pick one of three
        // bosses, each with a chance of one in three.
        EntityType<? extends LivingEntity> bossType;
        if (this.tier == DungeonShrineTier.STELLAR) {
            // currently 3 boss entities for the box, each equally likely
            List<EntityType<? extends LivingEntity>> stellarBosses =
                    List.of(
                            TensuraEntityTypes.SUPERMASSIVE_SLIME.get(),
                            BeyondEntities.SLIME_DOLL_BOSS.get(),
                            BeyondEntities.STELLAR_MIMIC_BOSS.get()
                    );
            bossType = stellarBosses.get(level.m_213780_().m_188503_(stellarBosses.size()));
        } else {
            bossType = TensuraEntityTypes.SUPERMASSIVE_SLIME.get();
        }
        // The boss gets the tags that the 3600-tick task filters on, along with the shrine
        // position, the challenger's UUID and the challengeElite flag.
        LivingEntity bossMob = bossType.m_20615_(level);
        bossMob.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        bossMob.m_146922_(state.m_61143_(FACING).m_122435_());
        bossMob.getPersistentData().m_128359_("challengeMob", "Defeat the Boss");
        bossMob.getPersistentData().m_128356_("blockPos", pos.m_121878_());
        bossMob.getPersistentData().m_128359_("player", player.m_20148_().toString());
        bossMob.getPersistentData().m_128379_("challengeElite", true);
        level.m_7967_(bossMob);
        if (this.tier == DungeonShrineTier.STELLAR) {
            // At stellar, the player is handicapped for 3600 ticks, as long as the 3600 tick
            // check.
            player.m_7292_(new MobEffectInstance(TensuraMobEffects.ANTI_SKILL.get(), 3600, 0, false, false));
            player.m_7292_(new MobEffectInstance(TensuraMobEffects.SILENCE.get(), 3600, 0, false, false));
            player.m_7292_(new MobEffectInstance(TensuraMobEffects.MAGIC_INTERFERENCE.get(), 3600, 0, false, false));
        }

        // 3600 ticks is three minutes, matching the 180-second limit given to the challenge type
        // in activateShrine.
        TaskScheduler.ScheduledTask task = new TaskScheduler.ScheduledTask(3600, () -> {
            if (shrineBlockEntity.getPersistentData().m_128441_("challengeState")) {
                String challengeState = shrineBlockEntity.getPersistentData().m_128461_("challengeState");
                // A run already ended in another way is left untouched.
                if (challengeState.equals("failed") || challengeState.equals("completed")) {
                    return;
                }
                AABB bossArea = new AABB(pos).m_82400_(45);
                boolean bossAlive = level.m_6443_(LivingEntity.class, bossArea, entity ->
                        entity.getPersistentData().m_128441_("challengeMob") &&
                                entity.getPersistentData().m_128461_("challengeMob").equals("Defeat the Boss")
                ).stream().anyMatch(entity -> !entity.m_21224_());
                // With no tagged boss alive and the state still active, the challenge completes
                // with an increment and chests. Any other case fails it, including a state that is
                // neither active, failed nor completed.
                if (!bossAlive && shrineBlockEntity.getPersistentData().m_128461_("challengeState").equals("active")) {
                    completeChallenge(state, level, pos, player, true, true);
                } else {
                    failChallenge(level, pos, player);
                    // failChallenge already sets failed; writing it again here changes nothing
                    // when the block entity exists.
                    shrineBlockEntity.getPersistentData().m_128359_("challengeState", "failed");
                }
            }
        });
        TaskScheduler.scheduleTask(task);
    }

    /**
     * Sets up a wave run with 1, 3 or 5 waves depending on the tier and spawns the first wave at
     * once. Later waves are spawned by tick when the deadline passes. The helper fails the run if
     * any mob from the previous wave is still near the shrine at that point.
     */
    public void playerWaves(BlockState state, Level level, BlockPos pos, Player player) {
        ShrineBlockEntity shrineBlockEntity = (ShrineBlockEntity) level.m_7702_(pos);
        if (shrineBlockEntity == null) return;
        shrineBlockEntity.getPersistentData().m_128359_("challenge", "player_waves");
        shrineBlockEntity.getPersistentData().m_128359_("player", player.m_20148_().toString());
        shrineBlockEntity.getPersistentData().m_128356_("blockPos", pos.m_121878_());

        // These wave counts also set the ChallengeType count and the time limit below.
        this.finalWave = switch (this.tier) {
            case BRONZE -> 1;
            case SILVER -> 3;
            case GOLD, STELLAR -> 5;
        };
        this.currentWave = 0;

        //start the timer slightly in the past; the first spawn pushes it forward by a minute
        this.timer = level.m_46467_() - 20;

        // set the challenge
        ChallengeType shrine_challenge = new ChallengeType("player_waves", "shrine", pos.toString(),
                this.finalWave, false, "minecraft:air", 0, this.finalWave * 60 + 1, false, 60);
        ChallengeEventHandler.giveChallengeType(player, shrine_challenge, true);

        // starting the first wave
        playerWavesHelperSpawn(state, level, pos, player);
    }

    /**
     * Runs once at the start and then each time tick sees the deadline pass. It extends the
     * deadline by one minute, fails the run if any tagged wave mob is still within 20 blocks, and
     * either spawns the next wave or judges the run. Example, bronze: the first call spawns wave
     * 1; the next call finds no leftovers and, because currentWave equals finalWave, checks the
     * player's presence and then completes.
     */
    private void playerWavesHelperSpawn(BlockState state, Level level, BlockPos pos, Player player) {
        // The extra minute is added before any check, so even the final judging call moves the
        // deadline forward.
        this.timer += 1200;

        // fail if a mob from the previous wave is still alive
        boolean failedClear = false;
        // A wave mob left alive is removed and also ends the run as a failure, because every mob
        // of the last wave had to be dead by the deadline.
        List<Entity> nearbyEntities = level.m_45933_(null, new AABB(pos).m_82400_(20));
        for (Entity entity : nearbyEntities) {
            if (entity.getPersistentData().m_128461_("challengeMob").equals("Survive the Waves")) {
                entity.m_146870_();
                failedClear = true;
            }
        }
        if (failedClear) {
            failChallenge(level, pos, player);
            return;
        }

        if (this.currentWave < this.finalWave) {
            // an effect together with its amplifier
            class EffectInfo {
                final MobEffect effect;
                final int amplification;

                EffectInfo(MobEffect effect, int amplification) {
                    this.effect = effect;
                    this.amplification = amplification;
                }
            }

            // prepare the randomizer for the wave
            // random buffs for gold and stellar mobs
            WeightedRandomList<WeightedEntry.Wrapper<EffectInfo>> randomEffects = WeightedRandomList.m_146330_(
                    WeightedEntry.m_146290_(new EffectInfo(MobEffects.f_19605_, tier.ordinal()), 5),
                    WeightedEntry.m_146290_(new EffectInfo(MobEffects.f_19606_, tier.ordinal()), 5),
                    WeightedEntry.m_146290_(new EffectInfo(MobEffects.f_19596_, tier.ordinal()), 5),
                    WeightedEntry.m_146290_(new EffectInfo(MobEffects.f_19600_, tier.ordinal()), 5),
                    WeightedEntry.m_146290_(new EffectInfo(TensuraMobEffects.BEAST_TRANSFORMATION.get(), 0), 1)
            );
            // random penalties for the player at stellar
            WeightedRandomList<WeightedEntry.Wrapper<EffectInfo>> randomPenalties = WeightedRandomList.m_146330_(
                    WeightedEntry.m_146290_(new EffectInfo(TensuraMobEffects.FRAGILITY.get(), 0), 1),
                    WeightedEntry.m_146290_(new EffectInfo(TensuraMobEffects.CORROSION.get(), 0), 1),
                    WeightedEntry.m_146290_(new EffectInfo(MobEffects.f_19613_, 2), 1),
                    WeightedEntry.m_146290_(new EffectInfo(MobEffects.f_19597_, 2), 1),
                    WeightedEntry.m_146290_(new EffectInfo(MobEffects.f_19614_, 2), 1)
            );

            ChallengeEventHandler.getPlayerCapability(player).ifPresent(capability -> {
                if (capability.getChallengeType() == null) return;

                // The progress shown is the number of waves finished before this one, since
                // currentWave is raised only after spawning.
                capability.getChallengeType().setCountDone(this.currentWave);
            });

            //spawn the mobs! start with 4-6
            int mobCount = ShrineBlock.getRandomInRange( 4,6) + this.tier.ordinal() * 2;
            // mobKilled counts this down, and tick's early-clear check needs it to reach 0
            // exactly.
            this.mobsLeft = mobCount;

            // pick a wave theme
            WeightedRandomList<WeightedEntry.Wrapper<EntityType<? extends Mob>>> waveTheme =
                    WaveThemeProvider.themesProvider(this.tier).m_216829_(level.m_213780_()).get().m_146310_();

            for (int i = 0; i < mobCount; i++) {
                // using the wave theme (weighted type table), choose a random entity type
                // and summon that type as challenge mob.
                Mob challengeMob = waveTheme.m_216829_(level.f_46441_).get().m_146310_().m_20615_(level);

                //place the mob at a random offset around the shrine
                int xOffset = ShrineBlock.getRandomInRange(-5, 5);
                int zOffset = ShrineBlock.getRandomInRange( -5, 5);
                BlockPos mobPos = pos.m_7918_(xOffset, 0, zOffset);
                challengeMob.m_6034_(mobPos.m_123341_() + 0.5, mobPos.m_123342_(), mobPos.m_123343_() + 0.5);
                challengeMob.m_146922_(state.m_61143_(FACING).m_122435_());

                // The player's challenges_completed value is the fallback; the dungeon
                // capability's count for this tier replaces it whenever the capability is present.
                int challengeCount = player.getPersistentData().m_128451_("challenges_completed");
                if (DungeonCapability.getFrom(player).isPresent()) {
                    IDungeonCapability cap = DungeonCapability.getFrom(player).resolve().get();
                    challengeCount = cap.getChallengeCompletionCount(this.tier);
                }
                // Example: 7 completions give an elite chance of 0.25, so about one mob in four
                // gets the challengeElite flag.
                if (level.m_213780_().m_188500_() < getEliteChance(challengeCount)) {
                    challengeMob.getPersistentData().m_128379_("challengeElite", true);
                }
                challengeMob.getPersistentData().m_128359_("challengeMob", "Survive the Waves");
                challengeMob.getPersistentData().m_128356_("shrinePos", pos.m_121878_());
                // Only humanoid NPC mobs get gear. Bronze has no case and keeps whatever gear the
                // mob spawned with. At higher tiers the main-hand item is replaced or enchanted
                // only if it is a sword or a bow.
                if (challengeMob instanceof HumanoidNPCEntity humanoidMob) {
                    switch (tier) {
                        case SILVER -> {
                            if (humanoidMob.m_6844_(EquipmentSlot.MAINHAND).m_41720_() instanceof SwordItem) {
                                humanoidMob.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42388_));
                            } else if (humanoidMob.m_6844_(EquipmentSlot.MAINHAND).m_41720_() instanceof BowItem) {
                                EnchantmentHelper.m_220292_(level.m_213780_(), humanoidMob.m_6844_(EquipmentSlot.MAINHAND), 10, true);
                            }
                            humanoidMob.m_8061_(EquipmentSlot.HEAD, new ItemStack(TensuraArmorItems.MONSTER_LEATHER_C_HELMET.get()));
                            humanoidMob.m_8061_(EquipmentSlot.CHEST, new ItemStack(TensuraArmorItems.MONSTER_LEATHER_C_CHESTPLATE.get()));
                            humanoidMob.m_8061_(EquipmentSlot.LEGS, new ItemStack(TensuraArmorItems.MONSTER_LEATHER_C_LEGGINGS.get()));
                            humanoidMob.m_8061_(EquipmentSlot.FEET, new ItemStack(TensuraArmorItems.MONSTER_LEATHER_C_BOOTS.get()));
                        }
                        case GOLD -> {
                            if (humanoidMob.m_6844_(EquipmentSlot.MAINHAND).m_41720_() instanceof SwordItem) {
                                humanoidMob.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(TensuraToolItems.HIGH_MAGISTEEL_SWORD.get()));
                            } else if (humanoidMob.m_6844_(EquipmentSlot.MAINHAND).m_41720_() instanceof BowItem) {
                                humanoidMob.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(TensuraToolItems.SPIDER_BOW.get()));
                            }
                            humanoidMob.m_8061_(EquipmentSlot.HEAD, new ItemStack(TensuraArmorItems.HIGH_MAGISTEEL_HELMET.get()));
                            humanoidMob.m_8061_(EquipmentSlot.CHEST, new ItemStack(TensuraArmorItems.HIGH_MAGISTEEL_CHESTPLATE.get()));
                            humanoidMob.m_8061_(EquipmentSlot.LEGS, new ItemStack(TensuraArmorItems.HIGH_MAGISTEEL_LEGGINGS.get()));
                            humanoidMob.m_8061_(EquipmentSlot.FEET, new ItemStack(TensuraArmorItems.HIGH_MAGISTEEL_BOOTS.get()));
                        }
                        case STELLAR -> {
                            if (humanoidMob.m_6844_(EquipmentSlot.MAINHAND).m_41720_() instanceof SwordItem) {
                                humanoidMob.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(TensuraToolItems.ADAMANTITE_SWORD.get()));
                            } else if (humanoidMob.m_6844_(EquipmentSlot.MAINHAND).m_41720_() instanceof BowItem) {
                                humanoidMob.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(TensuraToolItems.SPIDER_BOW.get()));
                                EnchantmentHelper.m_220292_(level.m_213780_(), humanoidMob.m_6844_(EquipmentSlot.MAINHAND), 30, true);
                            }
                            humanoidMob.m_8061_(EquipmentSlot.HEAD, new ItemStack(TensuraArmorItems.MITHRIL_HELMET.get()));
                            humanoidMob.m_8061_(EquipmentSlot.CHEST, new ItemStack(TensuraArmorItems.MITHRIL_CHESTPLATE.get()));
                            humanoidMob.m_8061_(EquipmentSlot.LEGS, new ItemStack(TensuraArmorItems.MITHRIL_LEGGINGS.get()));
                            humanoidMob.m_8061_(EquipmentSlot.FEET, new ItemStack(TensuraArmorItems.MITHRIL_BOOTS.get()));
                        }
                    }
                }
                // The mob is added to the level before its effects are applied and its target is
                // set.
                level.m_7967_(challengeMob);

                //all tiers get the same base effects, gold+ get 1 random buff and absorption
                challengeMob.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 100, 0, false, false));
                challengeMob.m_7292_(new MobEffectInstance(TensuraMobEffects.PRESENCE_SENSE.get(), 1200, 9, false, false));
                if (this.tier == DungeonShrineTier.GOLD || this.tier == DungeonShrineTier.STELLAR) {
                    EffectInfo randomEffect = randomEffects.m_216829_(level.m_213780_()).get().m_146310_();
                    challengeMob.m_7292_(new MobEffectInstance(randomEffect.effect, 1200, randomEffect.amplification));
                    // The amplifier for this effect is 4 at stellar and 14 at gold.
                    int absorptionAmp = this.tier == DungeonShrineTier.STELLAR ? 4 : 14;
                    challengeMob.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 1200, absorptionAmp));
                }
                // Every wave mob is aimed straight at the challenger.
                challengeMob.m_6710_(player);
            }

            // grab the random penalty effect of the possible penalty effects (stellar tier)
            if (this.tier == DungeonShrineTier.STELLAR) {
                // At stellar, the player gets one random penalty for 300 ticks each wave.
                EffectInfo randomPenalty = randomPenalties.m_216829_(level.m_213780_()).get().m_146310_();
                player.m_7292_(new MobEffectInstance(randomPenalty.effect, 300, randomPenalty.amplification));
            }

            this.currentWave++;
            // fail if the player is no longer in this level
        } else if (player.m_9236_() != level) {
            failChallenge(level, pos, player);
            // fail if the player is more than 15 blocks from the shrine
        } else if (player.m_20275_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_())
                > Math.pow(15, 2)) {
            failChallenge(level, pos, player);
            // player is there after all the waves, hooray
        } else {
            // The run completes with an increment and chests.
            completeChallenge(state, level, pos, player, true, true);
        }
    }

    //gets called by the mob when it's killed, so we can count up how many mobs we killed. we don't check
    //the type of mob killed, we just wait until the player has killed "mobsLeft" amount of mobs.
    public void mobKilled() {
        this.mobsLeft--;
    }

    /**
     * A step table of completions: below 2 gives 0, 2 gives 0.05, 3 and 4 give 0.1, 5 gives 0.15,
     * 6 through 9 give 0.25, 10 through 19 give 0.5, and 20 or more give 0.95.
     */
    private static double getEliteChance(int challengeCount) {

        double eliteChance = 0.0;

        if (challengeCount >= 20) {
            eliteChance = 0.95;
        } else if (challengeCount >= 10) {
            eliteChance = 0.5;
        } else if (challengeCount >= 6) {
            eliteChance = 0.25;
        } else if (challengeCount >= 5) {
            eliteChance = 0.15;
        } else if (challengeCount >= 3) {
            eliteChance = 0.1;
        } else if (challengeCount >= 2) {
            eliteChance = 0.05;
        }

        return eliteChance;
    }

    /**
     * Spawns a ShrineEntity of this tier to defend and schedules one task per wave at fixed
     * intervals up to tick 3600. Each task except the last spawns a group of tagged mobs aimed at
     * the nearby shrine entity. The last one completes the challenge unless it has already failed.
     * Moving more than 25 blocks from the shrine when a task runs fails the run.
     */
    public void waveSurvival(BlockState state, Level level, BlockPos pos, Player player) {
        ShrineBlockEntity shrineBlockEntity = (ShrineBlockEntity) level.m_7702_(pos);
        if (shrineBlockEntity == null) return;
        shrineBlockEntity.getPersistentData().m_128359_("challenge", "waves");
        shrineBlockEntity.getPersistentData().m_128359_("player", player.m_20148_().toString());
        shrineBlockEntity.getPersistentData().m_128356_("blockPos", pos.m_121878_());

        ShrineEntity shrineEntity = new ShrineEntity(BeyondEntities.BRONZE_SHRINE.get(), level, ShrineBlock.DungeonShrineTier.BRONZE);
        switch (this.tier) {
            case SILVER -> shrineEntity = new ShrineEntity(BeyondEntities.SILVER_SHRINE.get(), level, ShrineBlock.DungeonShrineTier.SILVER);
            case GOLD -> shrineEntity = new ShrineEntity(BeyondEntities.GOLD_SHRINE.get(), level, ShrineBlock.DungeonShrineTier.GOLD);
            case STELLAR -> shrineEntity = new ShrineEntity(BeyondEntities.STELLAR_SHRINE.get(), level, ShrineBlock.DungeonShrineTier.STELLAR);
        }

        shrineEntity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        shrineEntity.m_146922_(state.m_61143_(FACING).m_122435_());
        level.m_7967_(shrineEntity);
        // The entity carries the same Protect the Shrine tag as the attackers, so the outcome
        // methods also remove it with the other tagged mobs.
        shrineEntity.getPersistentData().m_128359_("challenge", "Protect the Shrine");
        shrineEntity.getPersistentData().m_128359_("challengeMob", "Protect the Shrine");
        shrineEntity.getPersistentData().m_128359_("player", player.m_20148_().toString());
        shrineEntity.getPersistentData().m_128356_("blockPos", pos.m_121878_());

        // ticks between waves, by tier
        int spawnTime = 200;
        if (tier == DungeonShrineTier.BRONZE) {
            spawnTime = 400;
        } else if (tier == DungeonShrineTier.SILVER) {
            spawnTime = 300;
        } else if (tier == DungeonShrineTier.STELLAR) {
            spawnTime = 100;
        }
        // 3600 divided by the gap gives 9 waves at bronze, 12 at silver, 18 at gold and 36 at
        // stellar, so every run lasts 3600 ticks.
        int waves = (int) (3600 / spawnTime);

        // The time limit is 180 seconds and the final argument is the gap in seconds: 20, 15, 10
        // or 5.
        ChallengeType shrine_challenge = new ChallengeType("waves", "shrine", pos.toString(), waves, false, "minecraft:air", 0, 180, false, spawnTime / 20);
        ChallengeEventHandler.giveChallengeType(player, shrine_challenge, true);

        // Tasks run at the gap times 1 through the gap times waves, so the last task lands on tick
        // 3600.
        for (int j = 1; j < waves + 1; j++) {
            final int waveCount = j;
            TaskScheduler.ScheduledTask task = new TaskScheduler.ScheduledTask(spawnTime * j, () -> {
                // Unlike the minh_slimes tasks, these check only for failed or completed, not for
                // a start-tick token.
                if (shrineBlockEntity.getPersistentData().m_128441_("challengeState")) {
                    String challengeState = shrineBlockEntity.getPersistentData().m_128461_("challengeState");
                    if (challengeState.equals("failed") || challengeState.equals("completed")) {
                        return;
                    }
                }
                double dx = pos.m_123341_() + 0.5 - player.m_20185_();
                double dy = pos.m_123342_() + 0.5 - player.m_20186_();
                double dz = pos.m_123343_() + 0.5 - player.m_20189_();
                double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
                if (distance > 25) {
                    ShrineBlock.this.failChallenge(level, pos, player);
                    return;
                }
                shrineBlockEntity.getPersistentData().m_128405_("wave", waveCount);
                ChallengeEventHandler.getPlayerCapability(player).ifPresent(capability -> {
                    if (capability.getChallengeType() == null) return;

                    capability.getChallengeType().setCountDone(waveCount);

                    // Every task before the last spawns mobs; the last spawns none and completes
                    // the run.
                    if (waveCount < waves) {
                        // Group sizes: 1 to 3 at bronze, 3 or 4 at silver, 4 or 5 at gold and 5 or
                        // 6 at stellar.
                        int mobCount = 1;
                        if (tier == DungeonShrineTier.BRONZE) {
                            mobCount = ShrineBlock.getRandomInRange(1, 3);
                        } else if (tier == DungeonShrineTier.SILVER) {
                            mobCount = ShrineBlock.getRandomInRange(3, 4);
                        } else if (tier == DungeonShrineTier.GOLD) {
                            mobCount = ShrineBlock.getRandomInRange(4, 5);
                        } else if (tier == DungeonShrineTier.STELLAR) {
                            mobCount = ShrineBlock.getRandomInRange(5, 6);
                        }
                        for (int i = 0; i < mobCount; i++) {
                            // The roll is 0 to 6, plus 1 to 4 at stellar. Below stellar it never
                            // exceeds 6, so only the first three types appear. Example at stellar:
                            // 5 + 4 = 9 gives the giant ant, and 10 falls to the default.
                            LivingEntity entity = switch (ShrineBlock.getRandomInRange(0, 6) + (tier == DungeonShrineTier.STELLAR ? ShrineBlock.getRandomInRange(1, 4) : 0)) {
                                case 0, 1, 2 -> new LeechLizardEntity(TensuraEntityTypes.LEECH_LIZARD.get(), level);
                                case 3, 4 -> new HoundDogEntity(TensuraEntityTypes.HOUND_DOG.get(), level);
                                case 5, 6 -> new BarghestEntity(TensuraEntityTypes.BARGHEST.get(), level);
                                case 7, 8 -> new DirewolfEntity(TensuraEntityTypes.DIREWOLF.get(), level);
                                case 9 -> new GiantAntEntity(TensuraEntityTypes.GIANT_ANT.get(), level);
                                default -> new GiantBatEntity(TensuraEntityTypes.GIANT_BAT.get(), level);
                            };
                            int xOffset = ShrineBlock.getRandomInRange(-6, 6);
                            int zOffset = ShrineBlock.getRandomInRange(-6, 6);
                            BlockPos mobPos = pos.m_7918_(xOffset, 0, zOffset);
                            entity.m_6034_(mobPos.m_123341_() + 0.5, mobPos.m_123342_(), mobPos.m_123343_() + 0.5);
                            entity.m_146922_(state.m_61143_(FACING).m_122435_());
                            entity.getPersistentData().m_128359_("challengeMob", "Protect the Shrine");
                            // Elite chance here uses only the dungeon capability count, starting
                            // from 0, without the challenges_completed fallback that the wave
                            // challenge uses.
                            int challengeCount = 0;
                            if (DungeonCapability.getFrom(player).isPresent()) {
                                IDungeonCapability cap = DungeonCapability.getFrom(player).resolve().get();
                                challengeCount = cap.getChallengeCompletionCount(this.tier);
                            }
                            if (level.m_213780_().m_188500_() < getEliteChance(challengeCount)) {
                                entity.getPersistentData().m_128379_("challengeElite", true);
                            }
                            level.m_7967_(entity);
                            // Gold mobs can get three independent bonuses, at chances of 5, 10 and
                            // 25 percent, each lasting 6000 ticks. Stellar uses the higher chances
                            // of 10, 20 and 50 percent.
                            if (tier == DungeonShrineTier.GOLD) {
                                if (Math.random() < 0.05) {
                                    entity.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 6000, ShrineBlock.getRandomInRange(1, 2), false, false));
                                }
                                if (Math.random() < 0.1) {
                                    entity.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 6000, 0, false, false));
                                    entity.m_7292_(new MobEffectInstance(TensuraMobEffects.PRESENCE_CONCEALMENT.get(), 6000, 3));
                                }
                                if (Math.random() < 0.25) {
                                    entity.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 6000, ShrineBlock.getRandomInRange(1, 3), false, false));
                                }
                            } else if (tier == DungeonShrineTier.STELLAR) {
                                if (Math.random() < 0.1) {
                                    entity.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 6000, ShrineBlock.getRandomInRange(1, 3), false, false));
                                }
                                if (Math.random() < 0.2) {
                                    entity.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 6000, 0, false, false));
                                    entity.m_7292_(new MobEffectInstance(TensuraMobEffects.PRESENCE_CONCEALMENT.get(), 6000, 3, false, false));
                                }
                                if (Math.random() < 0.5) {
                                    entity.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 6000, ShrineBlock.getRandomInRange(1, 4), false, false));
                                }
                            }
                            // Finds the ShrineEntity closest to the spawn point within 10 blocks
                            // of it. If one is found, every tagged mob within 10 blocks of the
                            // shrine is set to target it, not just the mob spawned in this pass.
                            LivingEntity challengeMobTarget = level.m_45982_(level.m_45976_(ShrineEntity.class, new AABB(mobPos).m_82400_(10)), TargetingConditions.m_148352_(), entity, mobPos.m_123341_() + 0.5, mobPos.m_123342_(), mobPos.m_123343_() + 0.5);
                            if (challengeMobTarget != null) {
                                level.m_45976_(Mob.class, new AABB(pos).m_82400_(10)).forEach(mob -> {
                                    if (mob.getPersistentData().m_128441_("challengeMob") && mob.getPersistentData().m_128461_("challengeMob").equals("Protect the Shrine")) {
                                        mob.m_6710_(challengeMobTarget);
                                    }
                                });
                            }
                        }
                    } else {
                        // The last task completes with an increment and chests unless the state is
                        // failed; an already completed state is completed again.
                        if (shrineBlockEntity.getPersistentData().m_128441_("challengeState")) {
                            String challengeState = shrineBlockEntity.getPersistentData().m_128461_("challengeState");
                            if (challengeState.equals("failed")) {
                                return;
                            }
                        }
                        completeChallenge(state, level, pos, player, true, true);
                    }
                });
            });

            TaskScheduler.scheduleTask(task);
        }
    }

    // current time in whole minutes
    public long getPackedTime() {
        long time = System.currentTimeMillis() / 1000;
        return time / 60;
    }

    /**
     * When challengeCausesCooldown is off, this call only turns it back on and writes nothing, so
     * exactly one cooldown is skipped. Otherwise the current minute is stored as this player's
     * cooldown start at this position.
     */
    public void setCooldown(Level level, BlockPos pos, UUID player) {
        if (!challengeCausesCooldown) {
            challengeCausesCooldown = true;
            return;
        }
        DungeonSaveData.getOverworld(level).setShrineCooldown(player, pos, getPackedTime());
    }

    /**
     * Marks the shrine failed, removes tagged challenge mobs within 32 blocks, sends the failure
     * message, and sets the player's challenge_time to the challenge's time limit. A cooldown and
     * the completion penalty are applied only if the player was not already on cooldown; otherwise
     * a cooldown run costs nothing more.
     */
    public void failChallenge(Level level, BlockPos pos, Player player) {
        ShrineBlockEntity shrineBlockEntity = (ShrineBlockEntity) level.m_7702_(pos);
        if (shrineBlockEntity == null) return;

        // only start a cooldown if the player was not already on one
        boolean cooldownRun = !DungeonSaveData.getOverworld(level).canUseShrine(player, pos, this.getPackedTime(), level);
        if (!cooldownRun) {
            setCooldown(level, pos, player.m_20148_());
        }

        shrineBlockEntity.getPersistentData().m_128359_("challengeState", "failed");
        player.getPersistentData().m_128473_("shrineTier");
        // Any mob within 32 blocks with a challengeMob tag is removed, whichever challenge or
        // shrine tagged it.
        level.m_45976_(Mob.class, new AABB(pos).m_82400_(32)).forEach(mob -> {
            if (mob.getPersistentData().m_128441_("challengeMob")) {
                mob.m_146870_();
            }
        });
        player.m_213846_(Component.m_237115_("trbeyond.message.shrine.challenge_failed"));

        // set their challenge time to the challenge's time limit, if a challenge exists
        ChallengeEventHandler.getPlayerCapability(player).ifPresent(capability -> {
            if (capability.getChallengeType() == null) return;

            player.getPersistentData().m_128405_("challenge_time", capability.getChallengeType().getTimeLimit());
        });
        // Example: 3 completions and a configured penalty of 2 leave 1; 1 completion leaves 0,
        // because the result is never below 0. When the penalty is skipped, the skip flag is
        // cleared for the next failure.
        if (!this.dontDecrementNextFailure && !cooldownRun) {
            DungeonCapability.getFrom(player).ifPresent(capability -> {
                IDungeonCapability cap = capability;
                int penalty = ServerConfig.INSTANCE.dungeonConfig.shrineFailPenalty.get();
                cap.setChallengeCompletionCount(this.tier, Math.max(cap.getChallengeCompletionCount(this.tier) - penalty, 0));
            });
        } else {
            this.dontDecrementNextFailure = false;
        }
    }

    /**
     * Marks the shrine completed, removes tagged mobs within 32 blocks and fills in the challenge
     * count. If the player was not already on cooldown, it optionally adds one completion for this
     * tier and, when asked, sets the cooldown and places one to three reward chests in front of
     * the shrine. A penalty run therefore ends with no increment and no chests.
     */
    public void completeChallenge(BlockState state, Level level, BlockPos pos, Player player, boolean incrementCompletions, boolean spawnChests) {
        ShrineBlockEntity shrineBlockEntity = (ShrineBlockEntity) level.m_7702_(pos);
        // Clearing the flag keeps a finished chest challenge from shielding a later, unrelated
        // failure from the penalty.
        this.dontDecrementNextFailure = false;
        // Checked before setCooldown below, so a cooldown written by this same call does not block
        // this call's own rewards.
        boolean cooldownRun = !DungeonSaveData.getOverworld(level).canUseShrine(player, pos, this.getPackedTime(), level);
        if (shrineBlockEntity != null) {
            shrineBlockEntity.getPersistentData().m_128359_("challengeState", "completed");
            player.getPersistentData().m_128473_("shrineTier");
            level.m_45976_(Mob.class, new AABB(pos).m_82400_(32)).forEach(mob -> {
                if (mob.getPersistentData().m_128441_("challengeMob")) {
                    mob.m_146870_();
                }
            });
            ChallengeEventHandler.getPlayerCapability(player).ifPresent(capability -> {
                if (capability.getChallengeType() == null) return;

                // The challenge's done count is set to its full count so it reads as finished.
                capability.getChallengeType().setCountDone(capability.getChallengeType().getCount());
            });
            int completedChallenges = 0;
            if (DungeonCapability.getFrom(player).isPresent()) {
                IDungeonCapability cap = DungeonCapability.getFrom(player).resolve().get();
                // This value is taken before the increment, so the chest count and coin chance
                // below use the count as it was before this completion.
                completedChallenges = cap.getChallengeCompletionCount(this.tier);
                if (incrementCompletions && !cooldownRun) {
                    cap.setChallengeCompletionCount(this.tier, completedChallenges + 1);
                }
            }
            // Only the three front spots are listed, matching the largest possible chest count.
            List<BlockPos> chestPositions = List.of(
                    pos.m_5484_(state.m_61143_(FACING), 2),
                    pos.m_5484_(state.m_61143_(FACING), 2).m_5484_(state.m_61143_(FACING).m_122427_(), 3),
                    pos.m_5484_(state.m_61143_(FACING), 2).m_5484_(state.m_61143_(FACING).m_122428_(), 3)
            );
            player.m_213846_(Component.m_237115_("trbeyond.message.shrine.challenge_completed"));
            if (spawnChests && !cooldownRun) {
                this.setCooldown(level, pos, player.m_20148_());
                player.m_213846_(Component.m_237115_("trbeyond.message.shrine.challenge_completed.chests"));
                Block chestBlock = switch (this.tier) {
                    case BRONZE -> BeyondBlocks.BRONZE_CHEST.get();
                    case SILVER -> BeyondBlocks.SILVER_CHEST.get();
                    case GOLD -> BeyondBlocks.GOLD_CHEST.get();
                    case STELLAR -> BeyondBlocks.STELLAR_CHEST.get();
                };
                //set the count of how many chests
                int chestCount = (completedChallenges >= 20) ? 3 : (completedChallenges >= 10) ? 2 : 1;
                //roll for an increased chance of coins
                float coinDoubleChance = (completedChallenges == 0 ? .0f
                        : completedChallenges == 1 ? .05f
                        : completedChallenges == 2 ? .10f
                        : .15f);

                for (int i = 0; i < chestCount; i++) {
                    BlockPos p = chestPositions.get(i);
                    // Place a chest block in the calculated spawn position
                    level.m_7731_(p, chestBlock.m_49966_(), 3);

                    // Place the connected half of the chest
                    DungeonChestBlock dun = (DungeonChestBlock) level.m_8055_(p).m_60734_();
                    BlockPos secondChest = p.m_121945_(DungeonChestBlock.getConnectedDirection(level.m_8055_(p)));
                    // The partner half is placed from the first half's connected direction and
                    // TYPE, exactly as in the chest challenge, and only the partner gets loot.
                    level.m_7731_(secondChest, dun.m_49966_().m_61124_(DungeonChestBlock.TYPE,
                            level.m_8055_(p).m_61143_(DungeonChestBlock.TYPE).m_61486_()), 3);
                    level.m_8055_(p).m_60701_(level, p, 3);

                    // Mark the chest as unlocked
                    if (level.m_7702_(p) instanceof DungeonChestBlockEntity chest1) {
                        chest1.getPersistentData().m_128379_("noLock", true);
                        chest1.getPersistentData().m_128356_("placedTime", level.m_46467_());
                    }
                    DungeonSaveData.getOverworld(level).addBossChest(p);

                    // This loop runs once, with p2 equal to 1, so the engraving and coin pass
                    // below always runs.
                    for (int p2 = 1; p2 < 2; p2++) {
                        if (level.m_7702_(secondChest) instanceof DungeonChestBlockEntity chest) {
                            String lootTable = switch (this.tier) {
                                case BRONZE -> "shrines/shrine_bronze_1";
                                case SILVER -> "shrines/shrine_silver_1";
                                case GOLD -> "shrines/shrine_gold_1";
                                case STELLAR -> "shrines/shrine_stellar_1";
                            };
                            chest.m_59626_(new ResourceLocation("trbeyond", lootTable), level.m_213780_().m_188505_());
                            chest.m_59640_(player);
                            chest.m_6596_();
                            if (p2 == 1) {
                                chest.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(itemHandler -> {
                                    IItemHandler h = (IItemHandler) itemHandler;
                                    for (int j = 0; j < h.getSlots(); j++) {
                                        ItemStack stack = h.getStackInSlot(j);
                                        if (!stack.m_41619_()
                                                && (stack.m_41720_() instanceof TensuraSword
                                                || stack.m_41720_() instanceof GeoArmorItem
                                                || stack.m_41720_() instanceof SimpleArmorItem
                                                || stack.m_41720_() instanceof SimpleSwordItem
                                                || stack.m_41720_() instanceof SimpleBowItem)) {
                                            // A 50 percent chance per gear stack, using the same
                                            // engraving steps as the chest challenge.
                                            if (Math.random() < .5d) {
                                                stack = h.extractItem(j, 1, false);
                                                EngravingEnchantment.randomEngraving(player, stack, TensuraConfig.INSTANCE.enchantmentsConfig.unique.get());
                                                h.insertItem(j, stack, false);
                                            }
                                        }
                                        if (Math.random() < coinDoubleChance
                                                && (stack.m_150930_(TensuraMaterialItems.BRONZE_COIN.get())
                                                || stack.m_150930_(TensuraMaterialItems.SILVER_COIN.get())
                                                || stack.m_150930_(TensuraMaterialItems.GOLD_COIN.get())
                                                || stack.m_150930_(TensuraMaterialItems.STELLAR_GOLD_COIN.get()))) {
                                            // Coin stacks double up to a limit of 64, using the
                                            // chance derived from the pre-increment completion
                                            // count.
                                            stack.m_41764_(Math.min(64, stack.m_41613_() * 2));
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds each wave theme as a weighted list of mob types, and one weighted list of themes per
     * tier. playerWavesHelperSpawn draws a theme per wave and then a mob type per mob.
     */
    public static class WaveThemeProvider {

        // wave themes: weighted lists of mob types
        private static WeightedRandomList<WeightedEntry.Wrapper<EntityType<? extends Mob>>> allianceTheme = WeightedRandomList.m_146330_(
                WeightedEntry.m_146290_(TensuraEntityTypes.GOBLIN.get(), 1),
                WeightedEntry.m_146290_(TensuraEntityTypes.ORC.get(), 1),
                WeightedEntry.m_146290_(TensuraEntityTypes.LIZARDMAN.get(), 1),
                WeightedEntry.m_146290_(TensuraEntityTypes.DIREWOLF.get(), 1)
        );


        /**
         * Two bear types, each with a chance of one in two.
         */
        private static WeightedRandomList<WeightedEntry.Wrapper<EntityType<? extends Mob>>> bearTheme = WeightedRandomList.m_146330_(
                WeightedEntry.m_146290_(TensuraEntityTypes.GIANT_BEAR.get(), 1),
                WeightedEntry.m_146290_(TensuraEntityTypes.HORNED_BEAR.get(), 1)
        );

        /**
         * Weights 3, 1 and 3, so the middle type appears with a chance of 1 in 7.
         */
        private static WeightedRandomList<WeightedEntry.Wrapper<EntityType<? extends Mob>>> reptileTheme = WeightedRandomList.m_146330_(
                WeightedEntry.m_146290_(TensuraEntityTypes.HOVER_LIZARD.get(), 3),
                WeightedEntry.m_146290_(TensuraEntityTypes.ARMOURSAURUS.get(), 1),
                WeightedEntry.m_146290_(TensuraEntityTypes.LEECH_LIZARD.get(), 3)
        );

        /**
         * The plain slime has weight 10 out of a total of 15, so each of the other five types has
         * a chance of 1 in 15.
         */
        private static WeightedRandomList<WeightedEntry.Wrapper<EntityType<? extends Mob>>> slimeTheme = WeightedRandomList.m_146330_(
                WeightedEntry.m_146290_(TensuraEntityTypes.SLIME.get(), 10),
                WeightedEntry.m_146290_(TensuraEntityTypes.METAL_SLIME.get(), 1),
                WeightedEntry.m_146290_(BeyondEntities.BLUE_SLIME_DOLL.get(), 1),
                WeightedEntry.m_146290_(BeyondEntities.GREEN_SLIME_DOLL.get(), 1),
                WeightedEntry.m_146290_(BeyondEntities.RED_SLIME_DOLL.get(), 1),
                WeightedEntry.m_146290_(BeyondEntities.YELLOW_SLIME_DOLL.get(), 1)
        );

        //this one is the basic slime challenge (for bronze)
        private static WeightedRandomList<WeightedEntry.Wrapper<EntityType<? extends Mob>>> basicSlimeTheme = WeightedRandomList.m_146330_(
                WeightedEntry.m_146290_(TensuraEntityTypes.SLIME.get(), 1)
        );

        /**
         * Five types with equal weight; this theme is reachable only through the stellar list.
         */
        private static WeightedRandomList<WeightedEntry.Wrapper<EntityType<? extends Mob>>> spiritTheme = WeightedRandomList.m_146330_(
                WeightedEntry.m_146290_(TensuraEntityTypes.AQUA_FROG.get(), 1),
                WeightedEntry.m_146290_(TensuraEntityTypes.BEAST_GNOME.get(), 1),
                WeightedEntry.m_146290_(TensuraEntityTypes.FEATHERED_SERPENT.get(), 1),
                WeightedEntry.m_146290_(TensuraEntityTypes.SALAMANDER.get(), 1),
                WeightedEntry.m_146290_(TensuraEntityTypes.WINGED_CAT.get(), 1)
        );

        /**
         * Three types with equal weight, used by every tier's theme list.
         */
        private static WeightedRandomList<WeightedEntry.Wrapper<EntityType<? extends Mob>>> wolfTheme = WeightedRandomList.m_146330_(
                WeightedEntry.m_146290_(TensuraEntityTypes.BARGHEST.get(), 1),
                WeightedEntry.m_146290_(TensuraEntityTypes.DIREWOLF.get(), 1),
                WeightedEntry.m_146290_(TensuraEntityTypes.HOUND_DOG.get(), 1)
        );

        /**
         * Six types with equal weight.
         */
        private static WeightedRandomList<WeightedEntry.Wrapper<EntityType<? extends Mob>>> vanillaTheme = WeightedRandomList.m_146330_(
                WeightedEntry.m_146290_(EntityType.f_20501_, 1),
                WeightedEntry.m_146290_(EntityType.f_20524_, 1),
                WeightedEntry.m_146290_(EntityType.f_20458_, 1),
                WeightedEntry.m_146290_(EntityType.f_20481_, 1),
                WeightedEntry.m_146290_(EntityType.f_20479_, 1),
                WeightedEntry.m_146290_(EntityType.f_20554_, 1)
        );

        /**
         * Seven types weighted 10, 5, 3, 3, 1, 1 and 1, for a total of 24; the first appears with
         * a chance of 10 in 24.
         */
        private static WeightedRandomList<WeightedEntry.Wrapper<EntityType<? extends Mob>>> pillagerTheme = WeightedRandomList.m_146330_(
                WeightedEntry.m_146290_(EntityType.f_20513_, 10),
                WeightedEntry.m_146290_(EntityType.f_20493_, 5),
                WeightedEntry.m_146290_(EntityType.f_20495_, 3),
                WeightedEntry.m_146290_(EntityType.f_20491_, 3),
                WeightedEntry.m_146290_(EntityType.f_20518_, 1),
                WeightedEntry.m_146290_(EntityType.f_20459_, 1),
                WeightedEntry.m_146290_(EntityType.f_20568_, 1)
        );

        /**
         * Three types with equal weight; this theme is reachable only through the bronze list.
         */
        private static WeightedRandomList<WeightedEntry.Wrapper<EntityType<? extends Mob>>> netherTheme = WeightedRandomList.m_146330_(
                WeightedEntry.m_146290_(EntityType.f_20497_, 1),
                WeightedEntry.m_146290_(EntityType.f_20551_, 1),
                WeightedEntry.m_146290_(EntityType.f_20468_, 1)
        );

        /**
         * Two types weighted 5 and 1, so the first appears with a chance of 5 in 6.
         */
        private static WeightedRandomList<WeightedEntry.Wrapper<EntityType<? extends Mob>>> endTheme = WeightedRandomList.m_146330_(
                WeightedEntry.m_146290_(EntityType.f_20566_, 5),
                WeightedEntry.m_146290_(EntityType.f_20521_, 1)
        );

        /**
         * A single type, so every mob in a wave with this theme is the same.
         */
        private static WeightedRandomList<WeightedEntry.Wrapper<EntityType<? extends Mob>>> golemTheme = WeightedRandomList.m_146330_(
                WeightedEntry.m_146290_(EntityType.f_20460_, 1)
        );

        //weighted lists of themes per shrine tier.
        public static final WeightedRandomList<WeightedEntry.Wrapper<WeightedRandomList<WeightedEntry.Wrapper<EntityType<? extends Mob>>>>> bronzeWaveList = WeightedRandomList.m_146330_(
                WeightedEntry.m_146290_(allianceTheme, 1),
                WeightedEntry.m_146290_(vanillaTheme, 1),
                WeightedEntry.m_146290_(netherTheme, 1),
                WeightedEntry.m_146290_(reptileTheme, 1),
                WeightedEntry.m_146290_(basicSlimeTheme, 1),
                WeightedEntry.m_146290_(wolfTheme, 1)
        );

        /**
         * Six themes with equal weight; golem, pillager and end themes appear only at silver.
         */
        public static final WeightedRandomList<WeightedEntry.Wrapper<WeightedRandomList<WeightedEntry.Wrapper<EntityType<? extends Mob>>>>> silverWaveList = WeightedRandomList.m_146330_(
                WeightedEntry.m_146290_(allianceTheme, 1),
                WeightedEntry.m_146290_(golemTheme, 1),
                WeightedEntry.m_146290_(pillagerTheme, 1),
                WeightedEntry.m_146290_(endTheme, 1),
                WeightedEntry.m_146290_(reptileTheme, 1),
                WeightedEntry.m_146290_(wolfTheme, 1)
        );

        /**
         * Five themes with equal weight; the full slime and bear themes first appear at gold.
         */
        public static final WeightedRandomList<WeightedEntry.Wrapper<WeightedRandomList<WeightedEntry.Wrapper<EntityType<? extends Mob>>>>> goldWaveList = WeightedRandomList.m_146330_(
                WeightedEntry.m_146290_(allianceTheme, 1),
                WeightedEntry.m_146290_(reptileTheme, 1),
                WeightedEntry.m_146290_(slimeTheme, 1),
                WeightedEntry.m_146290_(wolfTheme, 1),
                WeightedEntry.m_146290_(bearTheme, 1)
        );

        /**
         * The five gold themes with weight 3 each, plus the spirit theme with weight 1, for a
         * total of 16. The spirit theme appears with a chance of 1 in 16.
         */
        public static final WeightedRandomList<WeightedEntry.Wrapper<WeightedRandomList<WeightedEntry.Wrapper<EntityType<? extends Mob>>>>> stellarWaveList = WeightedRandomList.m_146330_(
                WeightedEntry.m_146290_(allianceTheme, 3),
                WeightedEntry.m_146290_(reptileTheme, 3),
                WeightedEntry.m_146290_(slimeTheme, 3),
                WeightedEntry.m_146290_(wolfTheme, 3),
                WeightedEntry.m_146290_(bearTheme, 3),
                WeightedEntry.m_146290_(spiritTheme, 1)
        );

        //will return you a weighted list of challenge themes based on what tier of challenge box you entered.
        public static WeightedRandomList<WeightedEntry.Wrapper<WeightedRandomList<WeightedEntry.Wrapper<EntityType<? extends Mob>>>>> themesProvider(DungeonShrineTier tier) {
            WeightedRandomList<WeightedEntry.Wrapper<WeightedRandomList<WeightedEntry.Wrapper<EntityType<? extends Mob>>>>> waveList;
            // The switch covers all four tiers, so every tier maps to a list.
            waveList = switch (tier) {
                case BRONZE -> bronzeWaveList;
                case SILVER -> silverWaveList;
                case GOLD -> goldWaveList;
                case STELLAR -> stellarWaveList;
            };
            return waveList;
        }

    }

    /**
     * Returns the tier passed to the constructor.
     */
    public DungeonShrineTier getTier() {
        return this.tier;
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext pContext) {

        // FACING is set from the placing context's direction, passed through m_122424_.
        Direction direction = pContext.m_8125_().m_122424_();

        return this.m_49966_().m_61124_(FACING, direction);

    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING must be registered here; the constructor's default state and every FACING read
        // depend on it.
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState rotate(BlockState state, LevelAccessor level, BlockPos pos, Rotation direction) {

        // Rotation only turns FACING through the given rotation; all other properties are kept.
        return state.m_61124_(FACING, direction.m_55954_(state.m_61143_(FACING)));

    }

    @NotNull
    public BlockState mirror(BlockState blockState, LevelAccessor level, BlockPos pos, Mirror mirror) {

        // Mirroring is done by applying the rotation that the mirror gives for the current facing.
        return blockState.rotate(level, pos, mirror.m_54846_(blockState.m_61143_(FACING)));

    }

    @NotNull
    public RenderShape getRenderShape() {
        // The block is drawn as an animated entity block rather than as a plain block model.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(@NotNull BlockPos pPos, @NotNull BlockState pState) {
        // Creates the block entity whose persistent data holds all the shrine keys this class
        // reads and writes.
        return new ShrineBlockEntity(pPos, pState);
    }

    /**
     * The order of the constants is used in arithmetic, not just for naming. Chest counts are 6
     * minus the ordinal, extra wave mobs are 2 times the ordinal, buff amplifiers equal the
     * ordinal, and the chest rounds compare ordinals. Reordering the constants would change all of
     * these.
     */
    public enum DungeonShrineTier {
        BRONZE,
        SILVER,
        GOLD,
        STELLAR
    }

}
