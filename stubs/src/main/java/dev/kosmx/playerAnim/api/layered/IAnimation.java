// Stand-in for playerAnimator's IAnimation: one animation layer on a player.
package dev.kosmx.playerAnim.api.layered;

public interface IAnimation {
    /** Whether the layer is playing. */
    boolean isActive();
}
