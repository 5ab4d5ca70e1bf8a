// Stand-in for playerAnimator's KeyframeAnimationPlayer: plays a keyframe animation as a layer (active until stopped).
package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.api.firstPerson.FirstPersonConfiguration;
import dev.kosmx.playerAnim.api.firstPerson.FirstPersonMode;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

public class KeyframeAnimationPlayer implements IAnimation {
    private final KeyframeAnimation data;
    private FirstPersonMode firstPersonMode = FirstPersonMode.NONE;
    private FirstPersonConfiguration firstPersonConfiguration;
    private boolean isRunning = true;

    public KeyframeAnimationPlayer(KeyframeAnimation animation) {
        this.data = animation;
    }

    public KeyframeAnimation getData() {
        return data;
    }

    public FirstPersonMode getFirstPersonMode() {
        return firstPersonMode;
    }

    public KeyframeAnimationPlayer setFirstPersonMode(FirstPersonMode mode) {
        this.firstPersonMode = mode;
        return this;
    }

    public FirstPersonConfiguration getFirstPersonConfiguration() {
        return firstPersonConfiguration;
    }

    public KeyframeAnimationPlayer setFirstPersonConfiguration(FirstPersonConfiguration configuration) {
        this.firstPersonConfiguration = configuration;
        return this;
    }

    public void stop() {
        isRunning = false;
    }

    @Override
    public boolean isActive() {
        // This flag changes only through stop(); the stub has no ticking, so unlike playerAnimator
        // a non-looping animation never ends by itself.
        return isRunning;
    }
}
