// Stand-in for GeckoLib's AnimationController: a named controller whose predicate picks the animation to play.
package software.bernie.geckolib3.core.controller;

import software.bernie.geckolib3.core.AnimationState;
import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.Animation;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.builder.RawAnimation;
import software.bernie.geckolib3.core.event.CustomInstructionKeyframeEvent;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;

import java.util.ArrayList;
import java.util.List;

public class AnimationController<T extends IAnimatable> {
    protected final T animatable;
    protected final String name;
    protected IAnimationPredicate<T> animationPredicate;
    public double transitionLengthTicks;
    /**
     * Only stored here. No tick is scaled by it, while GeckoLib plays animations faster or slower
     * by this factor.
     */
    protected double animationSpeed = 1.0D;
    protected AnimationState animationState = AnimationState.Stopped;
    protected AnimationBuilder currentAnimationBuilder;
    protected Animation currentAnimation;
    protected boolean needsAnimationReload;
    protected final List<ICustomInstructionListener<T>> customInstructionListeners = new ArrayList<>();

    public AnimationController(T animatable, String name, float transitionLengthTicks, IAnimationPredicate<T> animationPredicate) {
        this.animatable = animatable;
        this.name = name;
        this.transitionLengthTicks = transitionLengthTicks;
        this.animationPredicate = animationPredicate;
    }

    /** Sets the animations to play; the same builder again keeps the current one unless a reload was asked for. */
    public void setAnimation(AnimationBuilder builder) {
        if (builder == null || builder.getRawAnimationList().isEmpty()) {
            animationState = AnimationState.Stopped;
            return;
        }
        // Only the first queued animation is kept. This stub never plays the later ones, while
        // GeckoLib plays the queue in order.
        if (!builder.equals(currentAnimationBuilder) || needsAnimationReload) {
            RawAnimation first = builder.getRawAnimationList().get(0);
            currentAnimationBuilder = builder;
            currentAnimation = new Animation(first.animationName, first.loopType);
            // Goes straight to Running and ignores transitionLengthTicks; GeckoLib enters
            // Transitioning here first.
            animationState = AnimationState.Running;
            needsAnimationReload = false;
        }
    }

    /** Runs the predicate once for the event: CONTINUE keeps the chosen animation running, STOP stops it. */
    public PlayState process(AnimationEvent<T> event) {
        event.setController(this);
        PlayState state = animationPredicate.test(event);
        // Only the predicate runs here. No tick advances and no bone moves, unlike GeckoLib's
        // process.
        if (state == PlayState.STOP) animationState = AnimationState.Stopped;
        return state;
    }

    /** Sends a custom instruction keyframe to the registered listeners. */
    public void executeInstruction(String instructions, double tick) {
        CustomInstructionKeyframeEvent<T> event = new CustomInstructionKeyframeEvent<>(animatable, tick, instructions, this);
        for (ICustomInstructionListener<T> listener : customInstructionListeners) listener.executeInstruction(event);
    }

    /** Makes the next setAnimation start over even with the same builder. */
    public void markNeedsReload() {
        needsAnimationReload = true;
    }

    /** Forgets the current builder, so the next setAnimation starts over. */
    public void clearAnimationCache() {
        currentAnimationBuilder = null;
    }

    public AnimationState getAnimationState() {
        return animationState;
    }

    public Animation getCurrentAnimation() {
        return currentAnimation;
    }

    public AnimationBuilder getCurrentAnimationBuilder() {
        return currentAnimationBuilder;
    }

    public String getName() {
        return name;
    }

    public double getAnimationSpeed() {
        return animationSpeed;
    }

    public void setAnimationSpeed(double animationSpeed) {
        this.animationSpeed = animationSpeed;
    }

    public void registerCustomInstructionListener(ICustomInstructionListener<T> listener) {
        customInstructionListeners.add(listener);
    }

    /** Chooses the animation for an event. */
    @FunctionalInterface
    public interface IAnimationPredicate<P extends IAnimatable> {
        PlayState test(AnimationEvent<P> event);
    }

    /** Receives custom instruction keyframes. */
    @FunctionalInterface
    public interface ICustomInstructionListener<A extends IAnimatable> {
        void executeInstruction(CustomInstructionKeyframeEvent<A> event);
    }
}
