/*
 * Lets weapons drive player animations through the playerAnim library and describe a visual
 * effect. ClientOnly methods act directly on the local player's animation stack at layer 0.
 * ClientSync methods send a SyncAnimationPacket to the server, and Server methods send one to
 * every client. The packet carries the entity id alone for the default animation, the id plus a
 * name for a named one, or the id plus false to stop. Implementers override getAnimationName and
 * getEffect, which otherwise return null.
 */
package io.github.Talvovo.trbeyond.items.effects;

import dev.kosmx.playerAnim.api.firstPerson.FirstPersonConfiguration;
import dev.kosmx.playerAnim.api.firstPerson.FirstPersonMode;
import dev.kosmx.playerAnim.api.layered.AnimationStack;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import io.github.Talvovo.trbeyond.network.BeyondNetwork;
import io.github.Talvovo.trbeyond.network.SyncAnimationPacket;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

public interface AnimatedEffectWeapon {
    default ModifierLayer<IAnimation> getModifierLayer(Player player)
    {
        try
        {
            // Reads the data stored under trbeyond:animation for this player; the cast fails for
            // any non-client player, and that or any other exception yields null.
            return (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData((AbstractClientPlayer) player).get(new ResourceLocation("trbeyond", "animation"));
        }
        catch(Exception e)
        {
            // Not a client player or no animation data registered
        }
        return null;
    }

    default void playAnimationClientOnly(AbstractClientPlayer player)
    {
        // Relies on the implementer's animation name, so getAnimationName must be overridden to
        // return a real name.
        playAnimationClientOnly(player, getAnimationName());
    }
    default void playAnimationClientOnly(AbstractClientPlayer player, String animationName)
    {
        // Getting the animation stack
        AnimationStack animationStack = PlayerAnimationAccess.getPlayerAnimLayer(player);

        // Creating keyframe animations from the JSON
        @Nullable
        KeyframeAnimation animation_keyframe = PlayerAnimationRegistry.getAnimation(new ResourceLocation("trbeyond", animationName));

        // Wrapping the KeyframeAnimations inside a KeyFrameAnimationPlayer
        KeyframeAnimationPlayer animation_player = new KeyframeAnimationPlayer(animation_keyframe);
        // Renders the third-person body model in first person, with all four configuration flags
        // on so both arms and both held items stay visible.
        animation_player.setFirstPersonMode(FirstPersonMode.THIRD_PERSON_MODEL);
        animation_player.setFirstPersonConfiguration(new FirstPersonConfiguration(true,true,true, true));

        // Adding the animations to the animation layer
        animationStack.addAnimLayer(0, animation_player);
    }
    default void playAnimationClientSync(Player player)
    {
        // Nothing plays locally here; the request with the player's entity id goes to the server
        // first.
        BeyondNetwork.toServer(new SyncAnimationPacket(player.m_19879_()));
    }
    default void playAnimationClientSync(Player player, String animationName)
    {
        BeyondNetwork.toServer(new SyncAnimationPacket(player.m_19879_(), animationName));
    }

    default void playAnimationServer(Player player)
    {
        BeyondNetwork.toAll(new SyncAnimationPacket(player.m_19879_()));
    }
    /**
     * Static, unlike its siblings, so it is called through the interface name rather than on a
     * weapon instance.
     */
    static void playAnimationServer(Player player, String animationName)
    {
        BeyondNetwork.toAll(new SyncAnimationPacket(player.m_19879_(), animationName));
    }

    default void stopAnimationClientOnly(AbstractClientPlayer player)
    {
        // Getting the animation stack
        AnimationStack animationStack = PlayerAnimationAccess.getPlayerAnimLayer(player);
        // Removes whatever occupies layer 0, the slot playAnimationClientOnly fills.
        animationStack.removeLayer(0);
    }
    default void stopAnimationClientSync(Player player)
    {
        BeyondNetwork.toServer(new SyncAnimationPacket(player.m_19879_(), false));
    }

    default void stopAnimationServer(Player player)
    {
        BeyondNetwork.toAll(new SyncAnimationPacket(player.m_19879_(), false));
    }

    default boolean isAnimationActive(AbstractClientPlayer player)
    {
        return PlayerAnimationAccess.getPlayerAnimLayer(player).isActive();
    }

    default String getAnimationName()
    {
        return null;
    }
    /**
     * Null means the weapon has no effect at all; NONE is a separate, explicit empty entry.
     */
    default Effect getEffect(){ return null; }

    enum Effect
    {
        /**
         * Blank paths and zero frames: an AnimatedTexture built from this entry would throw on its
         * first tick, because the frame step takes a remainder by zero.
         */
        NONE("","","",0),
        /**
         * Each entry gives, in order, the model, the first texture frame, the animation file and
         * the frame count. Every texture path ends in frame number 0 before .png, the form
         * AnimatedTexture rewrites on each frame.
         */
        MINOS_TRIDENT_UNIQUE("geo/effects/minos_trident_unique_effect.geo.json",
                "textures/effects/minos_trident/minos_trident_unique_effect0.png",
                "animations/effects/minos_trident_effect.animation.json",
                4),
        MINOS_TRIDENT_GOD("geo/effects/minos_trident_god_effect.geo.json",
                "textures/effects/minos_trident/minos_trident_god_effect0.png",
                "animations/effects/guren_effect.animation.json",
                4),
        MINOS_TRIDENT_LEGEND("geo/effects/minos_trident_legend_effect.geo.json",
                "textures/effects/minos_trident/minos_trident_legend_effect0.png",
                "animations/effects/minos_trident_effect.animation.json",
                4),
        GUREN("geo/effects/guren_effect.geo.json",
                "textures/effects/benimaru_blade/benimaru_blade_effect0.png",
                "animations/effects/guren_effect.animation.json",
                7),
        GORIKIMARU("geo/effects/gorikimaru_effect.geo.json",
                "textures/effects/gorikimaru/shion_blade_effect0.png",
                "animations/effects/gorikimaru_effect.animation.json",
                5),
        GABIRU("geo/effects/gabiru_effect.geo.json",
                "textures/effects/gabiru/gabiru_effect0.png",
                "animations/effects/gabiru_effect.animation.json",
                4),

        /**
         * Single-frame entries, so cycling keeps the same texture: (0 + 1) modulo 1 is 0 again.
         */
        HAKURO_SWORD("geo/effects/hakuro_sword_effect.geo.json",
                "textures/effects/hakuro_sword/hakuro_sword_effect0.png",
                "animations/effects/hakuro_sword_effect.animation.json",
                1),
        GELDS("geo/effects/gelds_effect.geo.json",
                "textures/effects/gelds/gelds_effect0.png",
                "animations/effects/gelds_effect.animation.json",
                1);

        private final String model;
        private final String texture;
        private final String animation;
        private final int number_of_frames;

        public String getModel()
        {
            return this.model;
        }
        public String getTexture()
        {
            return this.texture;
        }
        public String getAnimation() {return this.animation;}
        public int getNumber_of_frames()
        {
            return  this.number_of_frames;
        }

        Effect(String model, String texture, String animation, int number_of_frames)
        {
            this.model = model;
            this.texture = texture;
            this.animation = animation;
            this.number_of_frames = number_of_frames;
        }
    }
}
