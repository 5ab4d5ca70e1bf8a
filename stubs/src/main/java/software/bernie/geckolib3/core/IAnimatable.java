// Stand-in for GeckoLib's IAnimatable: something with animation controllers.
package software.bernie.geckolib3.core;

import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;

public interface IAnimatable {
    /** Adds this object's animation controllers to the data. */
    void registerControllers(AnimationData data);

    /** The factory that holds this object's animation data. */
    AnimationFactory getFactory();
}
