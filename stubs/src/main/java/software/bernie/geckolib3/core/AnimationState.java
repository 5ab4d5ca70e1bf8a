// Stand-in for GeckoLib's AnimationState: the state of an animation controller.
package software.bernie.geckolib3.core;

public enum AnimationState {
    Running, Transitioning, Stopped
}
