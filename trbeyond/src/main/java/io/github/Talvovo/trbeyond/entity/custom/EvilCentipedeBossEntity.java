/*
 * Defines a giant centipede boss mob that shows a server boss bar, animates through two GeckoLib
 * controllers and runs three scripted attacks. A synced integer picks the attack. Either the inner
 * melee goal or a successful m_7327_ sets it, the attacks controller plays the matching clip, and
 * m_8119_ counts miscAnimationTicks to time damage, movement and sounds before clearing it back to
 * 0. While the id is nonzero the melee goal stands down, so its pathing does not fight the
 * scripted movement. Spawn setup replaces base attributes with server config values, and m_6667_
 * grants coins and a rare dagger when a player lands the kill.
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
import net.minecraft.world.entity.ai.attributes.Attribute;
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
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.common.ForgeMod;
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

/**
 * Implements IGiantMob alongside IAnimatable. The synced MISC_ANIMATION value is the single switch
 * that the goal, the tick logic and the attacks controller all read.
 */
public class EvilCentipedeBossEntity extends Monster implements IAnimatable, IGiantMob {


	/**
	 * Holds the animation state that GeckoLib asks for through getFactory. It is created per
	 * instance, so each boss animates on its own.
	 */
	private final AnimationFactory factory = GeckoLibUtil.createFactory(this);
	/**
	 * Bar shown to tracking players. m_6457_ and m_6452_ add and remove players, and m_8024_
	 * refreshes its fill.
	 */
	private final ServerBossEvent bossEvent;

	// 0 = none, 1 = bite, 2 = ram, 3 = grab slam
	private static final EntityDataAccessor<Integer> MISC_ANIMATION = SynchedEntityData.m_135353_(EvilCentipedeBossEntity.class, EntityDataSerializers.f_135028_);

	/**
	 * Ticks since the current attack began, counted in m_8119_ and reset with the animation. It is
	 * not written to NBT, so an attack restored from a save restarts its timing from 0.
	 */
	public int miscAnimationTicks = 0;
    public EvilCentipedeBossEntity(EntityType<? extends EvilCentipedeBossEntity> entityType, Level world) {
		super(entityType, world);
		// Starts at the value of m_21233_. m_6518_ sets it again after the config attributes are
		// applied.
		this.m_21153_(this.m_21233_());
		this.f_21364_ = 100;

		// The two true flags go to m_7003_ and m_7005_ on the new event. The bar is built with
		// PROGRESS and then handed NOTCHED_6 through m_5648_.
		this.bossEvent = (ServerBossEvent) new ServerBossEvent(
				Component.m_237115_("entity.trbeyond.evil_centipede_boss"),
				BossEvent.BossBarColor.RED,
				BossEvent.BossBarOverlay.PROGRESS).m_7003_(true).m_7005_(true);
		this.bossEvent.m_5648_(BossEvent.BossBarOverlay.NOTCHED_6);
	}


	@Override
	public Component m_5446_() {
		// Wraps the translated boss name in the team formatting from m_5647_ and adds a style
		// built from m_20190_ and m_20149_. m_6593_ pushes this same text to the boss bar.
		return PlayerTeam.m_83348_(this.m_5647_(), Component.m_237115_("entity.trbeyond.evil_centipede_boss")).m_130938_((style) -> {
			return style.m_131144_(this.m_20190_()).m_131138_(this.m_20149_());
		});
	}
	
