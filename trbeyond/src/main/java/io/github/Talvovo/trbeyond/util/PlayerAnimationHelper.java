/*
 * Plays an animation registered under the trbeyond namespace on a client player's animation stack
 * at layer 0, using the third-person model in first person, and removes that layer again on stop.
 */
package io.github.Talvovo.trbeyond.util;

import dev.kosmx.playerAnim.api.firstPerson.FirstPersonConfiguration;
import dev.kosmx.playerAnim.api.firstPerson.FirstPersonMode;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

public class PlayerAnimationHelper {
    public static void playAnimationClientOnly(AbstractClientPlayer player, String animationName) {
        @SuppressWarnings("UnstableApiUsage")
        var stack = PlayerAnimationAccess.getPlayerAnimLayer(player);
        // A name with no registered animation returns here, before anything is added to the stack.
        var anim = PlayerAnimationRegistry.getAnimation(new ResourceLocation("trbeyond", animationName));
        if (anim == null) return;
        var animation = new KeyframeAnimationPlayer(anim);
        animation.setFirstPersonMode(FirstPersonMode.THIRD_PERSON_MODEL);
        animation.setFirstPersonConfiguration(new FirstPersonConfiguration(true, true, true, true));
        // Play and stop both use layer 0, so a stop call removes the layer this call added.
        stack.addAnimLayer(0, animation);
    }

    public static void stopAnimationClientOnly(AbstractClientPlayer player) {
        PlayerAnimationAccess.getPlayerAnimLayer(player).removeLayer(0);
    }
}
