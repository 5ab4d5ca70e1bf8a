/*
 * A tamable slime-doll mob that fights through a misc animation code: 1 is spawn, 2 is spear, 3 is
 * slash and 4 is pierce. Each time its nested melee goal starts, it plays the 50-tick spear clip
 * first. After that, each swing randomly picks slash or pierce. The server tick counts the code in
 * miscAnimationTicks, deals the hit on a set tick, and resets the code once getAnimationTick's
 * length is reached. Two GeckoLib controllers read the same code: one loops walk clips only at
 * code 0, the other plays the one-shot clips.
 */
package io.github.Talvovo.trbeyond.entity.custom.slime;

import com.github.manasmods.tensura.api.entity.ai.WanderingFollowOwnerGoal;
import com.github.manasmods.tensura.entity.template.TensuraTamableEntity;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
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

public class RedSlimeDollEntity extends SlimeDollEntity implements IAnimatable
{
	private final AnimationFactory factory = GeckoLibUtil.createFactory(this);

	public RedSlimeDollEntity(EntityType<? extends RedSlimeDollEntity> pEntityType, Level pLevel)
	{
		super(pEntityType, pLevel);
		this.f_21364_ = 100;
		this.f_19793_ = 1.0F;
	}
	
	/**
	 * Same stats as the full-size green doll. This class has no minion set.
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
	
	/**
	 * Same goal layout as the green doll. Random targeting skips every SlimeDollEntity and any
	 * entity whose m_7307_ check against this doll is true.
	 */
	@Override
	protected void m_8099_()
	{
      this.f_21345_.m_25352_(0, new FloatGoal(this));
      this.f_21345_.m_25352_(1, new SitWhenOrderedToGoal(this));
      this.f_21345_.m_25352_(3, new RedSlimeDollAttackGoal());
      this.f_21345_.m_25352_(4, new WanderingFollowOwnerGoal(this, 1.5D, 10.0F, 5.0F, false));
      this.f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(this, 1.2D));
      this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
      this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 6.0F));
      this.f_21346_.m_25352_(1, new TensuraTamableEntity.TensuraOwnerHurtByTargetGoal(this));
      this.f_21346_.m_25352_(2, new TensuraTamableEntity.TensuraOwnerHurtTargetGoal(this));
      this.f_21346_.m_25352_(3, (new TensuraTamableEntity.TensuraHurtByTargetGoal(this, new Class[]{SlimeDollEntity.class})).m_26044_());
      this.f_21346_.m_25352_(5, new NonTameRandomTargetGoal<>(this, LivingEntity.class, false, (entity) -> {
            return !(entity instanceof SlimeDollEntity) && !entity.m_7307_(this);
         }));
      this.f_21346_.m_25352_(8, new ResetUniversalAngerTargetGoal<>(this, true));
	}

    @Override
    public void m_8119_()
    {
        super.m_8119_();
        // Ticks are counted and hits dealt only when the level's m_5776_ is false.
        if (this.m_9236_().m_5776_()) return;
        if (getMiscAnimation() != 0)
        {
            // The counter advances before the m_6084_ check, so when that check fails the code is
            // not cleared below.
            miscAnimationTicks++;
            if (!this.m_6084_()) return;
            LivingEntity target = this.m_5448_();
            // Hits need a target, but the end check below runs either way, so a clip still ends on
            // time after the target is lost.
            if (target != null)
            {
    	        if (getMiscAnimation() == 3)
    	        {
                	// The slash lands on tick 14 of 25, only if the target is nearer than
                	// ATTACK_RANGE (4 here).
                	if (miscAnimationTicks == 14 && target.m_20270_(this) < this.m_21133_(ForgeMod.ATTACK_RANGE.get()))
                		this.m_7327_(target);
    	        }
                else if (getMiscAnimation() == 4 && miscAnimationTicks == 13 && target.m_20270_(this) < this.m_21133_(ForgeMod.ATTACK_RANGE.get()))
                {
                	// Pierce: a normal hit followed by an armor-ignoring hit of double damage
            		this.m_7327_(target);
            		target.f_19802_ = 0;
                    // The second hit's damage is twice the attack attribute: 25 from setAttributes
                    // gives 50, before any modifiers.
                    float damage = (float) this.m_21133_(Attributes.f_22281_) * 2.0f;
            		target.m_6469_(DamageSource.m_19370_(this).m_19380_(), damage);
                }
            }
            // Code 2 lasts 50 ticks, while 3 and 4 last 25, so the pierce hit on tick 13 falls
            // inside its clip.
            if (miscAnimationTicks >= getAnimationTick(getMiscAnimation()))
            {
                setMiscAnimation(0);
                miscAnimationTicks = 0;
            }
        }
    }

	// Length in ticks of each misc animation (1 = spawn, 2 = spear, others = attacks)
	private int getAnimationTick(int miscAnimation)
	{
		if (miscAnimation == 1) return 35;
		if (miscAnimation == 2) return 50;
		return 25;
	}

	@Override
	public @Nullable SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData pSpawnData, @Nullable CompoundTag pDataTag)
	{
		// Setting spawn before the parent's setup makes a new doll play its spawn clip, and its
		// attack goal is refused for 35 ticks.
		this.setMiscAnimation(1);
		return super.m_6518_(pLevel, pDifficulty, pReason, pSpawnData, pDataTag);
	}

	private <E extends IAnimatable>PlayState predicate(AnimationEvent<E> event)
	{
		// Stops during any misc code so only the one-shot clip shows. Otherwise it shows
		// walk_spear when m_21660_ is true.
		if (getMiscAnimation() != 0) return PlayState.STOP;
		if (this.m_21660_())
			event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.slime_red.walk_spear", ILoopType.EDefaultLoopTypes.LOOP));
		else
			event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.slime_red.walk", ILoopType.EDefaultLoopTypes.LOOP));
		return PlayState.CONTINUE;
	}

	private <E extends IAnimatable>PlayState miscPredicate(AnimationEvent<E> event)
	{
		// A clip is picked only after the last one stopped, and the reload lets a repeated code,
		// such as two pierces, play again from the start.
		if (event.getController().getAnimationState().equals(AnimationState.Stopped))
		{
			event.getController().markNeedsReload();
			if (getMiscAnimation() == 1)
				event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.slime_red.spawn", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
			else if (getMiscAnimation() == 2)
				event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.slime_red.spear", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
			else if (getMiscAnimation() == 3)
				event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.slime_red.slash", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
			else if (getMiscAnimation() == 4)
				event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.slime_red.pierce", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
		}
		return PlayState.CONTINUE;
	}

	@Override
	public void registerControllers(AnimationData data)
	{
		data.addAnimationController(new AnimationController<>(this, "controller", 0, this::predicate));
		data.addAnimationController(new AnimationController<>(this, "miscController", 0, this::miscPredicate));
	}

	@Override
	public AnimationFactory getFactory() { return this.factory; }

	class RedSlimeDollAttackGoal extends MeleeAttackGoal
	{
		private final RedSlimeDollEntity doll;
		
		public RedSlimeDollAttackGoal()
		{
			super(RedSlimeDollEntity.this, 2.0D, true);
			doll = RedSlimeDollEntity.this;
		}
		
		public boolean m_8036_()
		{
			// The goal refuses to start during the spawn clip.
			if (doll.getMiscAnimation() == 1) return false;
			return super.m_8036_();
		}
		
		protected void m_6739_(LivingEntity pEnemy, double pDistToEnemySqr)
		{
			if (doll.getMiscAnimation() != 0) return;
			double d0 = this.m_6639_(pEnemy);
			// The squared distance is checked against the squared reach plus a cooldown at or
			// below 0, then the cooldown resets before the swing is chosen.
			if (pDistToEnemySqr <= d0 && this.m_25565_() <= 0)
			{
				this.m_25563_();
				// A random boolean chooses between slash and pierce, so roughly half of all swings
				// are pierces.
				if (doll.m_217043_().m_188499_()) doll.setMiscAnimation(3);
				else doll.setMiscAnimation(4);
			}
		}
		
		public void m_8056_()
		{
			super.m_8056_();
			// Every start plays the spear clip. For its 50 ticks, m_6739_ returns early, so no
			// swing happens until it ends.
			doll.setMiscAnimation(2);
		}
		
		public void m_8041_()
		{
			super.m_8041_();
			// A melted doll replays the spawn clip when the goal stops, which also blocks a
			// restart for 35 ticks.
			if (doll.isMelted()) doll.setMiscAnimation(1);
		}
		
		protected double m_6639_(LivingEntity pAttackTarget)
		{
			// Adds 9 to the squared reach. A parent value of 4 becomes 13, about 3.6 blocks
			// instead of 2.
			return super.m_6639_(pAttackTarget) + 9.0D;
		}
	}
}
