/*
 * A tamable slime-doll mob whose behaviour runs through one misc animation code from
 * getMiscAnimation: 1 is spawn, 3 is slash and 5 is split. The nested melee goal picks the code,
 * and the server tick counts it in miscAnimationTicks, acts on certain ticks and clears it once
 * getAnimationTick's length is reached. The split stops movement and launches five dolls of the
 * minion entity type in two waves, then sets SUMMONED, which is also saved, so it happens only
 * once per doll. Minions reuse this class and are told apart only by entity type. Two GeckoLib
 * controllers read the same code: one loops walk clips only at code 0, the other plays the
 * one-shot clips.
 */
package io.github.Talvovo.trbeyond.entity.custom.slime;

import com.github.manasmods.tensura.api.entity.ai.WanderingFollowOwnerGoal;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import com.mojang.math.Quaternion;
import com.mojang.math.Vector3f;

import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NonTameRandomTargetGoal;
import net.minecraft.world.entity.ai.goal.target.ResetUniversalAngerTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.common.ForgeMod;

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

public class GreenSlimeDollEntity extends SlimeDollEntity implements IAnimatable
{
	/**
	 * Synced flag that is false until the split's second wave ends. While it is true, the attack
	 * goal no longer starts a split, and it is saved as "Summoned" so this survives a reload.
	 */
	private static final EntityDataAccessor<Boolean> SUMMONED = SynchedEntityData.m_135353_(GreenSlimeDollEntity.class, EntityDataSerializers.f_135035_);
	private final AnimationFactory factory = GeckoLibUtil.createFactory(this);

	public GreenSlimeDollEntity(EntityType<? extends GreenSlimeDollEntity> pEntityType, Level pLevel)
	{
		super(pEntityType, pLevel);
		this.f_21364_ = 100;
		this.f_19793_ = 1.0F;
	}
	
	/**
	 * Stats for the full-size doll. setMinionAttributes below differs only in f_22276_, which is
	 * 10 there instead of 50.
	 */
	public static AttributeSupplier setAttributes()
	{
		return Mob.m_21552_().m_22268_(Attributes.f_22284_, 0)
				.m_22268_(Attributes.f_22281_, 25)
				.m_22268_(Attributes.f_22276_, 50)
				.m_22268_(Attributes.f_22279_, 0.15F)
				.m_22268_(Attributes.f_22277_, 32.0)
				.m_22268_(ForgeMod.SWIM_SPEED.get(), 2)
				.m_22268_(ForgeMod.ATTACK_RANGE.get(), 4).m_22265_();
	}
	
	public static AttributeSupplier setMinionAttributes()
	{
		return Mob.m_21552_().m_22268_(Attributes.f_22284_, 0)
				.m_22268_(Attributes.f_22281_, 25)
				.m_22268_(Attributes.f_22276_, 10)
				.m_22268_(Attributes.f_22279_, 0.15F)
				.m_22268_(Attributes.f_22277_, 32.0)
				.m_22268_(ForgeMod.SWIM_SPEED.get(), 2)
				.m_22268_(ForgeMod.ATTACK_RANGE.get(), 4).m_22265_();
	}
	
