/*
 * Yellow slime doll that melts to fight, pulls its target onto itself as a passenger and holds it
 * there. A small server-side state machine on the inherited code runs these steps: 0 idle, 1 spawn
 * (unmelts at tick 20), 2 melt (melts at tick 20), 3 grab, 4 encase a rider and 5 hold. The tick
 * method counts miscAnimationTicks and drops back to 0 at getAnimationTick's limit. The inner
 * melee goal sets codes 1 to 4, spawn and death set 1 and 2, and two GeckoLib controllers read the
 * synced code and flag to choose clips.
 */
package io.github.Talvovo.trbeyond.entity.custom.slime;

import com.github.manasmods.tensura.api.entity.ai.WanderingFollowOwnerGoal;
import com.github.manasmods.tensura.entity.template.TensuraTamableEntity;

import io.github.Talvovo.trbeyond.items.armor.SerpentArmorItem;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.Attribute;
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
import net.minecraft.world.item.ItemStack;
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

public class YellowSlimeDollEntity extends SlimeDollEntity implements IAnimatable {
   private final AnimationFactory factory = GeckoLibUtil.createFactory(this);

   public YellowSlimeDollEntity(EntityType<? extends YellowSlimeDollEntity> pEntityType, Level pLevel) {
      super(pEntityType, pLevel);
      // Grants 100 experience on death and lets the doll step up one full block.
      this.f_21364_ = 100;
      this.f_19793_ = 1.0F;
   }

   public static AttributeSupplier setAttributes() {
      // Base mob attributes with 0 armor, 25 attack damage, 50 max health, 0.15 movement speed and
      // 32 follow range, plus Forge swim speed 2 and attack range 2.
      return Mob.m_21552_().m_22268_(Attributes.f_22284_, 0.0).m_22268_(Attributes.f_22281_, 25.0).m_22268_(Attributes.f_22276_, 50.0).m_22268_(Attributes.f_22279_, 0.15000000596046448).m_22268_(Attributes.f_22277_, 32.0).m_22268_((Attribute)ForgeMod.SWIM_SPEED.get(), 2.0).m_22268_((Attribute)ForgeMod.ATTACK_RANGE.get(), 2.0).m_22265_();
   }

