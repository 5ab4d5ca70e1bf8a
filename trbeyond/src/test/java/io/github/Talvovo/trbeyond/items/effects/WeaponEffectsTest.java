/*
 * Starts a client and a server player through ClientTestSide to check animated weapons from both
 * sides. The trident's release animation is shown to this client and to a second player's copy;
 * while it runs, the use key is cancelled and held movement keys are released. Stopping it on the
 * server clears both the animation and the lock. The second test runs key-frame instructions
 * straight on an effect item's animation controller: one spawns a chaos eater owned by the player,
 * another moves the player and sets EffectHandler.lockPOV, which clears on the client tick after
 * the animation stops. local and player are set once for the whole class, so held items carry over
 * between the tests.
 */
package io.github.Talvovo.trbeyond.items.effects;

import static org.junit.jupiter.api.Assertions.*;

import io.github.Talvovo.trbeyond.client.ClientTestSide;
import io.github.Talvovo.trbeyond.entity.projectile.ChaosEaterProjectile;
import io.github.Talvovo.trbeyond.items.weapons.MinosTridentItem;
import io.github.Talvovo.trbeyond.registry.effects.BeyondAnimatedEffects;
import io.github.Talvovo.trbeyond.registry.items.BeyondToolItems;
import net.minecraft.client.Options;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Weapon animations played through the server to the clients, the input lock while they run, and their key frames. */
class WeaponEffectsTest {
    private static LocalPlayer local;
    private static ServerPlayer player;

    @BeforeAll
    static void start() {
        ClientTestSide.start(false);
        local = ClientTestSide.local;
        player = ClientTestSide.player;
        local.m_6853_(true);
    }

    /**
     * Posts a key-triggered event for the main hand; Forge returns true when a handler cancelled
     * it, which here means the input lock is on.
     */
    private static boolean useKeyCancelled() {
        Options options = ClientTestSide.mc.f_91066_;
        return MinecraftForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(1, options.f_92095_, InteractionHand.MAIN_HAND));
    }

    @Test
    void tridentAnimationPlaysOnEveryClientAndLocksInputWhileItRuns() {
        ItemStack trident = new ItemStack(BeyondToolItems.MINOS_TRIDENT_UNIQUE.get());
        MinosTridentItem item = (MinosTridentItem) trident.m_41720_();
        local.m_21008_(InteractionHand.MAIN_HAND, trident);
        // Before any animation the key is not cancelled; this baseline shows the later true comes
        // from the animation.
        assertFalse(useKeyCancelled());

        // Released after 20 ticks of use: the client asks the server, which tells every client.
        item.m_5551_(trident, local.f_19853_, local, item.m_8105_(trident) - 20);
        assertTrue(item.isAnimationActive(local));
        assertTrue(useKeyCancelled());
        ClientTestSide.mc.f_91066_.f_92085_.m_7249_(true);
        // One client tick is when the lock acts on held keys, so the pressed forward key is
        // checked only after it.
        Main.tickClient();
        assertFalse(ClientTestSide.mc.f_91066_.f_92085_.m_90857_(), "the held forward key is released");

        // Another player as this client sees it: its animation sent to the server reaches this client too.
        ServerPlayer other = ClientTestSide.server.joinPlayer("Other", 0);
        // AbstractClientPlayer is abstract, so an empty anonymous subclass is used as the
        // client-side copy of the second player.
        AbstractClientPlayer otherHere = new AbstractClientPlayer(ClientTestSide.mc.f_91073_, other.m_36316_()) {
        };
        otherHere.m_20234_(other.m_19879_());
        otherHere.m_21008_(InteractionHand.MAIN_HAND, trident.m_41777_());
        ClientTestSide.mc.f_91073_.m_7967_(otherHere);
        // The sync call is made on the copy; the check that follows shows the server's broadcast
        // reached this client for it.
        item.playAnimationClientSync(otherHere);
        assertTrue(item.isAnimationActive(otherHere));

        // The stop is issued on the server player alone, yet the local animation and the input
        // lock both end with no tick in between.
        item.stopAnimationServer(player);
        assertFalse(item.isAnimationActive(local));
        assertFalse(useKeyCancelled());
    }

    /**
     * Runs an instruction on the "controller" of the effect item's animation data for id 0, as
     * that key frame would during playback, without waiting for the animation to reach it.
     */
    private static void keyFrame(RegistryObject<Item> effect, String instructions) {
        ((EffectItem) effect.get()).getFactory().getOrCreateAnimationData(0).getAnimationControllers().get("controller").executeInstruction(instructions, 0);
    }

    @Test
    void animationKeyFramesSendTheChaosEaterAndTeleportRequests() {
        ItemStack cleaver = new ItemStack(BeyondToolItems.MEAT_CLEAVER_UNIQUE.get());
        local.m_21008_(InteractionHand.MAIN_HAND, cleaver);
        player.m_21008_(InteractionHand.MAIN_HAND, cleaver.m_41777_());
        player.m_36335_().m_41524_(cleaver.m_41720_(), 300); // the use's cooldown
        ((AnimatedEffectWeapon) cleaver.m_41720_()).playAnimationServer(player);
        // The WeaponAbilitiesTest packet test shows a chaos eater spawns only with a cooldown on
        // the held cleaver, hence the cooldown set above.
        keyFrame(BeyondAnimatedEffects.GELDS_EFFECT, "chaosEater;");
        assertTrue(player.f_19853_.allEntities().stream().anyMatch(e -> e instanceof ChaosEaterProjectile chaos && chaos.m_37282_() == player));

        ItemStack guren = new ItemStack(BeyondToolItems.GUREN_UNIQUE.get());
        local.m_21008_(InteractionHand.MAIN_HAND, guren);
        player.m_21008_(InteractionHand.MAIN_HAND, guren.m_41777_());
        ((AnimatedEffectWeapon) guren.m_41720_()).playAnimationServer(player);
        Vec3 before = player.m_20182_();
        keyFrame(BeyondAnimatedEffects.GUREN_EFFECT, "offsetPlayer");
        // The "offsetPlayer" frame must both move the player and turn on the view lock.
        assertNotEquals(before, player.m_20182_());
        assertTrue(EffectHandler.lockPOV);
        ((AnimatedEffectWeapon) guren.m_41720_()).stopAnimationServer(player);
        // lockPOV is still set straight after the stop; it clears only once a client tick has run.
        Main.tickClient();
        assertFalse(EffectHandler.lockPOV);
    }
}
