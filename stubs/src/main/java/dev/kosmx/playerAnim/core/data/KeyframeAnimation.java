// Stand-in for playerAnimator's KeyframeAnimation: a loaded player animation (no keyframes are read here).
package dev.kosmx.playerAnim.core.data;

public final class KeyframeAnimation {
    private final String name;

    public KeyframeAnimation(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
