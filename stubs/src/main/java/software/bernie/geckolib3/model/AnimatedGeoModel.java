// Stand-in for GeckoLib's AnimatedGeoModel: a model's resource ids, its bones, and the step that runs the controllers.
package software.bernie.geckolib3.model;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.processor.AnimationProcessor;

public abstract class AnimatedGeoModel<T extends IAnimatable> {
    private final AnimationProcessor animationProcessor = new AnimationProcessor();

    public abstract ResourceLocation getModelResource(T object);

    public abstract ResourceLocation getTextureResource(T object);

    public abstract ResourceLocation getAnimationResource(T animatable);

    public AnimationProcessor getAnimationProcessor() {
        return animationProcessor;
    }

    /** Runs every controller of the instance on the event, then setCustomAnimations. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setLivingAnimations(T animatable, Integer instanceId, AnimationEvent animationEvent) {
        AnimationData data = animatable.getFactory().getOrCreateAnimationData(instanceId);
        // Unlike GeckoLib, this stub only calls each controller's process: the animation processor
        // is never ticked and no bone is posed.
        for (AnimationController controller : data.getAnimationControllers().values()) {
            controller.process(animationEvent);
        }
        setCustomAnimations(animatable, instanceId, animationEvent);
    }

    /** Poses bones by hand after the controllers ran. */
    @SuppressWarnings("rawtypes")
    public void setCustomAnimations(T animatable, int instanceId, AnimationEvent animationEvent) {
    }
}
