// Stand-in for GeckoLib's RawAnimation: one queued animation name with its loop type.
package software.bernie.geckolib3.core.builder;

import java.util.Objects;

public class RawAnimation {
    public final String animationName;
    public final ILoopType loopType;

    public RawAnimation(String animationName, ILoopType loopType) {
        this.animationName = animationName;
        this.loopType = loopType;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RawAnimation other && animationName.equals(other.animationName) && Objects.equals(loopType, other.loopType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(animationName, loopType);
    }
}