   protected void m_8099_() {
      this.f_21345_.m_25352_(0, new FloatGoal(this));
      this.f_21345_.m_25352_(1, new SitWhenOrderedToGoal(this));
      this.f_21345_.m_25352_(3, new YellowSlimeDollAttackGoal());
      this.f_21345_.m_25352_(4, new WanderingFollowOwnerGoal(this, 1.5, 10.0F, 5.0F, false));
      this.f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(this, 1.2));
      this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
      this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 6.0F));
      this.f_21346_.m_25352_(1, new TensuraTamableEntity.TensuraOwnerHurtByTargetGoal(this));
      this.f_21346_.m_25352_(2, new TensuraTamableEntity.TensuraOwnerHurtTargetGoal(this));
      this.f_21346_.m_25352_(3, (new TensuraTamableEntity.TensuraHurtByTargetGoal(this, new Class[]{SlimeDollEntity.class})).m_26044_(new Class[0]));
      // An untamed doll targets any living entity except slime dolls and entities allied with it.
      this.f_21346_.m_25352_(5, new NonTameRandomTargetGoal<>(this, LivingEntity.class, false, (entity) -> {
         return !(entity instanceof SlimeDollEntity) && !entity.m_7307_(this);
      }));
      this.f_21346_.m_25352_(8, new ResetUniversalAngerTargetGoal(this, true));
   }

   public boolean m_6146_() {
      return true;
   }

   public boolean shouldRiderSit() {
      return false;
   }

   public void m_7332_(Entity passenger) {
      // Puts the rider at the same coordinates as the doll rather than above it.
      passenger.m_6034_(this.m_20185_(), this.m_20186_(), this.m_20189_());
   }

   // Damages every non-serpent equipment piece of the struck entity.
   public boolean m_7327_(Entity pEntity) {
      boolean hurt = super.m_7327_(pEntity);
      // Runs only when the base attack reports success, and skips non-living targets.
      if (hurt && pEntity instanceof LivingEntity living) {
         EquipmentSlot[] slots = EquipmentSlot.values();
         int slotCount = slots.length;

         for(int i = 0; i < slotCount; ++i) {
            EquipmentSlot slot = slots[i];
            ItemStack slotStack = living.m_6844_(slot);
            if (!(slotStack.m_41720_() instanceof SerpentArmorItem)) {
               slotStack.m_41622_(5, living, (player) -> {
                  player.m_21166_(slot);
               });
            }
         }
      }

      return hurt;
   }

   public void m_8119_() {
      super.m_8119_();
      LivingEntity target = this.m_5448_();
      // State changes only on the server; the client gets the code and the melted flag through
      // synced data.
      if (!this.m_9236_().m_5776_()) {
         if (this.getMiscAnimation() != 0) {
            ++this.miscAnimationTicks;
            // The counter still advances on a dead doll, but no transitions or resets run, so the
            // melt code set in die stays in place.
            if (!this.m_6084_()) {
               return;
            }

            // Spawn and melt flip the melted flag at tick 20 and then run to the default limit of
            // 30 ticks.
            if (this.getMiscAnimation() == 1 && this.miscAnimationTicks == 20) {
               this.setMelted(false);
            } else if (this.getMiscAnimation() == 2 && this.miscAnimationTicks == 20) {
               this.setMelted(true);
            } else if (this.getMiscAnimation() == 5 && (target == null || target.m_20270_(this) > 3.0F)) {
               this.setMiscAnimation(0);
               this.miscAnimationTicks = 0;
            }

            if (target != null) {
               // A grab lands only within 3 blocks and only on one exact tick, 34 when melted or
               // 19 otherwise. The target leaves whatever it rides, is forced onto the doll, and
               // the doll unmelts.
               if (this.getMiscAnimation() == 3) {
                  if (target.m_20270_(this) < 3.0F) {
                     if (this.isMelted()) {
                        if (this.miscAnimationTicks == 34) {
                           target.m_19877_();
                           target.m_7998_(this, true);
                           // With melted now false, getAnimationTick gives 20 for code 3, so at
                           // tick 34 the check below returns to idle in this same tick.
                           this.setMelted(false);
                        }
                     } else if (this.miscAnimationTicks == 19) {
                        target.m_19877_();
                        target.m_7998_(this, true);
                        this.setMelted(false);
                     }
                  }
               } else if (this.getMiscAnimation() == 4 && target.m_20202_() == this && this.miscAnimationTicks == 19) {
                  this.setMelted(false);
                  this.setMiscAnimation(5);
                  this.miscAnimationTicks = 0;
               }
            }

            // The limit is read for the current code, which may have changed earlier in this tick.
            if (this.miscAnimationTicks >= this.getAnimationTick(this.getMiscAnimation())) {
               this.setMiscAnimation(0);
               this.miscAnimationTicks = 0;
            }
         }

      }
   }

   private int getAnimationTick(int miscAnimation) {
      // Limits in ticks are 1200 for the hold and 20 for encase. Grab gets 35 when melted and 20
      // otherwise, and spawn, melt and any other code get 30.
      if (miscAnimation == 5) {
         return 1200;
      } else if (miscAnimation == 4) {
         return 20;
      } else {
         return miscAnimation == 3 ? (this.isMelted() ? 35 : 20) : 30;
      }
   }

   public void m_6667_(DamageSource source) {
      super.m_6667_(source);
      if (!this.m_6084_()) {
         // After the base death handling, a dying doll switches to the melt code so the misc
         // controller plays the melt clip.
         if (this.m_20089_() == Pose.DYING) {
            this.setMiscAnimation(2);
         }

      }
   }

   protected void m_6153_() {
      // Replaces the base death tick entirely: the body is removed as killed once the death
      // counter reaches 29.
      if (++this.f_20919_ >= 29) {
         this.m_142687_(Entity.RemovalReason.KILLED);
      }

   }

   @Nullable
   public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData pSpawnData, @Nullable CompoundTag pDataTag) {
      // Starts in the spawn code, so the attack goal cannot start until that code ends 30 ticks
      // later; the doll unmelts at tick 20.
      this.setMiscAnimation(1);
      return super.m_6518_(pLevel, pDifficulty, pReason, pSpawnData, pDataTag);
   }

   private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {
      // The hold loops its own clip, and any other active code stops this controller so the misc
      // clip shows alone. In idle it picks grabbing when carrying a passenger, then the melted
      // walk, then the normal walk.
      if (this.getMiscAnimation() == 5) {
         event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.slime_yellow.encasing", ILoopType.EDefaultLoopTypes.LOOP));
         return PlayState.CONTINUE;
      } else if (this.getMiscAnimation() != 0) {
         return PlayState.STOP;
      } else {
         if (this.m_146895_() != null) {
            event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.slime_yellow.grabbing", ILoopType.EDefaultLoopTypes.LOOP));
         } else if (this.isMelted()) {
            event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.slime_yellow.melt_walk", ILoopType.EDefaultLoopTypes.LOOP));
         } else {
            event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.slime_yellow.walk", ILoopType.EDefaultLoopTypes.LOOP));
         }

         return PlayState.CONTINUE;
      }
   }

   private <E extends IAnimatable> PlayState miscPredicate(AnimationEvent<E> event) {
      // A new one-shot clip is picked only after the last one has stopped. The reload mark lets
      // the same clip play again, and codes 0 and 5 set nothing here.
      if (event.getController().getAnimationState().equals(AnimationState.Stopped)) {
         event.getController().markNeedsReload();
         if (this.getMiscAnimation() == 1) {
            event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.slime_yellow.spawn", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
         } else if (this.getMiscAnimation() == 2) {
            event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.slime_yellow.melt", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
         } else if (this.getMiscAnimation() == 3) {
            if (this.isMelted()) {
               event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.slime_yellow.melted_grab", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
            } else {
               event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.slime_yellow.grab", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
            }
         } else if (this.getMiscAnimation() == 4) {
            event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.slime_yellow.encase_player", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
         }
      }

      return PlayState.CONTINUE;
   }

   public void registerControllers(AnimationData data) {
      data.addAnimationController(new AnimationController(this, "controller", 0.0F, this::predicate));
      data.addAnimationController(new AnimationController(this, "miscController", 0.0F, this::miscPredicate));
   }

   public AnimationFactory getFactory() {
      return this.factory;
   }

   class YellowSlimeDollAttackGoal extends MeleeAttackGoal {
      private final YellowSlimeDollEntity doll;

      public YellowSlimeDollAttackGoal() {
         // Approach speed modifier 2.0; the goal keeps chasing the target even when it is out of
         // sight.
         super(YellowSlimeDollEntity.this, 2.0, true);
         this.doll = YellowSlimeDollEntity.this;
      }

      public boolean m_8036_() {
         // Blocked only during the spawn code; other active codes let the goal run but keep it
         // from striking.
         if (this.doll.getMiscAnimation() == 1) {
            return false;
         } else {
            return super.m_8036_();
         }
      }

      protected void m_6739_(LivingEntity pEnemy, double pDistToEnemySqr) {
         if (this.doll.getMiscAnimation() == 0 || this.doll.getMiscAnimation() == 5) {
            double attackReach = this.m_6639_(pEnemy);
            // Strikes in idle or during the hold when in reach and off cooldown. From idle, the
            // hit then picks encase (4) if the enemy already rides the doll and grab (3) if not;
            // during the hold it only deals damage.
            if (pDistToEnemySqr <= attackReach && this.m_25565_() <= 0) {
               this.m_25563_();
               this.f_25540_.m_7327_(pEnemy);
               if (this.doll.getMiscAnimation() != 5) {
                  if (pEnemy.m_20202_() == this.f_25540_) {
                     this.doll.setMiscAnimation(4);
                  } else {
                     this.doll.setMiscAnimation(3);
                  }
               }

            }
         }
      }

      public void m_8056_() {
         super.m_8056_();
         // Melts on engaging unless already melted, and the melt code keeps the doll from striking
         // until its 30 ticks end.
         if (!this.doll.isMelted()) {
            this.doll.setMiscAnimation(2);
         }

      }

      public void m_8041_() {
         super.m_8041_();
         // On disengaging, a melted doll runs the spawn code, which unmelts it at tick 20 and
         // keeps this goal from restarting until that code ends.
         if (this.doll.isMelted()) {
            this.doll.setMiscAnimation(1);
         }

      }

      protected double m_6639_(LivingEntity pAttackTarget) {
         // Adds 4.0 to a squared distance, not to blocks: a base of 4.0 (2 blocks) becomes 8.0,
         // about 2.83 blocks.
         return super.m_6639_(pAttackTarget) + 4.0;
      }
   }
}
