/*
 * Looks up a trbeyond animation by name, wraps it in a keyframe player that shows the third-person
 * model in first person, and pushes it onto the player's animation stack at layer 0. Stopping
 * removes layer 0.
 */
package io.github.Talvovo.trbeyond.util;

import dev.kosmx.playerAnim.api.firstPerson.FirstPersonConfiguration;
import dev.kosmx.playerAnim.api.firstPerson.FirstPersonMode;
import dev.kosmx.playerAnim.api.layered.AnimationStack;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

public class PlayerAnimator { // Animation is get/set through a layered system, so this file is only for convenience

        public static void playAnimationClient(AbstractClientPlayer player, String animationName)
        {
            AnimationStack animationStack = PlayerAnimationAccess.getPlayerAnimLayer(player);

            // When nothing is registered under this name, the call ends with the stack untouched.
            KeyframeAnimation animation_keyframe = PlayerAnimationRegistry.getAnimation(new ResourceLocation("trbeyond", animationName));
            if (animation_keyframe == null) return;

            KeyframeAnimationPlayer animation_player = new KeyframeAnimationPlayer(animation_keyframe);

            animation_player.setFirstPersonMode(FirstPersonMode.THIRD_PERSON_MODEL);
            animation_player.setFirstPersonConfiguration(new FirstPersonConfiguration(true, true, true, true));

            // Layer 0 is the same slot that stopAnimationClient clears, so each play can be undone
            // by a stop.
            animationStack.addAnimLayer(0, animation_player);
        }

        public static void stopAnimationClient(AbstractClientPlayer player) {
            AnimationStack animationStack = PlayerAnimationAccess.getPlayerAnimLayer(player);

            // Removes layer 0 whatever was placed there, including a layer added by the other
            // helper class.
            animationStack.removeLayer(0);
        }


    }