	/**
	 * Lower numbers win, so the attack goal at 3 takes precedence over following the owner at 4
	 * and wandering at 7.
	 */
	@Override
	protected void m_8099_()
	{
      this.f_21345_.m_25352_(0, new FloatGoal(this));
      this.f_21345_.m_25352_(1, new SitWhenOrderedToGoal(this));
      this.f_21345_.m_25352_(3, new GreenSlimeDollAttackGoal());
      this.f_21345_.m_25352_(4, new WanderingFollowOwnerGoal(this, 1.5D, 10.0F, 5.0F, false));
      this.f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(this, 1.2D));
      this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
      this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 6.0F));
      this.f_21346_.m_25352_(1, new TensuraTamableEntity.TensuraOwnerHurtByTargetGoal(this));
      this.f_21346_.m_25352_(2, new TensuraTamableEntity.TensuraOwnerHurtTargetGoal(this));
      this.f_21346_.m_25352_(3, (new TensuraTamableEntity.TensuraHurtByTargetGoal(this, new Class[]{SlimeDollEntity.class})).m_26044_());
      // Random targeting skips every SlimeDollEntity and any entity whose m_7307_ check against
      // this doll is true, so dolls never pick each other.
      this.f_21346_.m_25352_(5, new NonTameRandomTargetGoal<>(this, LivingEntity.class, false, (entity) -> {
         return !(entity instanceof SlimeDollEntity) && !entity.m_7307_(this);
      }));
      this.f_21346_.m_25352_(8, new ResetUniversalAngerTargetGoal<>(this, true));
	}

	@Override
	protected void m_8097_()
	{
		// The parent's entries are defined first, then SUMMONED is given its default of false.
		super.m_8097_();
		this.f_19804_.m_135372_(SUMMONED, false);
	}

	@Override
	public void m_7380_(CompoundTag pCompound)
	{
		super.m_7380_(pCompound);
		pCompound.m_128379_("Summoned", this.isSummoned());
	}

	@Override
	public void m_7378_(CompoundTag pCompound)
	{
		super.m_7378_(pCompound);
		// A tag without "Summoned" reads as false, so such a doll can still split.
		this.f_19804_.m_135381_(SUMMONED, pCompound.m_128471_("Summoned"));
	}
	
	public boolean isSummoned()
	{
		return this.f_19804_.m_135370_(SUMMONED);
	}
	
	public void setSummoned(boolean summoned)
	{
		this.f_19804_.m_135381_(SUMMONED, summoned);
	}
	
	@Override
	public EntityDimensions m_6972_(Pose pPose)
	{
		EntityDimensions entitydimensions = super.m_6972_(pPose);
		// Only the minion entity type is scaled, to 0.5 of the width and 0.53 of the height, while
		// full-size dolls keep the parent's dimensions.
		return this.m_6095_() == BeyondEntities.GREEN_SLIME_DOLL_MINION.get() ? entitydimensions.m_20390_(0.5f, 0.53f) : entitydimensions;
	}

	@Override
    public void m_8119_()
    {
        super.m_8119_();
        // Everything below runs only when the level's m_5776_ is false, so only that side counts
        // ticks and deals hits.
        if (this.m_9236_().m_5776_()) return;
        if (getMiscAnimation() != 0)
        {
            // The counter advances before the m_6084_ check, so when that check fails the code is
            // never cleared and the counter keeps rising.
            miscAnimationTicks++;
            if (!this.m_6084_()) return;
            LivingEntity target = this.m_5448_();
            if (getMiscAnimation() == 3 && target != null)
            {
            	// The slash lands on the 14th of its 25 ticks, only if the target is nearer than
            	// ATTACK_RANGE (4 in both attribute sets).
            	if (miscAnimationTicks == 14 && target.m_20270_(this) < this.m_21133_(ForgeMod.ATTACK_RANGE.get()))
            		this.m_7327_(target);
            }
            else if (getMiscAnimation() == 5)
            {
            	// Split animation: stand still and release minions in two waves
            	this.m_21573_().m_26573_();
            	// Wave one at tick 50 gives three minions: one straight ahead (level 0) and one
            	// each at -10 and +10 degrees. Wave two at tick 69 adds another pair at ±10
            	// degrees, for five in all.
            	if (miscAnimationTicks == 50)
            	{
            		this.summonMinion(0, false);
            		this.summonMinion(1, true);
                	this.summonMinion(1, false);
            	}
            	else if (miscAnimationTicks == 69)
            	{
            		this.summonMinion(1, true);
            		this.summonMinion(1, false);
            		// The flag is set only after the last wave, one tick before the 70-tick split
            		// ends at tick 70.
            		this.setSummoned(true);
            	}
            }
            // Example for a split: the ticks run 1 to 70, and at 70 the code returns to 0 and the
            // counter is zeroed, so the walk controller takes over again.
            if (miscAnimationTicks >= getAnimationTick(getMiscAnimation()))
            {
                setMiscAnimation(0);
                miscAnimationTicks = 0;
            }
        }
    }

	// Length in ticks of each misc animation (1 = spawn, 5 = split, others = slash)
	private int getAnimationTick(int miscAnimation)
	{
		if (miscAnimation == 1) return 35;
		if (miscAnimation == 5) return 70;
		return 25;
	}

	/**
	 * Creates a minion-type doll that starts in the spawn code, so its own attack goal is refused
	 * until its 35 spawn ticks pass. It gets a fifth of this doll's EP (1000 gives 200), takes
	 * this doll's current target and starts at this doll's m_146892_ position.
	 */
	public void summonMinion(int multishotLevel, boolean negativeAngle)
	{
		GreenSlimeDollEntity doll = new GreenSlimeDollEntity(BeyondEntities.GREEN_SLIME_DOLL_MINION.get(), this.f_19853_);
		doll.setMiscAnimation(1);
		TensuraEPCapability.setLivingEP(doll, TensuraEPCapability.getEP(this) / 5);
		doll.m_6710_(this.m_5448_());
		doll.m_146884_(this.m_146892_());
		// Launch along the look direction, rotated sideways by 10 degrees per level
		Vector3f vec = new Vector3f(this.m_20154_().m_82541_().m_82490_(0.30000001192F));
		// Level 0 skips the rotation. For example, level 2 with negativeAngle gives -20 degrees
		// about the m_20289_(1.0F) axis, and the true argument marks the angle as degrees. The
		// base speed is 0.3 along the normalized look vector.
		if (multishotLevel > 0) vec.m_122251_(new Quaternion(new Vector3f(this.m_20289_(1.0F)), negativeAngle ? -10f * (float)multishotLevel : 10f * (float)multishotLevel, true));
		doll.m_20334_(vec.m_122239_(), vec.m_122260_(), vec.m_122269_());
		doll.f_19864_ = true;
		this.f_19853_.m_7967_(doll);
	}

	@Override
	public @Nullable SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData pSpawnData, @Nullable CompoundTag pDataTag)
	{
		// The spawn code is set before the parent's setup, so a freshly spawned doll plays its
		// spawn clip and its attack goal stays refused for 35 ticks.
		this.setMiscAnimation(1);
		return super.m_6518_(pLevel, pDifficulty, pReason, pSpawnData, pDataTag);
	}

	private <E extends IAnimatable>PlayState predicate(AnimationEvent<E> event)
	{
		// Whenever any misc code is active, this controller stops so only the one-shot clip shows.
		// Otherwise it picks walk_spear when m_21660_ is true and the plain walk otherwise. This
		// class reuses the slime_red clips, and only split is its own.
		if (getMiscAnimation() != 0) return PlayState.STOP;
		if (this.m_21660_())
			event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.slime_red.walk_spear", ILoopType.EDefaultLoopTypes.LOOP));
		else
			event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.slime_red.walk", ILoopType.EDefaultLoopTypes.LOOP));
		return PlayState.CONTINUE;
	}

	private <E extends IAnimatable>PlayState miscPredicate(AnimationEvent<E> event)
	{
		// A new clip is chosen only once the previous one has stopped. The reload lets the same
		// clip, such as two slashes in a row, start again from its beginning. At code 0 nothing is
		// set.
		if (event.getController().getAnimationState().equals(AnimationState.Stopped))
		{
			event.getController().markNeedsReload();
			if (getMiscAnimation() == 1)
				event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.slime_red.spawn", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
			else if (getMiscAnimation() == 3)
				event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.slime_red.slash", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
			else if (getMiscAnimation() == 5)
				event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.slime_green.split", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
		}
		return PlayState.CONTINUE;
	}

	@Override
	public void registerControllers(AnimationData data)
	{
		// Both controllers use a transition length of 0 and read the same misc code, which is what
		// keeps them from playing at the same time.
		data.addAnimationController(new AnimationController<>(this, "controller", 0, this::predicate));
		data.addAnimationController(new AnimationController<>(this, "miscController", 0, this::miscPredicate));
	}

	@Override
	public AnimationFactory getFactory() { return this.factory; }

	class GreenSlimeDollAttackGoal extends MeleeAttackGoal
	{
		private final GreenSlimeDollEntity doll;
		
		public GreenSlimeDollAttackGoal()
		{
			super(GreenSlimeDollEntity.this, 2.0D, true);
			doll = GreenSlimeDollEntity.this;
		}
		
		public boolean m_8036_()
		{
			// The goal refuses to start while the spawn clip runs.
			if (doll.getMiscAnimation() == 1) return false;
			return super.m_8036_();
		}
		
		protected void m_6739_(LivingEntity pEnemy, double pDistToEnemySqr)
		{
			// No swing starts while any code is active, including the whole 70-tick split.
			if (doll.getMiscAnimation() != 0) return;
			double d0 = this.m_6639_(pEnemy);
			// The squared distance is compared with the squared reach from m_6639_, and the swing
			// also needs the cooldown at or below 0. After the reset, code 3 makes the tick method
			// deal the hit on tick 14.
			if (pDistToEnemySqr <= d0 && this.m_25565_() <= 0)
			{
				this.m_25563_();
				doll.setMiscAnimation(3);
			}
		}
		
		public void m_8056_()
		{
			super.m_8056_();
			// On each start, only a full-size doll that has not yet summoned begins the split.
			// Minions and dolls that have already split just fight in melee.
			if (doll.m_6095_() != BeyondEntities.GREEN_SLIME_DOLL_MINION.get() && !doll.isSummoned()) doll.setMiscAnimation(5);
		}
		
		public void m_8041_()
		{
			super.m_8041_();
			// A melted doll replays the spawn clip when the goal stops, and that code also keeps
			// the goal from starting again until the clip ends.
			if (doll.isMelted()) doll.setMiscAnimation(1);
		}
		
		protected double m_6639_(LivingEntity pAttackTarget)
		{
			// Adds 9 to the squared reach. If the parent returned 4, the result is 13, about 3.6
			// blocks instead of 2.
			return super.m_6639_(pAttackTarget) + 9.0D;
		}
	}
}
