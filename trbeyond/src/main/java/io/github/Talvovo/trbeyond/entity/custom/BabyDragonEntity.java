/*
 * Defines a flying hostile mob that targets players, closes in on them, breathes fire at range and
 * bites up close, animated through GeckoLib. Three synced keys hold a shoot flag, an animation
 * name and a texture name. The ranged goal toggles SHOOT, the attacks write ANIMATION through
 * setAnimation, and the two animation controllers choose clips from the animationprocedure field.
 * Delayed effects such as breath shots, bite damage and the bite cooldown are queued with
 * TRBeyond.queueServerWork, so they run later and act on the dragon and target captured when they
 * were queued. A "dmg" persistent-data flag acts as a lock, so only one bite sequence is queued at
 * a time.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import io.github.Talvovo.trbeyond.TRBeyond;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;

import java.util.Comparator;
import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.EntityDamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowMobGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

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

public class BabyDragonEntity extends Monster implements RangedAttackMob, IAnimatable {
    /**
     * Set to true just before a breath shot and back to false when the ranged goal stops, loses
     * sight on a firing tick, or is counting down between shots.
     */
    public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(BabyDragonEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Starts as "undefined" and afterwards holds whatever clip name setAnimation last wrote.
     */
    public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(BabyDragonEntity.class, EntityDataSerializers.f_135030_);
    /**
     * Starts as "babydragon". Written by setTexture and read back by getTexture.
     */
    public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(BabyDragonEntity.class, EntityDataSerializers.f_135030_);
    /**
     * Created once per entity and handed to GeckoLib through getFactory.
     */
    private AnimationFactory factory = GeckoLibUtil.createFactory(this);
    private boolean swinging;
    private boolean lastloop;
    private long lastSwing;
    /**
     * Clip name read by both animation controllers. "empty" leaves the movement controller in
     * charge, and procedurePredicate resets the field to "empty" once a one-shot clip has stopped.
     */
    public String animationprocedure = "empty";


    /**
     * Spawn-message constructor. It ignores the packet contents and builds the entity with the
     * registered BABY_DRAGON type.
     */
    public BabyDragonEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(BeyondEntities.BABY_DRAGON.get(), world);
	}

    public BabyDragonEntity(EntityType<BabyDragonEntity> type, Level world) {
		super(type, world);
		f_21364_ = 100;
		m_21557_(false);
		m_21530_();
        // Replaces the default move control with a flying one that has a turn limit of 10 and
        // hovering enabled. This pairs with the flying navigation below, so the mob can steer in
        // three dimensions.
        f_21342_ = new FlyingMoveControl(this, 10, true);
	}

    /**
     * Gives SHOOT, ANIMATION and TEXTURE their starting values of false, "undefined" and
     * "babydragon" after the parent registers its own keys.
     */
    @Override
    protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(SHOOT, false);
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "babydragon");
	}

    public void setTexture(String texture) {
		this.f_19804_.m_135381_(TEXTURE, texture);
	}

    public String getTexture() {
        return this.f_19804_.m_135370_(TEXTURE);
    }


    /**
     * Uses the Forge spawning packet, so the client side builds the entity through the packet
     * constructor above.
     */
    public Packet<?> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}
    @Override
    protected PathNavigation m_6037_(Level world) {
        return new FlyingPathNavigation(this, world);
    }

    /**
     * Adds goals to two selectors. The stroll, charge, follow, look, float and ranged goals go to
     * one, and the player targeting and bite goals go to the other.
     */
    @Override
    protected void m_8099_() {
        super.m_8099_();

        // The stroll target is offset by up to 16 blocks on every axis, including height. For
        // example, a random value of 0.75 gives (0.75*2-1)*16 = +8, and 0.25 gives -8.
        this.f_21345_.m_25352_(1, new RandomStrollGoal(this, 1.0, 20) {
            @Override
            protected Vec3 m_7037_() {
                RandomSource random = BabyDragonEntity.this.m_217043_();
                double dir_x = BabyDragonEntity.this.m_20185_() + ((random.m_188501_() * 2 - 1) * 16);
                double dir_y = BabyDragonEntity.this.m_20186_() + ((random.m_188501_() * 2 - 1) * 16);
                double dir_z = BabyDragonEntity.this.m_20189_() + ((random.m_188501_() * 2 - 1) * 16);
                return new Vec3(dir_x, dir_y, dir_z);
            }
        });
        // Picks the nearest player as the target, with the sight requirement switched on.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
       this.f_21346_.m_25352_(3, new DragonBiteAttack(this, 1.2D, false));
        // Charge goal holding only the MOVE flag. It starts when there is a target and m_24995_ on
        // the move control is false. It keeps running while that call is true and the target is
        // still alive.
        this.f_21345_.m_25352_(4, new Goal() {
            {
                this.m_7021_(EnumSet.of(Flag.MOVE));
            }

            @Override
            public boolean m_8036_() {
                if (BabyDragonEntity.this.m_5448_() != null && !BabyDragonEntity.this.m_21566_().m_24995_())
                    return true;
                return false;
            }

            @Override
            public boolean m_8045_() {
                return BabyDragonEntity.this.m_21566_().m_24995_() && BabyDragonEntity.this.m_5448_() != null && BabyDragonEntity.this.m_5448_().m_6084_();
            }

            @Override
            public void m_8056_() {
                // On start, the move control is pointed at the position m_20299_(1.0f) returns for
                // the target, at speed 1.0.
                LivingEntity target = BabyDragonEntity.this.m_5448_();
                Vec3 targetEye = target.m_20299_(1.0f);
                BabyDragonEntity.this.f_21342_.m_6849_(targetEye.f_82479_, targetEye.f_82480_, targetEye.f_82481_, 1.0);
            }

            @Override
            public void m_8037_() {
                LivingEntity target = BabyDragonEntity.this.m_5448_();
                // If the two bounding boxes overlap, m_7327_ is called on the target. Otherwise
                // the goal only re-aims when close.
                if (BabyDragonEntity.this.m_20191_().m_82381_(target.m_20191_())) {
                    BabyDragonEntity.this.m_7327_(target);
                } else {
                    double distanceSqr = BabyDragonEntity.this.m_20280_(target);
                    // A squared distance under 16 means within 4 blocks. At 3 blocks, 9 < 16, so
                    // the move target is refreshed. At 5 blocks, 25 is too far and the earlier
                    // move target stays.
                    if (distanceSqr < 16.0) {
                        Vec3 targetEye = target.m_20299_(1.0f);
                        BabyDragonEntity.this.f_21342_.m_6849_(targetEye.f_82479_, targetEye.f_82480_, targetEye.f_82481_, 1.0);
                    }
                }
            }
        });
        // Follows nearby mobs at speed 1, with the float arguments 10 and 5.
        this.f_21345_.m_25352_(4, new FollowMobGoal(this, (double) 1, (float) 10, (float) 5));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(6, new FloatGoal(this));
        // Uses a speed of 1.25, a fixed 300-tick interval and a 32-block radius. Overriding
        // m_8045_ to call m_8036_ means the goal continues only while the mob has a live target,
        // and the navigation check in the class's own m_8045_ is skipped.
        this.f_21345_.m_25352_(1, new RangedAttackGoal(this, 1.25D, 300, 32) {
            @Override
            public boolean m_8045_() {
                return m_8036_();
            }
        });
    }
    /**
     * Ranged goal that walks toward the target until it is in range and has been seen for 5 ticks
     * in a row. It then fires through m_6504_ each time the attackTime countdown reaches zero.
     */
    public class RangedAttackGoal extends Goal {
		private final Mob mob;
		private final RangedAttackMob rangedAttackMob;
		@Nullable
		private LivingEntity target;
		/**
		 * A value of -1 means no countdown is running, so the first tick with a negative value
		 * starts one.
		 */
		private int attackTime = -1;
		private final double speedModifier;
		private int seeTime;
		private final int attackIntervalMin;
		private final int attackIntervalMax;
		private final float attackRadius;
		private final float attackRadiusSqr;

		/**
		 * Single-interval form, with the minimum and maximum set to the same value.
		 */
		public RangedAttackGoal(RangedAttackMob rangedMob, double moveSpeed, int interval, float radius) {
			this(rangedMob, moveSpeed, interval, interval, radius);
		}

		public RangedAttackGoal(RangedAttackMob rangedMob, double moveSpeed, int minInterval, int maxInterval, float radius) {
			// Only a LivingEntity is accepted. The argument is then kept both as the ranged
			// interface and cast to Mob.
			if (!(rangedMob instanceof LivingEntity)) {
				throw new IllegalArgumentException("ArrowAttackGoal requires Mob implements RangedAttackMob");
			} else {
				this.rangedAttackMob = rangedMob;
				this.mob = (Mob) rangedMob;
				this.speedModifier = moveSpeed;
				this.attackIntervalMin = minInterval;
				this.attackIntervalMax = maxInterval;
				this.attackRadius = radius;
				// The radius is cached squared so it can be compared with squared distances
				// without a square root. A radius of 32 gives 1024.
				this.attackRadiusSqr = radius * radius;
				this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
			}
		}

		/**
		 * Side effect: stores the current live target so the tick and continue checks can use it.
		 */
		public boolean m_8036_() {
			LivingEntity livingentity = this.mob.m_5448_();
			if (livingentity != null && livingentity.m_6084_()) {
				this.target = livingentity;
				return true;
			} else {
				return false;
			}
		}

		public boolean m_8045_() {
			// Continues while a live target exists. Failing that, it continues only while the
			// stored target is alive and navigation reports false for m_26571_.
			return this.m_8036_() || this.target.m_6084_() && !this.mob.m_21573_().m_26571_();
		}

		/**
		 * Clears the stored target, the sight counter and the countdown, and lowers SHOOT, so the
		 * next start begins from a fresh state.
		 */
		public void m_8041_() {
			this.target = null;
			this.seeTime = 0;
			this.attackTime = -1;
			((BabyDragonEntity)this.rangedAttackMob).f_19804_.m_135381_(BabyDragonEntity.SHOOT, (boolean)(false));
		}

		/**
		 * Returns true unconditionally.
		 */
		public boolean m_183429_() {
			return true;
		}

		/**
		 * seeTime counts consecutive ticks of sight and drops to 0 on any tick without it.
		 */
		public void m_8037_() {
			double distanceSqr = this.mob.m_20275_(this.target.m_20185_(), this.target.m_20186_(), this.target.m_20189_());
			boolean canSee = this.mob.m_21574_().m_148306_(this.target);
			if (canSee) {
				this.seeTime++;
			} else {
				this.seeTime = 0;
			}

			// Within the radius and seen for at least 5 ticks, the mob stops moving. Otherwise it
			// paths toward the target at speedModifier.
			if (!(distanceSqr > (double)this.attackRadiusSqr) && this.seeTime >= 5) {
				this.mob.m_21573_().m_26573_();
			} else {
				this.mob.m_21573_().m_5624_(this.target, this.speedModifier);
			}

			this.mob.m_21563_().m_24960_(this.target, 30.0F, 30.0F);
			// The countdown is decremented before the test, so a value of 1 fires on this tick. If
			// the target is out of sight on that tick, nothing fires and the countdown goes
			// negative, so the next tick restarts it.
			if (--this.attackTime == 0) {
				if (!canSee) {
					((BabyDragonEntity)this.rangedAttackMob).f_19804_.m_135381_(BabyDragonEntity.SHOOT, (boolean)(false));
					return;
				}

				((BabyDragonEntity)this.rangedAttackMob).f_19804_.m_135381_(BabyDragonEntity.SHOOT, (boolean)(true));
				// The distance ratio sets the shot power, clamped between 0.1 and 1. At 16 blocks
				// with a radius of 32, the ratio is 0.5. At 2 blocks it is 0.0625, which is raised
				// to 0.1.
				float distanceFactor = (float) Math.sqrt(distanceSqr) / this.attackRadius;
				float clampedPower = Mth.m_14036_(distanceFactor, 0.1F, 1.0F);
				this.rangedAttackMob.m_6504_(this.target, clampedPower);
				// The next wait is ratio*(max-min)+min. With min and max both 300 here, that is
				// always 300 ticks, whatever the distance.
				this.attackTime = Mth.m_14143_(distanceFactor * (float) (this.attackIntervalMax - this.attackIntervalMin) + (float) this.attackIntervalMin);
			} else if (this.attackTime < 0) {
				// Starts the first countdown from the same distance ratio and the two interval
				// bounds. With both bounds at 300, it is 300 ticks.
				this.attackTime = Mth.m_14107_(Mth.m_14139_((double) Math.sqrt(distanceSqr) / (double) this.attackRadius, (double) this.attackIntervalMin, (double) this.attackIntervalMax));
			} else {
				((BabyDragonEntity)this.rangedAttackMob).f_19804_.m_135381_(BabyDragonEntity.SHOOT, (boolean)(false));
			}

		}
	}



    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    /**
     * Returns false whatever the distance to the closest player.
     */
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public SoundEvent m_7975_(DamageSource ds) {
        // A ResourceLocation without a namespace falls back to "minecraft", so this looks up the
        // vanilla generic hurt sound in the Forge registry.
        return (net.minecraftforge.registries.ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.hurt")));
    }

    @Override
    public SoundEvent m_5592_() {
        return (net.minecraftforge.registries.ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.death")));
    }

    /**
     * Returns false for any fall distance and multiplier.
     */
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        return false;
    }

    /**
     * After the parent's logic, m_6210_ is called on every pass.
     */
    @Override
    public void m_6075_() {
        super.m_6075_();
        this.m_6210_();
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // Scaling by 1 keeps the base dimensions for every pose.
        return super.m_6972_(pose).m_20388_(1f);
    }


    /**
     * Breath attack: it sets the chaos_breath animation, then 40 ticks later fires one
     * FireBreathEntity and 5 ticks after that a second one, both only on a server level. The level
     * is captured at call time.
     */
    @Override
    public void m_6504_(LivingEntity target, float flval) {
        setAnimation("animation.model.chaos_breath");
        Level world = this.m_9236_();
        TRBeyond.queueServerWork(40, () -> {
            if (world instanceof ServerLevel _level) {
                FireBreathEntity.shoot(this, target);
                setAnimation("empty");
                TRBeyond.queueServerWork(5, () -> {
                    if (world instanceof ServerLevel _level1) {
                        FireBreathEntity.shoot(this, target);
                        setAnimation("empty");
                    }
                });
            }
        });
    }


    @Override
    protected void m_7840_(double y, boolean onGroundIn, BlockState state, BlockPos pos) {
    } // Does not take fall damage



    /**
     * The argument is ignored and true is always passed up, so callers passing false still get
     * true.
     */
    @Override
    public void m_20242_(boolean ignored) {
        super.m_20242_(true);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Re-applies the true setting on every call, after the parent's logic.
        this.m_20242_(true);
    }

    public static void init() {
    }


    /**
     * Starts from the Mob defaults and sets seven attributes to 0.3, 100, 3, 3, 32, 1 and 0.3.
     */
    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0.3);
        builder = builder.m_22268_(Attributes.f_22276_, 100);
        builder = builder.m_22268_(Attributes.f_22284_, 3);
        builder = builder.m_22268_(Attributes.f_22281_, 3);
        builder = builder.m_22268_(Attributes.f_22277_, 32);
        builder = builder.m_22268_(Attributes.f_22278_, 1);
        builder = builder.m_22268_(Attributes.f_22280_, 0.3);
        return builder;
    }

    /**
     * Returns false without acting on the target.
     */
    @Override
	public boolean m_7327_(Entity target) {
		return false;
	}

    /**
     * Melee goal that runs the scripted bite sequence on top of the parent's chasing.
     */
    class DragonBiteAttack extends MeleeAttackGoal {
        public DragonBiteAttack(BabyDragonEntity dragon, double speed, boolean chaseIfLost) {
            super(dragon, speed, chaseIfLost);
        }

        @Override
        public void m_8037_() {
            // The parent tick runs first, so normal pursuit continues whether or not a bite is
            // queued.
            super.m_8037_();
            if (this.f_25540_.m_5448_() != null) {
                Level world = f_25540_.m_9236_();
                Entity target = f_25540_.m_5448_();
                Entity dragon = f_25540_;
                if (target == null || dragon == null) {
                    return;
                }
                double rnd = 0;

                double waittick = 0;
                // A bite starts only when no procedure clip is set, at least one player is inside
                // an 8-block cube centred on the dragon (4 blocks each way), and the "dmg" lock is
                // clear.
                if ("empty".equals(((BabyDragonEntity) dragon).animationprocedure)
                        && !world.m_6443_(Player.class, AABB.m_165882_(new Vec3(dragon.m_20185_(), dragon.m_20186_(), dragon.m_20189_()), 8, 8, 8), e -> true).isEmpty()
                        && !dragon.getPersistentData().m_128471_("dmg")) {
                    if (dragon instanceof BabyDragonEntity) {
                        ((BabyDragonEntity) dragon).setAnimation("animation.model.bite");
                    }
                    dragon.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(target.m_20185_(), target.m_20186_(), target.m_20189_()));
                    // Locks out new bites until the cleanup 70 ticks later clears the flag.
                    dragon.getPersistentData().m_128379_("dmg", (true));
                    // Keep facing the target for the next 50 ticks
                    for (int index = 0; index < (int) (50); index++) {
                        TRBeyond.queueServerWork((int) waittick, () -> {
                            dragon.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(target.m_20185_(), target.m_20186_(), target.m_20189_()));
                        });
                        waittick = waittick + 1;
                    }
                    // At 40 ticks, if a player is inside the smaller 6-block cube and the field
                    // still names the bite clip, the player nearest the dragon's current position
                    // takes 10 damage from a "Physical" source tied to the target.
                    TRBeyond.queueServerWork(40, () -> {
                        if (!world.m_6443_(Player.class, AABB.m_165882_(new Vec3(dragon.m_20185_(), dragon.m_20186_(), dragon.m_20189_()), 6, 6, 6), e -> true).isEmpty()
                                && "animation.model.bite".equals(((BabyDragonEntity) dragon).animationprocedure)) {
                            world.m_6443_(Player.class, AABB.m_165882_(new Vec3(dragon.m_20185_(), dragon.m_20186_(), dragon.m_20189_()), 6, 6, 6), e -> true).stream().sorted(new Object() {
                                Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
                                    return Comparator.comparingDouble(_entcnd -> _entcnd.m_20275_(_x, _y, _z));
                                }
                            }.compareDistOf(dragon.m_20185_(), dragon.m_20186_(), dragon.m_20189_())).findFirst().orElse(null).m_6469_(new EntityDamageSource("Physical", target), (float) 10);
                        }
                        // Runs 30 ticks after the damage check, 70 after the bite began. It clears
                        // the lock and sets the animation back to "empty".
                        TRBeyond.queueServerWork(30, () -> {
                            dragon.getPersistentData().m_128379_("dmg", (false));
                            if (dragon instanceof BabyDragonEntity) {
                                ((BabyDragonEntity) dragon).setAnimation("empty");
                            }
                        });
                    });
                }
            }
        }

        /**
         * Returns 64, the square of 8, in place of the parent's value.
         */
        @Override
        protected double m_6639_(LivingEntity entity) {
            return 8.0 * 8.0;
        }

    }

    /**
     * When no procedure clip is set, loops "fly" while m_20096_ is false and "idle" otherwise.
     * With any other clip it returns STOP, leaving the procedure controller in charge.
     */
    private <E extends IAnimatable> PlayState movementPredicate(AnimationEvent<E> event) {
        if (this.animationprocedure.equals("empty")) {
        	if (!this.m_20096_()) {
                event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.model.fly", ILoopType.EDefaultLoopTypes.LOOP));
                return PlayState.CONTINUE;
            }
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.model.idle", ILoopType.EDefaultLoopTypes.LOOP));
            return PlayState.CONTINUE;

        }
        return PlayState.STOP;
    }

    /**
     * With loop fixed at false, a clip name other than "empty" is set to play once whenever this
     * controller is stopped. If the controller still reports Stopped after that, the field returns
     * to "empty" and the controller is marked for reload.
     */
    private <E extends IAnimatable> PlayState procedurePredicate(AnimationEvent<E> event) {
        var dragon = this;
        var world = dragon.f_19853_;
        var x = dragon.m_20185_();
        var y = dragon.m_20186_();
        var z = dragon.m_20189_();
        var loop = false;
        if (!loop && this.lastloop) {
            this.lastloop = false;
            event.getController().setAnimation(new AnimationBuilder().addAnimation(this.animationprocedure, false ? ILoopType.EDefaultLoopTypes.LOOP : ILoopType.EDefaultLoopTypes.PLAY_ONCE));
            event.getController().clearAnimationCache();
            return PlayState.STOP;
        }
        if (!this.animationprocedure.equals("empty") && event.getController().getAnimationState().equals(AnimationState.Stopped)) {
            if ((loop && this.lastloop) || !loop) {
                event.getController().setAnimation(new AnimationBuilder().addAnimation(this.animationprocedure, false ? ILoopType.EDefaultLoopTypes.LOOP : ILoopType.EDefaultLoopTypes.PLAY_ONCE));
                if (event.getController().getAnimationState().equals(AnimationState.Stopped)) {
                    this.animationprocedure = "empty";
                    event.getController().markNeedsReload();
                }
            } else {
                event.getController().setAnimation(new AnimationBuilder().addAnimation(this.animationprocedure, true ? ILoopType.EDefaultLoopTypes.LOOP : ILoopType.EDefaultLoopTypes.PLAY_ONCE));
                this.lastloop = true;
            }

        }

        return PlayState.CONTINUE;
    }


    @Override
    protected void m_6153_() {
        // Counts death ticks. On exactly the 20th, the entity is removed as KILLED and m_21226_ is
        // called.
        this.f_20919_++;
        if (this.f_20919_ == 20) {
            this.m_142687_(Entity.RemovalReason.KILLED);
            this.m_21226_();
        }
    }

    /**
     * Reads the synced name that setAnimation writes.
     */
    public String getSyncedAnimation() {
        return this.f_19804_.m_135370_(ANIMATION);
    }

    public void setAnimation(String animation) {
        this.f_19804_.m_135381_(ANIMATION, animation);
    }


    /**
     * Registers a "movement" controller and a "procedure" controller, each with a 4-tick
     * transition. Both predicates read animationprocedure to decide which one acts.
     */
    public void registerControllers(AnimationData data) {
        data.addAnimationController(new AnimationController(this, "movement", 4, this::movementPredicate));
        data.addAnimationController(new AnimationController(this, "procedure", 4, this::procedurePredicate));
    }

    /**
     * Returns the same factory for the life of the entity.
     */
    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }
}
