// Stand-in for playerAnimator's PlayerAnimationAccess: each client player's animation stack and named animation data.
package dev.kosmx.playerAnim.minecraftApi;

import dev.kosmx.playerAnim.api.layered.AnimationStack;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class PlayerAnimationAccess {
    private static final Map<AbstractClientPlayer, AnimationStack> STACKS = new WeakHashMap<>();
    private static final Map<AbstractClientPlayer, PlayerAssociatedAnimationData> DATA = new WeakHashMap<>();

    /** The player's animation stack. */
    public static AnimationStack getPlayerAnimLayer(AbstractClientPlayer player) {
        return STACKS.computeIfAbsent(player, p -> new AnimationStack());
    }

    /** The player's animations stored by id. */
    public static PlayerAssociatedAnimationData getPlayerAssociatedData(AbstractClientPlayer player) {
        return DATA.computeIfAbsent(player, p -> new PlayerAssociatedAnimationData());
    }

    /** Animations stored per player under an id. */
    public static class PlayerAssociatedAnimationData {
        private final Map<ResourceLocation, IAnimation> animations = new HashMap<>();

        public IAnimation get(ResourceLocation id) {
            return animations.get(id);
        }

        public IAnimation set(ResourceLocation id, IAnimation animation) {
            return animation == null ? animations.remove(id) : animations.put(id, animation);
        }
    }
}
