/*
 * Defines a slime mob built on MetalSlimeEntity that wanders and avoids players. Once
 * setSpookedByPlayer(true) is called, it counts calls of m_8119_; on the 200th it bursts into 300
 * particles and calls m_146870_. Its GeckoLib controller plays a looping walk or idle animation
 * depending on whether the entity is moving. When m_6667_ runs with f_46443_ false and a Player
 * behind the damage source, it passes one to three gold coin stacks to m_19983_.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import com.github.manasmods.tensura.entity.MetalSlimeEntity;
import com.github.manasmods.tensura.registry.items.TensuraMaterialItems;

import io.github.Talvovo.trbeyond.util.BeyondParticleHelper;
import io.github.Talvovo.trbeyond.util.MinhSlimeAvoidEntityGoal;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.builder.ILoopType;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class MinhSlimeEntity extends MetalSlimeEntity {
    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);
    /**
     * Starts false and is changed only through setSpookedByPlayer; while it is true, each m_8119_
     * call advances tickCounter.
     */
    private boolean spookedByPlayer = false;
    /**
     * Threshold for tickCounter: with the flag set from the first call, the 200th call of m_8119_
     * brings the counter to 200 and triggers the burst. Clearing the flag pauses the count but
     * never resets it.
     */
    private final int minhSlimeDespawnTimer = 200;
    private int tickCounter = 0;

    public MinhSlimeEntity(EntityType<? extends MetalSlimeEntity> entityType, Level level) {
        super(entityType, level);
        // Replaces whatever the superclass constructor left in f_21342_ with a plain MoveControl
        // bound to this entity.
        this.f_21342_ = new MoveControl(this);
    }

    public static AttributeSupplier setAttributes() {
        // Starts from the Monster base supplier and overrides six attribute values before m_22265_
        // builds the result.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 100.0D)
                .m_22268_(Attributes.f_22281_, 1.0D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22284_, 10.0D)
                .m_22268_(Attributes.f_22288_, 1.2D)
                .m_22268_(Attributes.f_22279_, 1.5D)
                .m_22265_();
    }

    public void setSpookedByPlayer(boolean spooked) {
        this.spookedByPlayer = spooked;
    }

    @Override
    public void m_8119_() {
        // The superclass work runs first, so the countdown check comes after the parent's per-call
        // behaviour.
        super.m_8119_();
        if (this.spookedByPlayer) {
            tickCounter++;
        }
        // This check sits outside the flag test, so once the counter has reached 200 it fires
        // again on every later call, even after the flag is cleared.
        if (tickCounter >= minhSlimeDespawnTimer) {
            spawnPoofParticles(this.m_20185_(), this.m_20186_(), this.m_20189_());
            this.m_146870_();
        }
    }

    protected void m_8099_() {
        // Lower priority numbers go first in f_21345_; the stroll and look-around goals share
        // priority 3. The avoid goal gets speed 2.5, the Player class and distance 8.0.
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MinhSlimeAvoidEntityGoal(this, 2.5, Player.class, 8.0F));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
    }

    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {
        // A moving entity gets the looping walk animation on both sides of the m_20142_ test, and
        // a still one gets the looping idle animation. Returning CONTINUE keeps the controller
        // playing.
        if (event.isMoving()) {
            if (this.m_20142_()) {
                event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.slime.walk", ILoopType.EDefaultLoopTypes.LOOP));
            } else {
                event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.slime.walk", ILoopType.EDefaultLoopTypes.LOOP));
            }
        } else {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.slime.idle", ILoopType.EDefaultLoopTypes.LOOP));
        }
        return PlayState.CONTINUE;
    }

    public void registerControllers(AnimationData data) {
        // A single controller named "controller" with a zero transition length, which asks
        // predicate for an animation on each update.
        data.addAnimationController(new AnimationController(this, "controller", 0f, this::predicate));
    }

    public AnimationFactory getFactory() {
        return this.factory;
    }

    // When killed by a player, drops one gold coin plus a small chance of one or two extra.
    public void m_6667_(DamageSource cause) {
        super.m_6667_(cause);
        // Coins are added only when f_46443_ is false and either entity returned by the source is
        // a Player, whichever of the two it is.
        if (!this.f_19853_.f_46443_ && (cause.m_7639_() instanceof Player || cause.m_7640_() instanceof Player)) {
            int chance = this.f_19796_.m_188503_(100);
            // A roll of 0 gives two extras (three coins), rolls of 1 to 4 give one extra (two
            // coins), and any other roll gives none (one coin).
            int extraDrops = chance < 1 ? 2 : (chance < 5 ? 1 : 0);
            int totalDrops = 1 + extraDrops;

            for (int i = 0; i < totalDrops; i++) {
                this.m_19983_(new ItemStack((ItemLike) TensuraMaterialItems.GOLD_COIN.get()));
            }
        }
    }

    /**
     * The empty body keeps the superclass behaviour for this call from running.
     */
    public void m_6043_() {
    }

    /**
     * Spawns 300 zero-velocity particles around the given point. On each axis the offset is a
     * random value from m_188583_ scaled by 0.5.
     */
    private void spawnPoofParticles(double x, double y, double z) {
        double radius = 0.5;
        int amount = 300;

        for (int i = 0; i < amount; i++) {
            double offsetX = (this.f_19796_.m_188583_() * radius);
            double offsetY = (this.f_19796_.m_188583_() * radius);
            double offsetZ = (this.f_19796_.m_188583_() * radius);
            BeyondParticleHelper.spawnParticle(this.f_19853_, ParticleTypes.f_123790_,
                    x + offsetX, y + offsetY, z + offsetZ, 0.0, 0.0, 0.0);
        }
    }
}
