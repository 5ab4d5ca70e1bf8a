/*
 * Checks three of the mod's effects in the shared test server: LIMITED on a player's magicule
 * attribute and dungeon EP limit, DODGE and NO_DODGE against 40 attacks on a hound dog, and ROT on
 * a dog and its held gear over time. One player joins in start and every test reuses it. Each dog
 * is spawned three blocks off from that player and added to its level, so the dog ticks with the
 * server.
 */
package io.github.Talvovo.trbeyond.effect;

import static org.junit.jupiter.api.Assertions.*;

import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.entity.HoundDogEntity;
import com.github.manasmods.tensura.registry.attribute.TensuraAttributeRegistry;
import com.github.manasmods.tensura.registry.entity.TensuraEntityTypes;
import io.github.Talvovo.trbeyond.TestServer;
import io.github.Talvovo.trbeyond.capability.dungeon.DungeonCapability;
import io.github.Talvovo.trbeyond.registry.effects.BeyondEffects;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import io.github.Talvovo.trbeyond.registry.items.BeyondToolItems;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BeyondMobEffectsTest {
    private static ServerPlayer player;

    @BeforeAll
    static void start() {
        player = TestServer.get().joinPlayer("Dev", 0);
    }

    private static HoundDogEntity dog() {
        HoundDogEntity dog = TensuraEntityTypes.HOUND_DOG.get().m_20615_(player.f_19853_);
        dog.m_6034_(player.m_20185_() + 3, player.m_20186_(), player.m_20189_());
        player.f_19853_.m_7967_(dog);
        return dog;
    }

    /**
     * Counts how many of 40 one-point attacks from the player are accepted. The two resets before
     * each attack keep one attack from affecting the next, so a dog with no effect takes all 40,
     * as the dodge test expects.
     */
    private static int hits(HoundDogEntity dog) {
        int hits = 0;
        for (int i = 0; i < 40; i++) {
            dog.m_21153_(dog.m_21233_());
            dog.f_19802_ = 0;
            if (dog.m_6469_(DamageSource.m_19344_(player), 1)) hits++;
        }
        return hits;
    }

    @Test
    void limitedCapsMaxMagiculeToHalfTheEpLimitUntilItExpires() {
        // Max and base magicule are both set to 2000 while the EP limit is 1000. While LIMITED
        // lasts, the attribute reads 500, which is half the limit, not anything derived from 2000.
        player.m_21051_(TensuraAttributeRegistry.MAX_MAGICULE.get()).m_22100_(2000);
        TensuraPlayerCapability.getFrom(player).ifPresent(cap -> cap.setBaseMagicule(2000));
        // Recorded before the effect, so the restored value can be compared after the effect
        // expires.
        double max = player.m_21133_(TensuraAttributeRegistry.MAX_MAGICULE.get());
        DungeonCapability.setEpLimit(player, 1000);
        player.m_7292_(new MobEffectInstance(BeyondEffects.LIMITED.get(), 30));
        assertEquals(500, player.m_21133_(TensuraAttributeRegistry.MAX_MAGICULE.get()));
        // 31 ticks outlast the 30-tick effect. On expiry the EP limit is cleared to 0 and the
        // attribute returns to the value recorded before.
        TestServer.tick(31);
        assertFalse(player.m_21023_(BeyondEffects.LIMITED.get()));
        assertEquals(0, DungeonCapability.getEpLimit(player));
        assertEquals(max, player.m_21133_(TensuraAttributeRegistry.MAX_MAGICULE.get()));
    }

    @Test
    void dodgeEvadesAboutHalfTheAttacksUnlessNoDodge() {
        HoundDogEntity dog = dog();
        assertEquals(40, hits(dog));
        dog.m_7292_(new MobEffectInstance(BeyondEffects.DODGE.get(), 1000));
        int dodged = 40 - hits(dog);
        // Dodging is random, so only a wide band around half of 40 is required: more than 5 and
        // fewer than 35 dodges.
        assertTrue(dodged > 5 && dodged < 35, "dodged " + dodged);
        // NO_DODGE, added on top of DODGE, brings the count back to all 40.
        dog.m_7292_(new MobEffectInstance(BeyondEffects.NO_DODGE.get(), 1000));
        assertEquals(40, hits(dog));
    }

    @Test
    void rotHurtsAndCorrodesEquipmentEverySecond() {
        HoundDogEntity dog = dog();
        dog.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_).m_22100_(100);
        dog.m_21153_(100);
        dog.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(BeyondToolItems.SPIDER_DAGGER_UNIQUE.get()));
        dog.m_7292_(new MobEffectInstance(BeyondEffects.ROT.get(), 41));
        // Only 21 of the effect's 41 ticks run, so ROT is still active when the two values are
        // checked: 75 from the 100 set on the dog, and 15 on the held dagger.
        TestServer.tick(21);
        assertEquals(75, dog.m_21223_());
        assertEquals(15, dog.m_6844_(EquipmentSlot.MAINHAND).m_41773_());
    }
}
