/*
 * A training target that shows each hit's damage as floating text and plays a hit clip for a short
 * window. m_6469_ starts a 30-tick counter only when none is running, draws the amount through
 * FontRenderer, then defers to the superclass. m_8119_ counts the window down, and the animation
 * predicate plays the clip while the counter is above zero and stops otherwise. m_147240_ is
 * overridden to do nothing with its arguments.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import io.github.Talvovo.trbeyond.client.renderer.FontRenderer;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;

public class TrainingDummyEntity extends PathfinderMob implements IAnimatable {


    private final AnimationFactory factory = new AnimationFactory(this);

    public int animationTicks;

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // A hit during a running window does not extend it. The first hit sets 30, a hit 10 ticks
        // later sees 20 and leaves it, and the clip still ends 20 ticks after that.
        if(this.animationTicks == 0)
            animationTicks = 30;
        FontRenderer.renderText(Float.toString(amount), this.m_20182_(), 30);
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_147240_(double strength, double x, double z) {}


    public TrainingDummyEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if(this.animationTicks > 0)
            animationTicks--;

    }

    public static AttributeSupplier setAttributes() {
        return PathfinderMob.m_21552_().m_22268_(Attributes.f_22276_, 20f).m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22281_, 2f).m_22265_();
    }

    @Override
    public void registerControllers(AnimationData data) {
        data.addAnimationController(new AnimationController<>(this, "controller", 0,this::predicate));
    }

    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {
        // Builds a fresh non-looping builder on each evaluation. Once the counter reaches 0, the
        // controller is stopped.
        if (animationTicks > 0) {
            event.getController().setAnimation(
                    new AnimationBuilder().addAnimation(
                            "animation.model.new", false
                    )
            );
            return PlayState.CONTINUE;
        }

        return PlayState.STOP;
    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }
}
