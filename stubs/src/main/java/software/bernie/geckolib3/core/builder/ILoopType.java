// Stand-in for GeckoLib's ILoopType: how an animation behaves when it ends.
package software.bernie.geckolib3.core.builder;

public interface ILoopType {
    /** Whether the animation starts over when it ends. */
    boolean isRepeatingAfterEnd();

    enum EDefaultLoopTypes implements ILoopType {
        LOOP(true), PLAY_ONCE, HOLD_ON_LAST_FRAME;

        private final boolean looping;

        EDefaultLoopTypes(boolean looping) {
            this.looping = looping;
        }

        EDefaultLoopTypes() {
            this(false);
        }

        @Override
        public boolean isRepeatingAfterEnd() {
            return looping;
        }
    }
}
