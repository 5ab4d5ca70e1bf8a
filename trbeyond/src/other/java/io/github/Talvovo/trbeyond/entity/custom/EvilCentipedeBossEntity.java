/*
 * Runs a giant multipart boss monster with a server boss bar, six hitbox parts, two GeckoLib
 * animation controllers and one synced integer that selects a special attack. The nested melee
 * goal picks attack code 1, 2 or 3 and stores it in MISC_ANIMATION. Each tick, m_8119_ advances
 * miscAnimationTicks, applies that attack's damage and movement on fixed ticks, and resets the
 * code to 0 when the length from getAnimationTick is reached, which frees the goal to run again.
 * The "attacks" controller reads the same code to choose its animation. m_6518_ replaces the base
 * stats with config values, and m_6667_ pays out first-kill gold coins and rolls a unique dagger
 * drop.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.tensura.ability.skill.resist.ResistSkill;
import com.github.manasmods.tensura.api.entity.subclass.IGiantMob;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.registry.attribute.TensuraAttributeRegistry;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.items.TensuraMaterialItems;

import io.github.Talvovo.trbeyond.capability.boss.BeyondBossCapability;
import io.github.Talvovo.trbeyond.capability.boss.IBeyondBossCapability;
import io.github.Talvovo.trbeyond.capability.entities.EliteMobCapability;
import io.github.Talvovo.trbeyond.config.ServerConfig;
import io.github.Talvovo.trbeyond.network.PlayerVariablesHandler;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;
import io.github.Talvovo.trbeyond.registry.items.BeyondToolItems;
import io.github.Talvovo.trbeyond.registry.sounds.BeyondSoundEvents;
import io.github.Talvovo.trbeyond.world.BeyondGamerules;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.event.ForgeEventFactory;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib3.core.AnimationState;
import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.builder.ILoopType;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class EvilCentipedeBossEntity extends Monster implements IAnimatable, IGiantMob {

    /**
     * GeckoLib animation factory for this entity; getFactory hands it to the library.
     */
    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);
    /**
     * Boss bar created in the constructor and kept in step by the entity's hooks: players are
     * added and removed as they start and stop tracking, progress follows health, and the name
     * follows the custom name.
     */
    private final ServerBossEvent bossEvent;
    /**
     * Synced attack code. 0 means no special attack; 1, 2 and 3 select the bite, ram and grab-slam
     * animations in miscPredicate and the matching tick logic in m_8119_.
     */
    private static final EntityDataAccessor<Integer> MISC_ANIMATION = SynchedEntityData.m_135353_(EvilCentipedeBossEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Ticks elapsed in the current special attack. It is not saved to NBT and is reset to 0
     * together with the attack code.
     */
    public int miscAnimationTicks = 0;
    /**
     * Extra hitboxes, each built with a width, a height and an offset vector from the boss.
     */
    private final HitboxPartEntity[] subEntities;

    public EvilCentipedeBossEntity(EntityType<? extends EvilCentipedeBossEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        // Sets health to the value of m_21233_ as the entity is built; m_6518_ repeats this after
        // the config raises the max.
        this.m_21153_(m_21233_());
        this.f_21364_ = 100;
        // Starts as a red progress bar; the overlay is switched to six notches on the next line.
        this.bossEvent = (ServerBossEvent) new ServerBossEvent(Component.m_237115_("entity.trbeyond.evil_centipede_boss"), BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.PROGRESS).m_7003_(true).m_7005_(true);
        this.bossEvent.m_5648_(BossEvent.BossBarOverlay.NOTCHED_6);
        this.subEntities = new HitboxPartEntity[6];
        // Part 0 is the largest box (2 by 3), offset 1.75 forward. Part 1 sits 3.5 forward and 2
        // up. Parts 2 to 5 trail behind in 1.5 steps, from -1.5 to -6.
        subEntities[0] = new HitboxPartEntity<>(this, 2f, 3f, new Vec3(1.75f, 0f, 0f));
        subEntities[1] = new HitboxPartEntity<>(this, 1.5f, 1f, new Vec3(3.5f, 2f, 0f));
        subEntities[2] = new HitboxPartEntity<>(this, 1.5f, 1f, new Vec3(-1.5f, 0f, 0f));
        subEntities[3] = new HitboxPartEntity<>(this, 1.5f, 1f, new Vec3(-3f, 0f, 0f));
        subEntities[4] = new HitboxPartEntity<>(this, 1.5f, 1f, new Vec3(-4.5f, 0f, 0f));
        subEntities[5] = new HitboxPartEntity<>(this, 1.5f, 1f, new Vec3(-6f, 0f, 0f));

        // Reserves seven consecutive ids, one for the boss and one per part. getAndAdd(7) returns
        // the old counter n and advances it by 7; the boss takes n + 1 and the overridden m_20234_
        // gives the parts n + 2 to n + 7. Example: counter 100 gives boss 101 and parts 102 to
        // 107.
        this.m_20234_(f_19843_.getAndAdd(subEntities.length + 1) + 1);
        // Assigns each part the boss id plus its index plus one, the same numbering the m_20234_
        // override uses.
        for (int i = 0; i < subEntities.length; i++) {
            subEntities[i].m_20234_(this.m_19879_() + i + 1);
        }
    }

    /**
     * Returns the internal array itself, so callers see the same part objects the boss updates
     * each tick.
     */
    public PartEntity<?>[] getParts() {
        return subEntities;
    }

    public boolean isMultipartEntity() {
        return true;
    }

    /**
     * Whenever the boss id is set, the parts are renumbered to follow it, so the seven ids stay
     * contiguous.
     */
    public void m_20234_(int pId) {
        super.m_20234_(pId);
        for (int i = 0; i < subEntities.length; i++) {
            subEntities[i].m_20234_(pId + i + 1);
        }
    }

    public void updatePartPositions() {
        // Guards against the array not yet being assigned; once set, every part is repositioned in
        // array order.
        if (subEntities == null) {
            return;
        }
        for (HitboxPartEntity part : subEntities) {
            part.updatePosition();
        }
    }

    @Override
    public Component m_5446_() {
        // Builds the name from the team formatting around the translation key, then adds hover and
        // insertion style from m_20190_ and m_20149_.
        return PlayerTeam.m_83348_(this.m_5647_(), Component.m_237115_("entity.trbeyond.evil_centipede_boss"))
                .m_130938_(style -> style.m_131144_(this.m_20190_()).m_131138_(this.m_20149_()));
    }

    @Override
    public boolean cantBreakBlock(LivingEntity entity, boolean ignoreCollision) {
        Level level = entity.m_9236_();
        // Returns false inside the BeyondDungeon dimension and true everywhere else.
        if (level.m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {
            return false;
        }
        if (!ForgeEventFactory.getMobGriefingEvent(entity.f_19853_, entity)) {
            return true;
        }
        return true;
    }


    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registers the attack code with default 0; getMiscAnimation reads this entry, so it must
        // exist before any read.
        this.f_19804_.m_135372_(MISC_ANIMATION, 0);
    }

    @Override
    public void m_7380_(@NotNull CompoundTag compound) {
        super.m_7380_(compound);
        // Persists the attack code under "MiscAnimation". The tick counter is not saved, so after
        // a reload an active attack counts again from zero.
        compound.m_128405_("MiscAnimation", this.getMiscAnimation());
    }

    @Override
    public void m_7378_(@NotNull CompoundTag compound) {
        super.m_7378_(compound);
        this.f_19804_.m_135381_(MISC_ANIMATION, compound.m_128451_("MiscAnimation"));
    }

    @Override
    public boolean m_6673_(@NotNull DamageSource source) {
        // Immune to the three listed damage sources; for all other sources it defers to the parent
        // check.
        return source == DamageSource.f_19305_ || source == DamageSource.f_19310_ || source == DamageSource.f_19322_ || super.m_6673_(source);
    }

    @Override
    public boolean m_142535_(float pFallDistance, float pMultiplier, @NotNull DamageSource pSource) {
        // Returns false without calling the parent, so the parent's fall handling never runs.
        return false;
    }

    @Override
    public void m_6593_(@Nullable Component pName) {
        super.m_6593_(pName);
        // Keeps the boss bar title equal to the display name after a rename.
        this.bossEvent.m_6456_(this.m_5446_());
    }

    public int getMiscAnimation() {
        return this.f_19804_.m_135370_(MISC_ANIMATION);
    }

    public void setMiscAnimation(int animation) {
        // A nonzero code is only accepted while no attack is running, and 0 is always accepted.
        // Example: while code 2 runs, a request for 3 is ignored, but a request for 0 ends the
        // attack. This stops one attack from overwriting another halfway through.
        if (this.getMiscAnimation() == 0 || animation == 0) {
            this.f_19804_.m_135381_(MISC_ANIMATION, animation);
        }
    }

    /**
     * Default attribute values. m_6518_ later overwrites each of these attributes with its
     * server-config value.
     */
    public static AttributeSupplier setAttributes() {
        return Monster.m_33035_().
                m_22268_(Attributes.f_22288_, 1.50D).
                m_22268_(Attributes.f_22276_, 500.0D).
                m_22268_(Attributes.f_22281_, 50.0D).
                m_22268_(Attributes.f_22278_, 1.0D).
                m_22268_(Attributes.f_22284_, 15.0D).
                m_22268_(Attributes.f_22285_, 25.0D).
                m_22268_(Attributes.f_22283_, 5.0D).
                m_22268_(Attributes.f_22282_, 5.0D).
                m_22268_(Attributes.f_22277_, 40.0D).
                m_22268_(Attributes.f_22279_, (double) 0.4F).
                m_22268_(ForgeMod.ATTACK_RANGE.get(), 2).
                m_22268_(TensuraAttributeRegistry.MAX_SPIRITUAL_HEALTH.get(), 1000.0D).
                m_22265_();
    }

    @Override
    protected void m_8099_() {
        // Lower numbers take precedence in the goal selector, so floating (0) and the boss attack
        // goal (2) win over looking and strolling.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 40.0F));
        this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(2, new EvilCentipedeBossAttackGoal(this, 1.2D, true));
        // Targets the nearest LivingEntity of any kind.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal(this, LivingEntity.class, false));
    }

    /**
     * The body is empty, so none of the parent's logic for this hook runs.
     */
    @Override
    public void m_6043_() {

    }

    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {
        // Chooses between looping idle and walk animations on each evaluation, based only on
        // whether the entity is moving.
        if (!event.isMoving()) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.evil_centipede.idle", ILoopType.EDefaultLoopTypes.LOOP));
        } else {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.evil_centipede.walk", ILoopType.EDefaultLoopTypes.LOOP));
        }
        return PlayState.CONTINUE;
    }

    private <E extends IAnimatable> PlayState miscPredicate(AnimationEvent<E> event) {
        // A new attack animation is chosen only after the previous one has stopped. Each attack
        // plays once, so the controller stops at its end and can pick up the next code. With code
        // 0, no new animation is set.
        if (event.getController().getAnimationState().equals(AnimationState.Stopped)) {
            event.getController().markNeedsReload();
            if (getMiscAnimation() == 1) {
                event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.evil_centipede.bite", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
            } else if (getMiscAnimation() == 2) {
                event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.evil_centipede.ram", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
            } else if (getMiscAnimation() == 3) {
                event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.evil_centipede.grab_slam", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
            }
        }
        return PlayState.CONTINUE;
    }


    @Override
    public void registerControllers(AnimationData animationData) {
        // The two controllers run side by side, with zero transition ticks: "movement" for idle
        // and walk, "attacks" for the one-shot attacks.
        animationData.addAnimationController(new AnimationController(this, "movement", 0, this::predicate));
        animationData.addAnimationController(new AnimationController(this, "attacks", 0, this::miscPredicate));
    }

    @Override
    public void m_6457_(@NotNull ServerPlayer pPlayer) {
        super.m_6457_(pPlayer);
        // Shows the boss bar to a player once the player starts tracking this entity.
        this.bossEvent.m_6543_(pPlayer);
    }

    @Override
    public void m_6452_(@NotNull ServerPlayer pPlayer) {
        super.m_6452_(pPlayer);
        // Removes the bar from players who stop tracking the entity.
        this.bossEvent.m_6539_(pPlayer);
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        // Bar progress is health over max health. Example: 250 of 500 gives 0.5.
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
    }

    @Override
    public void m_6667_(@NotNull DamageSource cause) {
        super.m_6667_(cause);
        // Clears all players from the bar before the death rewards are given.
        this.bossEvent.m_7706_();
        // Rewards go directly to a killing player. A killer that is a tamed animal routes the
        // rewards to its owner when the owner is a player; any other killer gets nothing.
        if (cause.m_7639_() instanceof Player player) {
            BeyondBossCapability.getFrom(player).ifPresent((bossCapability) -> {
                IBeyondBossCapability cap = (IBeyondBossCapability) bossCapability;
                // Increments the player's centipede kill count, then syncs the boss capability.
                int killedCentipede = cap.killedCentipede();
                cap.setKilledCentipede(killedCentipede +1);
            });
            BeyondBossCapability.sync(player);
            player.getCapability(PlayerVariablesHandler.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(playerVariables -> {
                PlayerVariablesHandler.PlayerVariables capability = (PlayerVariablesHandler.PlayerVariables) playerVariables;
                // Gold coins are only rewarded for the first kill
                if (!capability.KilledCentipede) {
                    // Coins go out in three stages over inventory slots 0 to 35. First, partial
                    // coin stacks are topped up. Next, empty slots get up to one full stack each.
                    // Finally, whatever remains is dropped at the boss. Example with a stack size
                    // of 64, a config value of 150, and one slot holding 60: that slot gets 4,
                    // empty slots get 64, 64 and 18, and nothing is dropped.
                    int coinsRemaining = ServerConfig.INSTANCE.bossConfig.evilCentipedeGoldDrop.get();
                    Item coinItem = TensuraMaterialItems.GOLD_COIN.get();
                    // Reads the coin item's max stack size from a fresh stack, so the limit does
                    // not depend on any stack the player already holds.
                    int maxStackSize = new ItemStack(coinItem).m_41741_();

                    for (int i = 0; i < 36 && coinsRemaining > 0; i++) {
                        ItemStack slotItem = player.m_150109_().m_8020_(i);
                        // Only non-empty coin stacks below the max take part in the top-up stage.
                        if (!slotItem.m_41619_() && slotItem.m_150930_(coinItem) && slotItem.m_41613_() < maxStackSize) {
                            int spaceLeft = maxStackSize - slotItem.m_41613_();
                            int amountToAdd = Math.min(spaceLeft, coinsRemaining);
                            slotItem.m_41769_(amountToAdd);
                            // Writes the grown stack back to the same slot after its count is
                            // increased.
                            player.m_150109_().m_6836_(i, slotItem);
                            coinsRemaining -= amountToAdd;
                        }
                    }

                    if (coinsRemaining > 0) {
                        for (int i = 0; i < 36 && coinsRemaining > 0; i++) {
                            ItemStack slotItem = player.m_150109_().m_8020_(i);
                            if (slotItem.m_41619_()) {
                                int amountToAdd = Math.min(maxStackSize, coinsRemaining);
                                ItemStack newCoinStack = new ItemStack(coinItem, amountToAdd);
                                player.m_150109_().m_6836_(i, newCoinStack);
                                coinsRemaining -= amountToAdd;
                            }
                        }
                    }

                    if (coinsRemaining > 0) {
                        // Splits the leftover coins into item entities of at most one max stack
                        // each, spawned at the boss position.
                        while (coinsRemaining > 0) {
                            int dropAmount = Math.min(coinsRemaining, maxStackSize);
                            ItemStack dropStack = new ItemStack(coinItem, dropAmount);
                            this.f_19853_.m_7967_(new ItemEntity(this.f_19853_, this.m_20185_(), this.m_20186_(), this.m_20189_(), dropStack));
                            coinsRemaining -= dropAmount;
                        }
                    }

                    // Set only after all coins are placed and then synced, so later kills skip the
                    // coin block but still roll for the unique drop.
                    capability.KilledCentipede = true;
                    capability.syncPlayerVariables(player);
                }

                // The pool has one entry, so the random index below always picks the dagger.
                ItemStack[] uniqueDrops = new ItemStack[]{
                        new ItemStack(BeyondToolItems.CENTIPEDE_DAGGER_SPECIAL.get())
                };
                EliteMobCapability.getFrom(this).ifPresent(cap -> {
                    // The roll runs only when the entity has the elite capability. It succeeds on
                    // a 5% chance, or every time when the boss is elite.
                    if (this.f_19796_.m_188501_() < 0.05f || cap.isElite()) {
                        ItemStack drop = uniqueDrops[this.f_19796_.m_188503_(uniqueDrops.length)];
                        // Tries the player's inventory first and spawns the dagger at the boss
                        // position if the add reports failure.
                        if (!player.m_150109_().m_36054_(drop)) {
                            this.f_19853_.m_7967_(new ItemEntity(this.f_19853_, this.m_20185_(), this.m_20186_(), this.m_20189_(), drop));
                        }
                    }
                });
            });
        } else if (cause.m_7639_() instanceof LivingEntity attacker) {
            if (attacker instanceof TamableAnimal tame) {
                // Only tamed animals whose owner is a Player lead to a reward.
                LivingEntity owner = tame.m_21826_();
                if (owner instanceof Player ownerPlayer) {
                    ownerPlayer.getCapability(PlayerVariablesHandler.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(playerVariables -> {
                        PlayerVariablesHandler.PlayerVariables capability = (PlayerVariablesHandler.PlayerVariables) playerVariables;
                        if (!capability.KilledCentipede) {
                            // The owner path uses a fixed 5 coins rather than the configured
                            // amount, but places them with the same three stages.
                            int coinsRemaining = 5;
                            Item coinItem = TensuraMaterialItems.GOLD_COIN.get();
                            int maxStackSize = new ItemStack(coinItem).m_41741_();

                            for (int i = 0; i < 36 && coinsRemaining > 0; i++) {
                                ItemStack slotItem = ownerPlayer.m_150109_().m_8020_(i);
                                if (!slotItem.m_41619_() && slotItem.m_150930_(coinItem) && slotItem.m_41613_() < maxStackSize) {
                                    int spaceLeft = maxStackSize - slotItem.m_41613_();
                                    int amountToAdd = Math.min(spaceLeft, coinsRemaining);
                                    slotItem.m_41769_(amountToAdd);
                                    ownerPlayer.m_150109_().m_6836_(i, slotItem);
                                    coinsRemaining -= amountToAdd;
                                }
                            }

                            if (coinsRemaining > 0) {
                                for (int i = 0; i < 36 && coinsRemaining > 0; i++) {
                                    ItemStack slotItem = ownerPlayer.m_150109_().m_8020_(i);
                                    if (slotItem.m_41619_()) {
                                        int amountToAdd = Math.min(maxStackSize, coinsRemaining);
                                        ItemStack newCoinStack = new ItemStack(coinItem, amountToAdd);
                                        ownerPlayer.m_150109_().m_6836_(i, newCoinStack);
                                        coinsRemaining -= amountToAdd;
                                    }
                                }
                            }

                            if (coinsRemaining > 0) {
                                while (coinsRemaining > 0) {
                                    int dropAmount = Math.min(coinsRemaining, maxStackSize);
                                    ItemStack dropStack = new ItemStack(coinItem, dropAmount);
                                    this.f_19853_.m_7967_(new ItemEntity(this.f_19853_, this.m_20185_(), this.m_20186_(), this.m_20189_(), dropStack));
                                    coinsRemaining -= dropAmount;
                                }
                            }

                            // Marks the first kill on the owner, so a later kill by either the
                            // owner or the pet pays no coins.
                            capability.KilledCentipede = true;
                            capability.syncPlayerVariables(ownerPlayer);
                        }

                        ItemStack[] uniqueDrops = new ItemStack[]{
                                new ItemStack(BeyondToolItems.CENTIPEDE_DAGGER_SPECIAL.get())
                        };
                        // Same elite or 5% dagger roll as the direct-kill path, given to the
                        // owner.
                        EliteMobCapability.getFrom(this).ifPresent(cap -> {
                            if (this.f_19796_.m_188501_() < 0.05f || cap.isElite()) {
                                ItemStack drop = uniqueDrops[this.f_19796_.m_188503_(uniqueDrops.length)];
                                if (!ownerPlayer.m_150109_().m_36054_(drop)) {
                                    this.f_19853_.m_7967_(new ItemEntity(this.f_19853_, this.m_20185_(), this.m_20186_(), this.m_20189_(), drop));
                                }
                            }
                        });
                    });
                }
            }
        }
    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }

    @Override
    protected void m_7355_(@NotNull BlockPos pos, @NotNull BlockState blockIn) {
        // Every step plays the movement sound at volume 0.25 and pitch 0.5.
        this.m_5496_(BeyondSoundEvents.evil_centipede_movement.get(), 0.25F, 0.5F);
    }

    @Override
    @NotNull
    protected SoundEvent m_7975_(@NotNull DamageSource damageSourceIn) {
        return SoundEvents.f_11915_;
    }

    @Override
    @NotNull
    protected SoundEvent m_5592_() {
        return SoundEvents.f_11910_;
    }

    protected float m_6121_() {
        return 0.8F;
    }

    public boolean shouldAttack(LivingEntity target) {
        if (target instanceof Player) {
            // True only for a Player for which m_7500_ returns true; every non-player gives false.
            return ((Player) target).m_7500_();
        }
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Moves the hitbox parts after the parent tick, so they follow this tick's body position.
        updatePartPositions();
        // The target is read once here for the attack checks. The guard below re-reads m_5448_ to
        // confirm the target is non-null and alive.
        LivingEntity target = this.m_5448_();
        if (this.getMiscAnimation() != 0) {
            // The counter rises before any check, so the first tick of an attack sees 1.
            miscAnimationTicks++;
            if (this.m_6084_() && this.m_5448_() != null && this.m_5448_().m_6084_()) {
                if (this.getMiscAnimation() == 1) {
                    // Bite: on tick 10 only, and only if the target is closer than 5, the boss
                    // faces it, plays the bite sound, deals full attack damage and applies
                    // paralysis for 100 ticks at amplifier 5.
                    if (miscAnimationTicks == 10 && this.m_20270_(target) < 5) {
                        this.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                        this.f_19853_.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), BeyondSoundEvents.evil_centipede_bite.get(), SoundSource.NEUTRAL, 1.0F, 1.0F);
                        target.m_6469_(DamageSource.m_19370_(this), (float) m_21133_(Attributes.f_22281_));
                        target.m_7292_(new MobEffectInstance(TensuraMobEffects.PARALYSIS.get(), 100, 5));
                    }
                } else if (getMiscAnimation() == 2) {
                    // Ram, ticks 10 to 40: the boss pushes itself along half its look vector while
                    // keeping its vertical speed, and drags a target closer than 2 with the same
                    // horizontal push.
                    if (miscAnimationTicks >= 10 && miscAnimationTicks <= 40) {
                        this.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                        this.m_20334_(m_20154_().f_82479_ * 0.5D, this.m_20184_().f_82480_, m_20154_().f_82481_ * 0.5D);
                        if (this.m_20270_(target) < 2) {
                            target.m_20334_(m_20154_().f_82479_ * 0.5D, target.m_20184_().f_82480_, m_20154_().f_82481_ * 0.5D);
                        }
                    } else if (miscAnimationTicks == 50 && this.m_20270_(target) < 3) {
                        this.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                        this.f_19853_.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), BeyondSoundEvents.evil_centipede_floor_slam.get(), SoundSource.NEUTRAL, 1.0F, 1.0F);
                        target.m_6469_(DamageSource.m_19370_(this), (float) m_21133_(Attributes.f_22281_) * 0.5f);
                    }
                    // During the ram, a target closer than 3 takes half attack damage on ticks 10,
                    // 20, 30 and 40. Up to four hits are possible, each 25 when attack damage is
                    // 50.
                    if (miscAnimationTicks >= 10 && miscAnimationTicks <= 40 && miscAnimationTicks % 10 == 0) {
                        if (this.m_20270_(target) < 3) {
                            target.m_6469_(DamageSource.m_19370_(this), (float) m_21133_(Attributes.f_22281_) * 0.5f);
                        }
                    }
                } else if (getMiscAnimation() == 3) {
                    if (miscAnimationTicks == 1) {
                        // Grab slam: the sound plays once, on the first counted tick.
                        this.f_19853_.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), BeyondSoundEvents.evil_centipede_grab_slam.get(), SoundSource.NEUTRAL, 1.0F, 1.0F);
                    }
                    if (miscAnimationTicks == 0) {
                        if (this.m_20270_(target) < 20) {
                            this.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                        }
                    } else if (miscAnimationTicks == 22) {
                        // On tick 22, knockback of strength 4 uses the boss-minus-target offset on
                        // x and z, followed by four times attack damage (200 for 50). No distance
                        // check is made here.
                        target.m_147240_(4, this.m_20185_() - target.m_20185_(), this.m_20189_() - target.m_20189_());
                        target.m_6469_(DamageSource.m_19370_(this), (float) m_21133_(Attributes.f_22281_) * 4.0f);
                    } else if (miscAnimationTicks == 30) {
                        if (this.m_20270_(target) < 20) {
                            this.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                        }
                    }
                    // From tick 11 to tick 44, the boss keeps facing its target every tick.
                    if (miscAnimationTicks > 10 && miscAnimationTicks < 45) {
                        this.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                    }
                }
            }
            // Runs even when the target is gone or dead, so an attack always ends after its full
            // length and the melee goal can resume.
            if (miscAnimationTicks >= getAnimationTick(getMiscAnimation())) {
                setMiscAnimation(0);
                miscAnimationTicks = 0;
            }


        }
    }

    private int getAnimationTick(int miscAnimation) {
        int tick = 12;
        // Attack lengths in ticks: bite 58, ram 72, grab slam 70. Any other code falls back to 12.
        tick = switch (miscAnimation) {
            case 1 -> 58;
            case 2 -> 72;
            case 3 -> 70;

            default -> tick;
        };
        return tick;
    }

    @Override
    public boolean m_7327_(Entity pEntity) {
        // After a successful parent attack while idle, the boss starts the bite (code 1). A failed
        // hit, or one during a running attack, changes nothing.
        boolean flag = super.m_7327_(pEntity);
        if (flag) {
            int i = this.getMiscAnimation();
            if (i == 0) {
                this.setMiscAnimation(1);
            }
        }
        return flag;
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        SpawnGroupData data = super.m_6518_(level, difficulty, reason, spawnData, dataTag);
                // Each attribute's base value is replaced by its server-config value, so these
                // override the defaults from setAttributes.
                this.m_21051_(Attributes.f_22288_).m_22100_(ServerConfig.INSTANCE.bossConfig.evilCentipedeJumpStrength.get());
                this.m_21051_(Attributes.f_22276_).m_22100_(ServerConfig.INSTANCE.bossConfig.evilCentipedeMaxHealth.get());
                this.m_21051_(Attributes.f_22281_).m_22100_(ServerConfig.INSTANCE.bossConfig.evilCentipedeAttackDamage.get());
                this.m_21051_(Attributes.f_22278_).m_22100_(ServerConfig.INSTANCE.bossConfig.evilCentipedeKnockbackResistance.get());
                this.m_21051_(Attributes.f_22284_).m_22100_(ServerConfig.INSTANCE.bossConfig.evilCentipedeArmor.get());
                this.m_21051_(Attributes.f_22285_).m_22100_(ServerConfig.INSTANCE.bossConfig.evilCentipedeArmorToughness.get());
                this.m_21051_(Attributes.f_22283_).m_22100_(ServerConfig.INSTANCE.bossConfig.evilCentipedeAttackSpeed.get());
                this.m_21051_(Attributes.f_22282_).m_22100_(ServerConfig.INSTANCE.bossConfig.evilCentipedeAttackKnockback.get());
                this.m_21051_(Attributes.f_22277_).m_22100_(ServerConfig.INSTANCE.bossConfig.evilCentipedeFollowRange.get());
                this.m_21051_(Attributes.f_22279_).m_22100_(ServerConfig.INSTANCE.bossConfig.evilCentipedeMovementSpeed.get());
                this.m_21051_(ForgeMod.ATTACK_RANGE.get()).m_22100_(ServerConfig.INSTANCE.bossConfig.evilCentipedeAttackRange.get());
                this.m_21051_(TensuraAttributeRegistry.MAX_SPIRITUAL_HEALTH.get()).m_22100_(ServerConfig.INSTANCE.bossConfig.evilCentipedeMaxSpiritualHealth.get());
                // Refills health to the newly configured max.
                this.m_21153_(this.m_21233_());
                AttributeInstance spiritualHP = this.m_21051_(TensuraAttributeRegistry.MAX_SPIRITUAL_HEALTH.get());
                AttributeInstance maxHP = this.m_21051_(Attributes.f_22276_);
                // Spiritual health is set to twice max health, replacing the configured value.
                // Example: max health 500 gives 1000. This only happens when the attribute is
                // present.
                double sHP = maxHP.m_22135_()*2;
                if (spiritualHP != null) {
                    spiritualHP.m_22100_(sHP);
                    TensuraEPCapability.setSpiritualHealth(this, sHP);
                }
        // Tags the entity as a boss in its persistent data.
        this.getPersistentData().m_128379_("isBoss",true);

        // With the NIGHTMARE_MODE gamerule on, the boss first learns every registered resist skill
        // of the RESISTANCE type it lacks. It then sets every such learned skill to mastery 0,
        // toggles it on, and saves it back with updateSkill.
        if (f_19853_.m_46469_().m_46207_(BeyondGamerules.NIGHTMARE_MODE)) {
            SkillStorage storage = SkillAPI.getSkillsFrom(this);
            for(ManasSkill manasSkill : SkillAPI.getSkillRegistry()) {
                if (manasSkill instanceof ResistSkill resist){
                    if(resist.getResistType() == ResistSkill.ResistType.RESISTANCE) {
                        Optional<ManasSkillInstance> existing = storage.getSkill(manasSkill);
                        if (existing.isEmpty()){
                            ManasSkillInstance instance = manasSkill.createDefaultInstance();
                            storage.learnSkill(instance);
                        }
                    }
                }
            }

            for(ManasSkillInstance instance : storage.getLearnedSkills()) {
                ManasSkill skill = instance.getSkill();
                if (skill instanceof ResistSkill resist && resist.getResistType() == ResistSkill.ResistType.RESISTANCE) {
                    instance.setMastery(0);
                    instance.setToggled(true);
                    storage.updateSkill(instance);
                }
            }

        }

        return data;
    }


    /**
     * Melee goal that only starts, continues or ticks while the attack code is 0, so pathing stops
     * for the whole length of a special attack.
     */
    class EvilCentipedeBossAttackGoal extends MeleeAttackGoal {
        private final EvilCentipedeBossEntity boss;

        public EvilCentipedeBossAttackGoal(EvilCentipedeBossEntity boss, double pSpeedModifier, boolean pFollowingTargetEvenIfNotSeen) {
            super(boss, pSpeedModifier, pFollowingTargetEvenIfNotSeen);
            this.boss = boss;
        }

        public boolean m_8036_() {
            return this.boss.getMiscAnimation() == 0;
        }

        public boolean m_8045_() {
            return this.boss.getMiscAnimation() == 0;
        }

        public void m_8037_() {
            if (this.boss.getMiscAnimation() == 0) {
                super.m_8037_();
            }
        }

        protected void m_6739_(LivingEntity pEnemy, double pDistToEnemySqr) {
            // Reach from m_6639_ is compared against the squared distance that the caller passes
            // in.
            double reach = (double) super.m_6639_(pEnemy);
            if (this.boss.getMiscAnimation() == 0) {
                if (pEnemy.m_6084_()) {
                    // An attack code is rolled on every call, but it is stored only when the enemy
                    // is in reach and m_25564_ allows it. m_25563_ is called just before the code
                    // is set.
                    int randomAttack = randomAttack(pDistToEnemySqr);
                    if (pDistToEnemySqr <= reach) {
                        if (this.m_25564_()) {
                            this.m_25563_();
                            this.boss.setMiscAnimation(randomAttack);
                        }
                    }
                }
            }
        }

        protected int randomAttack(double distance) {
            // 20% gives ram (2). Otherwise, a second 20% roll gives grab slam (3), for 16%
            // overall. Everything else is a bite (1), at 64%.
            int random = this.boss.f_19796_.m_188503_(100) < 20 ? 2 : this.boss.f_19796_.m_188503_(100) < 20 ? 3 : 1;
            // The non-short-circuit & always evaluates the coin flip. (int)(Math.random() * 2) + 1
            // is 1 or 2, so half of the grab-slam picks are rerolled with the same odds. Final
            // chances come to about 69.1% bite, 21.6% ram and 9.3% grab slam.
            boolean executeCheck = random == 3 & (int) (Math.random() * 2) + 1 == 1;
            if (executeCheck) {
                return this.boss.f_19796_.m_188503_(100) < 20 ? 2 : this.boss.f_19796_.m_188503_(100) < 20 ? 3 : 1;
            } else return random;

        }
    }
}
