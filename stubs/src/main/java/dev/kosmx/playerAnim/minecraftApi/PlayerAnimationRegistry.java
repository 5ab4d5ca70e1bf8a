// Stand-in for playerAnimator's PlayerAnimationRegistry: the player animations by id, found as
// assets/<namespace>/player_animation/<path>.json on the classpath (the file contents are not parsed here).
package dev.kosmx.playerAnim.minecraftApi;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import net.minecraft.resources.ResourceLocation;

import java.util.HashMap;
import java.util.Map;

public final class PlayerAnimationRegistry {
    private static final Map<ResourceLocation, KeyframeAnimation> ANIMATIONS = new HashMap<>();

    /** The animation with this id, or null when no such file ships. */
    public static KeyframeAnimation getAnimation(ResourceLocation id) {
        return ANIMATIONS.computeIfAbsent(id, key -> {
            String path = "assets/" + key.m_135827_() + "/player_animation/" + key.m_135815_() + ".json";
            return PlayerAnimationRegistry.class.getClassLoader().getResource(path) == null ? null : new KeyframeAnimation(key.toString());
        });
    }
}
