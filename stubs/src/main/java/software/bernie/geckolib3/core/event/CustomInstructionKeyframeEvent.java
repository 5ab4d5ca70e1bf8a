// Stand-in for GeckoLib's CustomInstructionKeyframeEvent: a custom instruction reached in an animation.
package software.bernie.geckolib3.core.event;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.controller.AnimationController;

public class CustomInstructionKeyframeEvent<T extends IAnimatable> {
    public final T animatable;
    public final double animationTick;
    public final String instructions;
    public final AnimationController<T> controller;

    public CustomInstructionKeyframeEvent(T animatable, double animationTick, String instructions, AnimationController<T> controller) {
        this.animatable = animatable;
        this.animationTick = animationTick;
        this.instructions = instructions;
        this.controller = controller;
    }
}
