// Stand-in for GeckoLib's AnimationData: the animation controllers of one animatable instance, by name.
package software.bernie.geckolib3.core.manager;

import software.bernie.geckolib3.core.controller.AnimationController;

import java.util.LinkedHashMap;
import java.util.Map;

public class AnimationData {
    private final Map<String, AnimationController> animationControllers = new LinkedHashMap<>();

    /** Adds a controller under its name. */
    public AnimationController addAnimationController(AnimationController controller) {
        animationControllers.put(controller.getName(), controller);
        return controller;
    }

    public Map<String, AnimationController> getAnimationControllers() {
        return animationControllers;
    }
}
