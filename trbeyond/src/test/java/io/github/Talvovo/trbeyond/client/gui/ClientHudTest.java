/*
 * Draws the Forge HUD once per call, on a client whose player Dev starts in the dungeon, and
 * compares the strings the font recorded. One test checks the challenge overlay's lines against
 * the player's challenge data. The other checks how long a training dummy's damage number stays on
 * screen.
 */
package io.github.Talvovo.trbeyond.client.gui;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import io.github.Talvovo.trbeyond.client.ClientTestSide;
import io.github.Talvovo.trbeyond.entity.custom.TrainingDummyEntity;
import io.github.Talvovo.trbeyond.handlers.ChallengeEventHandler;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;
import java.util.List;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The HUD as the client draws it each frame, with the client's player in the dungeon. */
class ClientHudTest {
    @BeforeAll
    static void start() {
        // true puts Dev in the dungeon before the client connects, unless another class already
        // started the shared client.
        ClientTestSide.start(true);
    }

    private static List<String> drawHud() {
        // The recorded list is cleared first, so each call returns the text of exactly one frame.
        ClientTestSide.mc.f_91062_.drawn().clear();
        new ForgeGui(ClientTestSide.mc).render(new PoseStack(), 0.0F);
        return ClientTestSide.mc.f_91062_.drawn();
    }

    @Test
    void challengeOverlayShowsTheRunningChallengeAndItsTimerFromThePlayersData() {
        // With no challenge running, the HUD draws no text at all.
        assertEquals(List.of(), drawHud());
        ChallengeEventHandler.giveChallengeType(ClientTestSide.player, "kill_slimes");
        ClientTestSide.tick(45);
        // The elapsed value is read back instead of predicted, and the timer line must show 60
        // minus it.
        int elapsed = ClientTestSide.player.getPersistentData().m_128451_("challenge_time");
        assertTrue(elapsed > 0, "the challenge timer runs");
        assertEquals(List.of("trbeyond.challenge.kill_slimes", "Count: 0/10", "Reward: item.tensura.silver_coin x3",
                "Time left: %d seconds".formatted(60 - elapsed)), drawHud());
    }

    @Test
    void trainingDummyShowsTheDamageTakenForItsDuration() {
        TrainingDummyEntity dummy = BeyondEntities.TRAINING_DUMMY.get().m_20615_(ClientTestSide.player.f_19853_);
        dummy.m_6034_(0, 64, 5);
        ClientTestSide.player.f_19853_.m_7967_(dummy);
        dummy.m_6469_(DamageSource.f_19318_, 5.0F);
        assertTrue(drawHud().contains("5.0"));
        // Twenty-nine more frames make thirty in all, after which the damage number is no longer
        // drawn.
        for (int frame = 1; frame < 30; frame++) drawHud();
        assertFalse(drawHud().contains("5.0"));
    }
}
