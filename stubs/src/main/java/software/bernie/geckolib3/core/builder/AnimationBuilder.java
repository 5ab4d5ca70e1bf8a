// Stand-in for GeckoLib's AnimationBuilder: an ordered list of animations to play.
package software.bernie.geckolib3.core.builder;

import java.util.ArrayList;
import java.util.List;

public class AnimationBuilder {
    private final List<RawAnimation> animationList = new ArrayList<>();

    /** Queues an animation with a loop type. */
    public AnimationBuilder addAnimation(String animationName, ILoopType loopType) {
        animationList.add(new RawAnimation(animationName, loopType));
        return this;
    }

    /** Queues an animation that loops or plays once (the older boolean form). */
    public AnimationBuilder addAnimation(String animationName, Boolean shouldLoop) {
        return addAnimation(animationName, shouldLoop ? ILoopType.EDefaultLoopTypes.LOOP : ILoopType.EDefaultLoopTypes.PLAY_ONCE);
    }

    /** Queues an animation that loops. */
    public AnimationBuilder loop(String animationName) {
        return addAnimation(animationName, ILoopType.EDefaultLoopTypes.LOOP);
    }

    /** Queues an animation that plays once. */
    public AnimationBuilder playOnce(String animationName) {
        return addAnimation(animationName, ILoopType.EDefaultLoopTypes.PLAY_ONCE);
    }

    /** The queued animations in order. */
    public List<RawAnimation> getRawAnimationList() {
        return animationList;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AnimationBuilder other && animationList.equals(other.animationList);
    }

    @Override
    public int hashCode() {
        return animationList.hashCode();
    }
}