	/**
	 * Returns false only when the entity's level key equals BeyondDungeon.DUNGEON_LEVEL_KEY. In
	 * every other level both remaining branches return true.
	 */
	public boolean cantBreakBlock(LivingEntity entity, boolean ignoreCollision) {
        Level level = entity.m_9236_();
        if(level.m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY))
       	 return false;
   	 else if (!ForgeEventFactory.getMobGriefingEvent(entity.f_19853_, entity))
   		 return true;
   	 	else
   		 return true;
		}
	
	@Override
	protected void m_8097_() {
	    super.m_8097_();
	    // Registers the attack id with 0 (none) as its default, so a fresh boss starts idle and
	    // the melee goal is allowed to act.
	    this.f_19804_.m_135372_(MISC_ANIMATION, 0);
	}

	@Override
	public void m_7380_(@NotNull CompoundTag compound) {
	    super.m_7380_(compound);
	    // Persists only the attack id; the tick counter is left out.
	    compound.m_128405_("MiscAnimation", getMiscAnimation());
	}

	@Override
	public void m_7378_(@NotNull CompoundTag compound) {
	    super.m_7378_(compound);
	    // Writes straight to synced data, bypassing setMiscAnimation's guard, so the saved id is
	    // restored even if another one is already set.
	    this.f_19804_.m_135381_(MISC_ANIMATION, compound.m_128451_("MiscAnimation"));
	}

	@Override
	public boolean m_6673_(@NotNull DamageSource source) {
	    // Immune to three specific DamageSource constants, compared by identity, on top of
	    // whatever the superclass rejects.
	    return source == DamageSource.f_19305_ || source == DamageSource.f_19310_ || source == DamageSource.f_19322_ || super.m_6673_(source);
	}

	@Override
	public boolean m_142535_(float fallDistance, float multiplier, @NotNull DamageSource source) {
	    // Returns false for every fall without calling the superclass.
	    return false;
	}

	@Override
	public void m_6593_(@Nullable Component name) {
	    super.m_6593_(name);
	    // Keeps the bar label in step with a custom name. It runs after super so that m_5446_ sees
	    // the new name.
	    this.bossEvent.m_6456_(this.m_5446_());
	}

	public int getMiscAnimation() {
	    return this.f_19804_.m_135370_(MISC_ANIMATION);
	}

	public void setMiscAnimation(int animation) {
	    // An attack can only start from idle, while clearing to 0 is always allowed. For example,
	    // with ram (2) running, setMiscAnimation(1) is ignored but setMiscAnimation(0) succeeds.
	    if (getMiscAnimation() == 0 || animation == 0) {
	        this.f_19804_.m_135381_(MISC_ANIMATION, animation);
	    }
	}
	

	public static AttributeSupplier setAttributes() {
		// Base values for registration. m_6518_ later overwrites each attribute listed here with a
		// ServerConfig value when the boss spawns, and then recomputes spiritual health from
		// health.
		return Monster.m_33035_()
	            .m_22268_(Attributes.f_22288_, 1.5D)
	            .m_22268_(Attributes.f_22276_, 500.0D)
	            .m_22268_(Attributes.f_22281_, 50.0D)
	            .m_22268_(Attributes.f_22278_, 1.0D)
	            .m_22268_(Attributes.f_22284_, 15.0D)
	            .m_22268_(Attributes.f_22285_, 25.0D)
	            .m_22268_(Attributes.f_22283_, 5.0D)
	            .m_22268_(Attributes.f_22282_, 5.0D)
	            .m_22268_(Attributes.f_22277_, 40.0D)
	            .m_22268_(Attributes.f_22279_, 0.4000000059604645)
	            .m_22268_(ForgeMod.ATTACK_RANGE.get(), 2.0)
	            .m_22268_((Attribute)TensuraAttributeRegistry.MAX_SPIRITUAL_HEALTH.get(), 1000.0D)
	            .m_22265_();
	}

	@Override
	protected void m_8099_() {
		// FloatGoal at priority 0 outranks everything. The custom attack goal at 2 wins over
		// looking at players (3), strolling (4) and looking around (6) whenever it can run.
		this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 40.0F));
        this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));

        this.f_21345_.m_25352_(2, new EvilCentipedeBossAttackGoal(this, 1.2D, true));
        // Targets the nearest LivingEntity of any kind, mobs as well as players. The false
        // argument means the target does not have to be visible.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal(this, LivingEntity.class, false));
	}

	/**
	 * Overridden to do nothing, so the superclass behaviour never runs.
	 */
	public void m_6043_() {
		return;
	}

	private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {
		// Movement controller that loops idle when standing and walk when moving. It returns
		// CONTINUE in both cases, so it never stops.
		if (!event.isMoving()) {
	        event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.evil_centipede.idle", ILoopType.EDefaultLoopTypes.LOOP));
	    } else {
	        event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.evil_centipede.walk", ILoopType.EDefaultLoopTypes.LOOP));
	    }
	    return PlayState.CONTINUE;
	}

	private <E extends IAnimatable> PlayState miscPredicate(AnimationEvent<E> event) {
		// Chooses a clip only after the previous one has stopped, so a PLAY_ONCE attack plays to
		// its end. markNeedsReload lets the same clip play again for a repeated attack. While the
		// id is 0 no clip is set.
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
		// The two controllers run side by side, so attack clips play over the idle or walk loop.
		// Both use a transition length of 0.
		animationData.addAnimationController(new AnimationController(this, "movement", 0, this::predicate));
		animationData.addAnimationController(new AnimationController(this, "attacks", 0, this::miscPredicate));
	}
	
	@Override
	public void m_6457_(@NotNull ServerPlayer player) {
		super.m_6457_(player);
		// Each player that starts tracking the boss is added to the bar; m_6452_ removes them
		// again.
		this.bossEvent.m_6543_(player);
	}

	@Override
	public void m_6452_(@NotNull ServerPlayer player) {
		super.m_6452_(player);
		this.bossEvent.m_6539_(player);
	}

	@Override
	protected void m_8024_() {
		super.m_8024_();
		// The bar fill is m_21223_ divided by m_21233_. For example, 250 of 500 gives 0.5, a half
		// bar.
		this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
	}

	@Override
	public void m_6667_(@NotNull DamageSource cause) {
	    super.m_6667_(cause);
	    // Called right after super and before any rewards, whatever caused the death.
	    this.bossEvent.m_7706_();

	    // Rewards depend on whether m_7639_ of the killing source is a Player. Any other killer,
	    // or none at all, takes the else branch, which only drops coins.
	    if (cause.m_7639_() instanceof Player player) {
	        // Counts kills per player in BeyondBossCapability and then syncs it. This runs on
	        // every player kill, not only the first.
	        BeyondBossCapability.getFrom(player).ifPresent(
	                cap -> cap.setKilledCentipede(
	                        cap.killedCentipede() + 1
	                )
	        );

	        BeyondBossCapability.sync(player);
	        player.getCapability(PlayerVariablesHandler.PLAYER_VARIABLES_CAPABILITY, null)
	                .ifPresent(
	                        vars -> {
	                            // First kill: fill existing coin stacks, then empty slots, drop the rest
	                            if (!vars.KilledCentipede) {
	                                // The 5-coin reward is given once per player, guarded by
	                                // vars.KilledCentipede.
	                                int coinsRemaining = 5;
	                                Item coinItem = TensuraMaterialItems.GOLD_COIN.get();
	                                int maxStackSize = new ItemStack(coinItem).m_41741_();
	                                // Pass one tops up partial coin stacks in slots 0 to 35. With
	                                // a limit of 64, a slot holding 62 takes 2, leaving 3 for the
	                                // next steps.
	                                for (int i = 0; i < 36 && coinsRemaining > 0; i++) {
	                                    ItemStack slotItem = player.m_150109_().m_8020_(i);
	                                    if (!slotItem.m_41619_() && slotItem.m_150930_(coinItem) && slotItem.m_41613_() < maxStackSize) {
	                                        int spaceLeft = maxStackSize - slotItem.m_41613_();
	                                        int amountToAdd = Math.min(spaceLeft, coinsRemaining);
	                                        slotItem.m_41769_(amountToAdd);
	                                        player.m_150109_().m_6836_(i, slotItem);
	                                        coinsRemaining -= amountToAdd;
	                                    }
	                                }
	                                if (coinsRemaining > 0) {
	                                    // Pass two puts what remains into empty slots, at most one
	                                    // stack size per slot. The 3 coins left over land as a
	                                    // single stack of 3 in the first empty slot.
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
	                                    // Anything that did not fit is spawned at the boss's
	                                    // position, in chunks no larger than a stack.
	                                    while (coinsRemaining > 0) {
	                                        int dropAmount = Math.min(coinsRemaining, maxStackSize);
	                                        ItemStack dropStack = new ItemStack(coinItem, dropAmount);
	                                        this.f_19853_.m_7967_(
	                                                new ItemEntity(
	                                                        this.f_19853_,this.m_20185_(),this.m_20186_(),
	                                                        this.m_20189_(), dropStack));
	                                        coinsRemaining -= dropAmount;
	                                    }
	                                }
	                                // Set and synced after the coins are handed out, so later
	                                // kills by this player skip the coin reward.
	                                vars.KilledCentipede = true;
	                                vars.syncPlayerVariables(player);
	                            }
	                            // With a single entry, the random index below can only pick the
	                            // dagger.
	                            ItemStack[] uniqueDrops = {
	                                    new ItemStack(BeyondToolItems.CENTIPEDE_DAGGER_SPECIAL.get())
	                            };
	                           // Rolled on every player kill, but only when the boss carries an
	                           // EliteMobCapability. The dagger comes on a 5% roll of m_188501_,
	                           // or always for an elite boss.
	                           EliteMobCapability.getFrom(this).ifPresent(cap -> {
	                                if (this.f_19796_.m_188501_() < 0.05f || cap.isElite()) {
	                                    ItemStack drop = uniqueDrops[this.f_19796_.m_188503_(uniqueDrops.length)];
	                                    // Offered to the killer's inventory first, and dropped at
	                                    // the boss when m_36054_ returns false.
	                                    if (!player.m_150109_().m_36054_(drop)) {
	                                        this.f_19853_.m_7967_(
	                                                new ItemEntity(
	                                                        this.f_19853_,this.m_20185_(),this.m_20186_(),
	                                                        this.m_20189_(), drop));
	                                    }
	                                }
	                            });
	                        }
	                );
	    } else {
	        Item coinItem = TensuraMaterialItems.GOLD_COIN.get();
	        int maxStackSize = new ItemStack(coinItem).m_41741_();
	        // With no player killer, all 5 coins are dropped at the boss in stacks of at most
	        // maxStackSize; with a limit of 64 that is one stack of 5.
	        int totalCoinsToDrop = 5;
	        while (totalCoinsToDrop > 0) {
	            int dropAmount = Math.min(totalCoinsToDrop, maxStackSize);
	            ItemStack dropStack = new ItemStack(coinItem, dropAmount);
	            this.f_19853_.m_7967_(new ItemEntity(this.f_19853_, this.m_20185_(), this.m_20186_(), this.m_20189_(), dropStack));
	            totalCoinsToDrop -= dropAmount;
	        }
	    }
	}

	@Override
	public AnimationFactory getFactory() {
		return factory;
	}

	@Override
	protected void m_7355_(@NotNull BlockPos pos, @NotNull BlockState state) {
		// Plays the custom movement sound, with 0.25 and 0.5 passed to m_5496_, instead of running
		// the superclass behaviour.
		this.m_5496_(BeyondSoundEvents.evil_centipede_movement.get(), 0.25F, 0.5F);
	}

	@NotNull
	protected SoundEvent m_7975_(@NotNull DamageSource damageSource) {
		return SoundEvents.f_11915_;
	}
	
	@NotNull
	protected SoundEvent m_5592_() {
		return SoundEvents.f_11910_;
	}

	protected float m_6121_() {
		return 0.8F;
	}

	/**
	 * True only for a Player whose m_7500_ returns true; every other target yields false.
	 */
	public boolean shouldAttack(LivingEntity target) {
		if (target instanceof Player && ((Player) target).m_7500_()) {
			return true;
		}
		return false;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();

		// Captured before the checks, but only used once the alive-and-targeted test below passes.
		LivingEntity target = this.m_5448_();
		// Per-tick driver for the scripted attacks: the tick count decides when each hit, push or
		// sound happens.
		if(getMiscAnimation() != 0) {
	        miscAnimationTicks++;
	        // Damage and movement apply only while the boss is alive and has a living target.
	        // Without one, the counter still advances and the attack still ends on time.
	        if (m_6084_() && (m_5448_() != null && m_5448_().m_6084_())) {
	            if (getMiscAnimation() == 1) {

	                // Bite lands a single hit on tick 10 if the target is closer than 5. It deals
	                // full attack damage and applies PARALYSIS for 100 ticks at amplifier 5.
	                if (miscAnimationTicks == 10 && m_20270_(target) < 5.0) {
	                	this.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
	                	this.f_19853_.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), BeyondSoundEvents.evil_centipede_bite.get(), SoundSource.NEUTRAL, 1.0F, 1f);
	                    target.m_6469_(DamageSource.m_19370_(this), (float) this.m_21133_(Attributes.f_22281_));
	                    target.m_7292_(new MobEffectInstance(TensuraMobEffects.PARALYSIS.get(), 100, 5));
	                }
	            } else if (getMiscAnimation() == 2) {

	                // During ticks 10 to 40 of the ram, the boss faces the target and takes half
	                // of m_20154_'s x and z as its horizontal velocity, keeping its own vertical
	                // speed. A target within 2 is given the same horizontal velocity, so it is
	                // carried along.
	                if (miscAnimationTicks >= 10 && miscAnimationTicks <= 40) {
	                	this.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
	                    m_20334_(m_20154_().f_82479_ * 0.5, m_20184_().f_82480_, m_20154_().f_82481_ * 0.5);
	                    if (m_20270_(target) < 2.0) {
	                        target.m_20334_(m_20154_().f_82479_ * 0.5, target.m_20184_().f_82480_, m_20154_().f_82481_ * 0.5);
	                    }
	                }else if (miscAnimationTicks == 50 && m_20270_(target) < 3.0) {
	                	// After the charge, tick 50 adds a slam for half damage if the target is
	                	// within 3.
	                	this.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
	                	this.f_19853_.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), BeyondSoundEvents.evil_centipede_floor_slam.get(), SoundSource.NEUTRAL, 1.0F, 1f);
	                    target.m_6469_(DamageSource.m_19370_(this), (float) this.m_21133_(Attributes.f_22281_) * 0.5F);
	                }
	                if (miscAnimationTicks >= 10 && miscAnimationTicks <= 40) {
	                    // Within the charge, ticks 10, 20, 30 and 40 each deal half damage to a
	                    // target within 3. That gives up to four hits before the slam.
	                    if (miscAnimationTicks % 10 == 0 && m_20270_(target) < 3.0 ) {
	                        target.m_6469_(DamageSource.m_19370_(this), (float) this.m_21133_(Attributes.f_22281_)* 0.5F);
	                    }
	                }

	            } else if (getMiscAnimation() == 3) {
	            	 // The grab slam sound plays on tick 1, the first value the counter reaches
	            	 // after being incremented.
	            	 if (miscAnimationTicks == 1) {
	                     this.f_19853_.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), BeyondSoundEvents.evil_centipede_grab_slam.get(), SoundSource.NEUTRAL, 1.0F, 1f);
	                 }
	                if (miscAnimationTicks == 0) {
	                    if (m_20270_(target) < 20.0) { 
	                       this.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
	                    }
	                }else if (miscAnimationTicks == 22) {
	                    // Tick 22 is the impact. m_147240_ gets strength 4 and the
	                    // boss-minus-target x and z offsets, and the target takes four times
	                    // attack damage with no range check.
	                    target.m_147240_(4.0D, this.m_20185_() - target.m_20185_(), this.m_20189_() - target.m_20189_());
	                    target.m_6469_(DamageSource.m_19370_(this), (float) this.m_21133_(Attributes.f_22281_) * 4.0F);
	                } else if (miscAnimationTicks == 30 && m_20270_(target) < 20.0) {
	                    this.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
	                }
	                // From tick 11 to 44 the boss turns to face the target every tick.
	                if (miscAnimationTicks > 10 && miscAnimationTicks < 45) {
	                	 this.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
	                }
	            }
	        }
	        // Ends the attack once its length is reached. For a bite, getAnimationTick(1) is 58,
	        // so the id clears on the 58th counted tick and the goal can run again.
	        if (miscAnimationTicks >= getAnimationTick(getMiscAnimation())) {
		        setMiscAnimation(0);
		        miscAnimationTicks = 0;
		        }
			}

    }

    // Length in ticks of each attack animation
    private int getAnimationTick(int miscAnimation) {
        // Any id without its own case falls through to 12.
        return switch (miscAnimation) {
            case 1 -> 58;
            case 2 -> 72;
            case 3 -> 70;
            default -> 12;
        };
    }

	@Override
	public boolean m_7327_(Entity entity) {
		// When m_7327_ succeeds from idle, the bite starts, and its tick-10 hit can deal further
		// damage on top of this one.
		boolean flag = super.m_7327_(entity);
			if (flag && this.getMiscAnimation() == 0) {
				setMiscAnimation(1);
			}
		return flag;
	}



	@Override
	public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
	    // Super runs first, and then each attribute's base value is replaced by its ServerConfig
	    // counterpart.
	    SpawnGroupData data = super.m_6518_(level, difficulty, reason, spawnData, dataTag);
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
	    this.m_21051_((Attribute)TensuraAttributeRegistry.MAX_SPIRITUAL_HEALTH.get()).m_22100_(ServerConfig.INSTANCE.bossConfig.evilCentipedeMaxSpiritualHealth.get());
	    // Refills health to the new maximum, because the config values can change it after the
	    // constructor set health.
	    this.m_21153_(this.m_21233_());
	    AttributeInstance spiritualHP = this.m_21051_((Attribute)TensuraAttributeRegistry.MAX_SPIRITUAL_HEALTH.get());
	    AttributeInstance maxHP = this.m_21051_(Attributes.f_22276_);
	    // Spiritual health becomes twice the m_22135_ value of f_22276_, replacing the configured
	    // value set just above. For example, 500 gives 1000.
	    double sHP = maxHP.m_22135_() * 2.0D;
	    if (spiritualHP != null) {
	      spiritualHP.m_22100_(sHP);
	      TensuraEPCapability.setSpiritualHealth((LivingEntity)this, sHP);
	    } 
	    // Marks the entity in its persistent data with isBoss set to true.
	    this.getPersistentData().m_128379_("isBoss", true);
	    // Nightmare mode: learn every resistance skill and switch them on
	    if (this.f_19853_.m_46469_().m_46207_(BeyondGamerules.NIGHTMARE_MODE)) {
	      SkillStorage storage = SkillAPI.getSkillsFrom((LivingEntity)this);
	      // Scans the whole skill registry and learns each ResistSkill of type RESISTANCE that the
	      // boss lacks. Checking getSkill for an empty result keeps any skill from being learned
	      // twice.
	      for (ManasSkill manasSkill : SkillAPI.getSkillRegistry()) {
	        if (manasSkill instanceof ResistSkill) {
	          ResistSkill resist = (ResistSkill)manasSkill;
	          if (resist.getResistType() == ResistSkill.ResistType.RESISTANCE) {
	            Optional<ManasSkillInstance> existing = storage.getSkill((ManasSkill)resist);
	            if (existing.isEmpty()) {
	              ManasSkillInstance instance = resist.createDefaultInstance();
	              storage.learnSkill(instance);
	            } 
	          } 
	        } 
	      } 
	      // The second loop also covers resistances learned before this call. It sets each one's
	      // mastery to 0, toggles it on and stores the change through updateSkill.
	      for (ManasSkillInstance instance : storage.getLearnedSkills()) {
	        ManasSkill skill = instance.getSkill();
	        if (skill instanceof ResistSkill) {
	          ResistSkill resist = (ResistSkill)skill;
	          if (resist.getResistType() == ResistSkill.ResistType.RESISTANCE) {
	            instance.setMastery(0);
	            instance.setToggled(true);
	            storage.updateSkill(instance);
	          } 
	        } 
	      } 
	    } 
	    return data;
	  }
	
	
	

	/**
	 * Melee goal that starts attacks instead of hitting directly. It stays inactive whenever an
	 * attack id is set, leaving the tick logic in control of the boss.
	 */
	class EvilCentipedeBossAttackGoal extends MeleeAttackGoal {
		private final EvilCentipedeBossEntity boss;

		public EvilCentipedeBossAttackGoal(EvilCentipedeBossEntity boss, double speedModifier, boolean followingTargetEvenIfNotSeen) {
			super(boss, speedModifier, followingTargetEvenIfNotSeen);
			this.boss = boss;
		}

		@Override
		public boolean m_8036_() {
			// Starts and continues only while idle, so it halts as soon as an attack begins and
			// resumes once m_8119_ clears the id.
			return boss.getMiscAnimation() == 0;
		}

		@Override
		public boolean m_8045_() {
			return boss.getMiscAnimation() == 0;
		}

		@Override
		public void m_8037_() {
			if(boss.getMiscAnimation() == 0) {
				super.m_8037_();
			}
		}

		@Override
		protected void m_6739_(LivingEntity enemy, double distToEnemySqr) {
			// distToEnemySqr is compared with the m_6639_ value. When the target is in reach and
			// m_25564_ is true, m_25563_ runs before the chosen attack is set.
			double reach = this.m_6639_(enemy);
			if (boss.getMiscAnimation() != 0 || !enemy.m_6084_()) {
				return;
			}
			// Rolled on every call, even when the target is out of reach, and used only if the
			// check below passes.
			int randomAttack = randomAttack(distToEnemySqr);
			if (distToEnemySqr <= reach && this.m_25564_()) {
				this.m_25563_();
				boss.setMiscAnimation(randomAttack);
			}
		}

		protected int randomAttack(double distance) {

			// Ram wins on a 20% roll; otherwise a second 20% roll gives grab slam, else bite.
			// Before the reroll that is ram 20%, grab slam 16% and bite 64%.
			int random = boss.f_19796_.m_188503_(100) < 20 ? 2 : (boss.f_19796_.m_188503_(100) < 20 ? 3 : 1);
			// A grab slam is rerolled half of the time
			if (random == 3 & ((int) (Math.random() * 2) + 1 == 1)) {
				// With the reroll, the final odds are ram 21.6%, grab slam 9.28% and bite 69.12%.
				random = boss.f_19796_.m_188503_(100) < 20 ? 2 : (boss.f_19796_.m_188503_(100) < 20 ? 3 : 1);
			}

			return random;
		}
	}
	
	

	

}
