/*
 * Drives food and drink items through a live test server with one shared player, then checks the
 * effects they leave. Each test first gives the player effects. It then eats or drinks through the
 * eat helper, which puts a two-item stack in the main hand, starts the use and ticks the server
 * until the use has ended. Finally it reads effect levels back from the player. The player is
 * reset with m_21219_ before every test, because the exact levels asserted rely on a clean start.
 */
package io.github.Talvovo.trbeyond.items.food;

import static org.junit.jupiter.api.Assertions.*;

import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import io.github.Talvovo.trbeyond.TestServer;
import io.github.Talvovo.trbeyond.registry.items.BeyondFoodItems;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BeyondFoodsTest {
    private static ServerPlayer player;

    @BeforeAll
    static void start() {
        player = TestServer.get().joinPlayer("Dev", 0);
    }

    @BeforeEach
    void cure() {
        player.m_21219_();
    }

    /** Uses the food as a player does: use, then the use runs out over the server ticks. */
    private static ItemStack eat(Item food) {
        player.m_36324_().m_38705_(2);
        // Two items are given so that one finished use leaves a count of 1, which the tea test
        // reads from the returned stack.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(food, 2));
        player.m_21205_().m_41682_(player.f_19853_, player, InteractionHand.MAIN_HAND);
        // The use must have started here and must have ended after 40 ticks, so a food that takes
        // longer to finish fails at the next assert.
        assertTrue(player.m_6117_());
        TestServer.tick(40);
        assertFalse(player.m_6117_());
        return player.m_21205_();
    }

    @Test
    void teaWeakensHarmfulVanillaEffectsByOneLevel() {
        player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 600, 1));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 600, 0));
        assertEquals(1, eat(BeyondFoodItems.TEA.get()).m_41613_());
        // Tea lowers the level-1 effect from 1 to 0, and the level-0 effect does not stay at 0 but
        // is removed.
        assertEquals(0, player.m_21124_(MobEffects.f_19614_).m_19564_());
        assertFalse(player.m_21023_(MobEffects.f_19597_));
    }

    @Test
    void shunaSoupClearsHarmfulEffectsButTensuraOnes() {
        player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 600, 1));
        player.m_7292_(new MobEffectInstance(TensuraMobEffects.CORROSION.get(), 600, 0));
        eat(BeyondFoodItems.SHUNA_SOUP.get());
        // The vanilla effect is cleared while CORROSION survives the same soup.
        assertFalse(player.m_21023_(MobEffects.f_19614_));
        assertTrue(player.m_21023_(TensuraMobEffects.CORROSION.get()));
    }

    @Test
    void brandyStacksSlownessAndInsanityAndMeatGivesItsEffects() {
        eat(BeyondFoodItems.BRANDY_BOTTLE.get());
        eat(BeyondFoodItems.BRANDY_BOTTLE.get());
        // Each drink adds a level: the first starts both effects at 0 and the second raises them
        // to 1.
        assertEquals(1, player.m_21124_(MobEffects.f_19597_).m_19564_());
        assertEquals(1, player.m_21124_(TensuraMobEffects.INSANITY.get()).m_19564_());

        eat(BeyondFoodItems.MEAT.get());
        // MEAT runs after the brandy with a fresh two-item stack from eat, and its effect must be
        // at level 2.
        assertEquals(2, player.m_21124_(MobEffects.f_19600_).m_19564_());
    }
}
