// Stand-in for GeckoLib's Animation: the animation a controller is playing (no keyframes are loaded here).
package software.bernie.geckolib3.core.builder;

public class Animation {
    public final String animationName;
    public final ILoopType loop;

    public Animation(String animationName, ILoopType loop) {
        this.animationName = animationName;
        this.loop = loop;
    }
}
