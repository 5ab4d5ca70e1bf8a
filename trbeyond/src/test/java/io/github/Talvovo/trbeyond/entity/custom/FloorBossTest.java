/*
 * Exercises the six floor bosses on a test server through helpers from MobFights such as spawn,
 * kill, player and tick. A shared table from bosses() pairs each boss type with its health and
 * knockback config entries, its first-kill gold coin pay-out and its kill counter, and several
 * tests walk it in order, writing config values before spawning so the new mob takes them up.
 * Other tests drive single bosses by setting animations, targets, EP values or limiter packets,
 * then advance the server a fixed number of ticks to the frame where an effect is due. Each loop
 * removes or kills its boss before the next iteration spawns one.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import static io.github.Talvovo.trbeyond.entity.custom.MobFights.*;
import static org.junit.jupiter.api.Assertions.*;

import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.entity.TensuraEntityTypes;
import com.github.manasmods.tensura.registry.items.TensuraMaterialItems;
import io.github.Talvovo.trbeyond.TestServer;
import io.github.Talvovo.trbeyond.capability.boss.BeyondBossCapability;
import io.github.Talvovo.trbeyond.capability.boss.IBeyondBossCapability;
import io.github.Talvovo.trbeyond.capability.dungeon.DungeonCapability;
import io.github.Talvovo.trbeyond.capability.entities.EliteMobCapability;
import io.github.Talvovo.trbeyond.config.BossConfig;
import io.github.Talvovo.trbeyond.config.ServerConfig;
import io.github.Talvovo.trbeyond.registry.items.BeyondToolItems;
import io.github.Talvovo.trbeyond.network.BeyondNetwork;
import io.github.Talvovo.trbeyond.network.RequestLimiterPacket;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;
import io.github.Talvovo.trbeyond.registry.effects.BeyondEffects;
import java.util.List;
import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeConfigSpec;
import org.junit.jupiter.api.Test;

/** The floor bosses (spider, centipede, serpent, ogre lord, Gozul, Mezul): spawn, boss bar, pay-out, attacks, limiter. */
class FloorBossTest {

    /**
     * One row of the boss table; knockback is null for the spider, and coins is what the first
     * kill of that boss pays in gold coins.
     */
    record Boss(EntityType<? extends Mob> type, ForgeConfigSpec.DoubleValue maxHealth, ForgeConfigSpec.DoubleValue knockback, int coins, ToIntFunction<IBeyondBossCapability> kills) {
    }

    /**
     * Rows run spider, centipede, serpent, ogre lord, Gozul, Mezul; the coin column sums to 3 + 5
     * + 20 + 10 + 100 + 100 = 238. Config entries are read from ServerConfig on every call.
     */
    static List<Boss> bosses() {
        BossConfig c = ServerConfig.INSTANCE.bossConfig;
        return List.of(
                new Boss(BeyondEntities.BOSS_BLACK_SPIDER.get(), c.blackSpiderMaxHealth, null, 3, IBeyondBossCapability::killedSpider),
                new Boss(BeyondEntities.EVIL_CENTIPEDE_BOSS.get(), c.evilCentipedeMaxHealth, c.evilCentipedeAttackKnockback, 5, IBeyondBossCapability::killedCentipede),
                new Boss(BeyondEntities.TEMPEST_SERPENT_BOSS.get(), c.tempestSerpentMaxHealth, c.tempestSerpentAttackKnockback, 20, IBeyondBossCapability::killedSerpent),
                new Boss(BeyondEntities.OGRE_LORD.get(), c.ogreLordMaxHealth, c.ogreLordAttackKnockback, 10, IBeyondBossCapability::killedOgre),
                new Boss(BeyondEntities.GOZUL.get(), c.gozulMaxHealth, c.gozulAttackKnockback, 100, IBeyondBossCapability::killedGozul),
                new Boss(BeyondEntities.MEZUL.get(), c.mezulMaxHealth, c.mezulAttackKnockback, 100, IBeyondBossCapability::killedMezul));
    }

    @Test
    void floorBossesSpawnWithTheirConfiguredStatsAndShowABossBarToNearbyPlayers() throws Exception {
        // i numbers the rows from 1 to give each boss distinct values: the serpent, third, gets
        // health 303 and knockback 2.5.
        int i = 0;
        for (Boss b : bosses()) {
            i++;
            // Written before spawning, so the assertions below show the mob reads the config when
            // it is created.
            b.maxHealth().set(300.0 + i);
            if (b.knockback() != null) b.knockback().set(1.0 + i * 0.5);
            ServerPlayer p = player();
            Mob boss = spawn(b.type(), p);
            String name = b.type().m_20675_();
            assertEquals(300.0 + i, boss.m_21233_(), name);
            // Current health matches the maximum, so the boss starts at full health.
            assertEquals(300.0 + i, boss.m_21223_(), name);
            if (b.knockback() != null) assertEquals(1.0 + i * 0.5, boss.m_21133_(Attributes.f_22282_), name);
            if (boss instanceof OgreLordEntity) {
                // Subordinates are searched in the boss's bounding box grown by 8 blocks.
                var subs = level.m_45976_(OgreSubEntity.class, boss.m_20191_().m_82400_(8));
                assertFalse(subs.isEmpty(), "the ogre lord brings its subordinates");
                assertTrue(com.github.manasmods.tensura.ability.SkillUtils.hasSkill(subs.get(0), com.github.manasmods.tensura.registry.skill.ResistanceSkills.FLAME_ATTACK_RESISTANCE.get()));
                assertTrue(boss.m_6673_(DamageSource.m_19370_(subs.get(0))), "and they cannot hurt it");
            }
            // One tick lets the bar pick up the nearby player before it is read.
            TestServer.tick(1);
            ServerBossEvent bar = bar(boss);
            assertTrue(bar.m_8324_().contains(p), name + " shows its bar");
            boss.m_6710_(p);
            // 150 damage against at least 301 health leaves the bar near half, below the full 1.0.
            boss.m_6469_(DamageSource.m_19344_(p), 150.0F);
            TestServer.tick(1);
            assertTrue(bar.m_142717_() < 1.0F, name + " bar follows health");
            // Moves the player to y 100, z 5000, far from the boss; one tick later the bar has
            // dropped them.
            p.m_6034_(p.m_20185_(), 100, 5000);
            TestServer.tick(1);
            assertFalse(bar.m_8324_().contains(p), name + " hides its bar far away");
            // The boss is removed so the next row's boss is alone with the next player.
            boss.m_146870_();
        }
    }

    @Test
    void aSummonedFloorBossAttacksThePlayerNextToItOnItsOwn() {
        ServerPlayer p = sturdyPlayer();
        BlockPos spawn = level.m_220360_(); // where the console summons
        // Two blocks along x from the summon point and centred on the block, within reach of a
        // bite.
        p.m_6034_(spawn.m_123341_() + 2.5, spawn.m_123342_(), spawn.m_123343_() + 0.5);
        assertEquals(1, Main.runConsoleLine(server, "dungeon summonelite trbeyond:boss_black_spider"));
        for (int t = 0; t < 1200 && p.m_21188_() == null; t++) TestServer.tick(1); // webs hurt no one; a bite or slam does
        assertInstanceOf(BossBlackSpiderEntity.class, p.m_21188_(), "the spider attacked");
    }

    @Test
    void floorBossesPayTheirCoinsOnceCountEveryKillAndDropCoinsWithoutAPlayer() {
        ServerPlayer p = player();
        Item coin = TensuraMaterialItems.GOLD_COIN.get();
        // Running total of coins, growing by each row's column: 3, 8, 28, 38, 138, 238.
        int expected = 0;
        for (Boss b : bosses()) {
            kill(spawn(b.type(), p), p);
            expected += b.coins();
            assertEquals(expected, count(p, coin), b.type().m_20675_());
            // Every kill counter reads 1 after its boss's single kill.
            assertEquals(1, b.kills().applyAsInt(BeyondBossCapability.getFrom(p).orElseThrow(IllegalStateException::new)));
        }
        // a second spider: counted, no coins; an elite one always drops its special dagger (the first kill had a
        // 5% chance of one too)
        int daggers = count(p, BeyondToolItems.SPIDER_DAGGER_SPECIAL.get());
        BossBlackSpiderEntity spider = spawn(BeyondEntities.BOSS_BLACK_SPIDER.get(), p);
        // Marked elite before the kill. The dagger count taken just above already holds any dagger
        // from the first kill, so exactly one more is expected.
        EliteMobCapability.getFrom(spider).orElseThrow().setElite(true);
        kill(spider, p);
        // Still 238 coins: the repeat kill pays nothing, while the spider counter reaches 2.
        assertEquals(expected, count(p, coin));
        assertEquals(2, BeyondBossCapability.getFrom(p).orElseThrow(IllegalStateException::new).killedSpider());
        assertEquals(daggers + 1, count(p, BeyondToolItems.SPIDER_DAGGER_SPECIAL.get()));
        // killed by no player: Mezul's 100 coins fall in stacks at its feet
        MezulEntity mezul = spawn(BeyondEntities.MEZUL.get(), p);
        mezul.m_6710_(p);
        // The target is set, but the kill has no player as killer, so the 100 coins land on the
        // ground instead of in an inventory.
        kill(mezul, null);
        // Sums stack sizes over every coin item within one block, because the 100 coins may fall
        // as more than one stack.
        int dropped = level.m_45976_(ItemEntity.class, mezul.m_20191_().m_82400_(1)).stream()
                .filter(e -> e.m_32055_().m_150930_(coin)).mapToInt(e -> e.m_32055_().m_41613_()).sum();
        assertEquals(100, dropped);
    }

    @Test
    void theSpidersFirstKillCoinsFallAtItsFeetWhenTheInventoryIsFull() {
        ServerPlayer p = player();
        // 36 stacks of 64 fill every main inventory slot, leaving no room for the spider's 3
        // coins.
        for (int i = 0; i < 36; i++) p.m_150109_().m_36054_(new ItemStack(net.minecraft.world.item.Items.f_42415_, 64));
        BossBlackSpiderEntity spider = spawn(BeyondEntities.BOSS_BLACK_SPIDER.get(), p);
        kill(spider, p);
        int dropped = level.m_45976_(ItemEntity.class, spider.m_20191_().m_82400_(1)).stream()
                .filter(e -> e.m_32055_().m_150930_(TensuraMaterialItems.GOLD_COIN.get())).mapToInt(e -> e.m_32055_().m_41613_()).sum();
        assertEquals(3, dropped);
    }

    @Test
    void theBabySpidersABossSpiderReleasesInTheLobbyBandAreRemovedOnTheirFirstTick() {
        var dungeon = server.m_129880_(io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon.DUNGEON_LEVEL_KEY);
        // Spawned straight into the dungeon level at 700, 120, 700 with no player involved.
        BossBlackSpiderEntity spider = BeyondEntities.BOSS_BLACK_SPIDER.get().m_20592_(dungeon, null, null, new net.minecraft.core.BlockPos(700, 120, 700), net.minecraft.world.entity.MobSpawnType.SPAWN_EGG, false, false);
        kill(spider, null);
        // At least six small spiders lie within 3 blocks right after the kill; that same list is
        // checked again after one tick.
        var babies = dungeon.m_45976_(com.github.manasmods.tensura.entity.BlackSpiderEntity.class, spider.m_20191_().m_82400_(3));
        assertTrue(babies.size() >= 6);
        TestServer.tick(1);
        assertTrue(babies.stream().allMatch(net.minecraft.world.entity.Entity::m_213877_), "no owner keeps them");
    }

    @Test
    void aFairFightWhoseTargetIsAMobRunsPastTheEndOfLimited() {
        GozulEntity gozul = spawn(BeyondEntities.GOZUL.get(), player());
        Mob dog = spawn(TensuraEntityTypes.HOUND_DOG.get(), gozul);
        dog.m_21051_(Attributes.f_22276_).m_22100_(1.0E7);
        dog.m_21153_(1.0E7F);
        gozul.setLimitation(ILimiter.Limitation.LOWER_SELF.getId());
        gozul.m_6710_(dog);
        // 20 ticks in, the limiter has put LIMITED on the dog, a mob rather than a player.
        TestServer.tick(20);
        assertTrue(dog.m_21023_(BeyondEffects.LIMITED.get()));
        gozul.m_146870_();
        // With Gozul gone, 101 ticks are enough for the effect to end and the dog's EP limit to
        // fall back to 0.
        TestServer.tick(101);
        assertFalse(dog.m_21023_(BeyondEffects.LIMITED.get()));
        assertEquals(0, DungeonCapability.getEpLimit(dog));
    }

    @Test
    void gozulAndMezulHonourTheLimiterRequestedByAStrongerPlayer() {
        ServerPlayer p = sturdyPlayer();
        GozulEntity gozul = spawn(BeyondEntities.GOZUL.get(), p);
        // Gozul at 1000 EP against a player at 10: the weaker player's right-click returns PASS.
        TensuraEPCapability.setLivingEP(gozul, 1000);
        TensuraEPCapability.setLivingEP(p, 10);
        assertEquals(InteractionResult.PASS, gozul.m_6096_(p, InteractionHand.MAIN_HAND), "a weaker player cannot ask");
        assertTrue(gozul.m_6673_(DamageSource.m_19344_(p)), "untouchable before the fight");
        // At 5000 EP the player is the stronger side, and the right-click returns CONSUME.
        TensuraEPCapability.setLivingEP(p, 5000);
        assertEquals(InteractionResult.CONSUME, gozul.m_6096_(p, InteractionHand.MAIN_HAND));

        // the screen's buttons send the packet; the server side binds the boss to the player
        BeyondNetwork.INSTANCE.sendTo(new RequestLimiterPacket(gozul.m_20148_(), ILimiter.Limitation.LOWER_SELF), p.f_8906_.f_9742_, net.minecraftforge.network.NetworkDirection.PLAY_TO_SERVER);
        assertEquals(ILimiter.Limitation.LOWER_SELF.getId(), gozul.getLimitation());
        assertSame(p, gozul.m_5448_());
        TestServer.tick(20);
        // After 20 ticks the player's EP limit equals Gozul's EP, 1000.
        assertEquals(TensuraEPCapability.getEP(gozul), DungeonCapability.getEpLimit(p));
        assertTrue(p.m_21023_(BeyondEffects.LIMITED.get()));
        gozul.m_146870_();

        MezulEntity mezul = spawn(BeyondEntities.MEZUL.get(), p);
        TensuraEPCapability.setLivingEP(mezul, 1000);
        // Mezul at 1000 EP is weaker than the 5000 EP player, so after 20 ticks it has chosen no
        // target.
        TestServer.tick(20);
        assertNull(mezul.m_5448_(), "a stronger player is not a target");
        BeyondNetwork.INSTANCE.sendTo(new RequestLimiterPacket(mezul.m_20148_(), ILimiter.Limitation.NO_SKILL), p.f_8906_.f_9742_, net.minecraftforge.network.NetworkDirection.PLAY_TO_SERVER);
        assertSame(p, mezul.m_5448_());
        TestServer.tick(20);
        // NO_SKILL puts both anti-skill and silence on the player.
        assertTrue(p.m_21023_(TensuraMobEffects.ANTI_SKILL.get()));
        assertTrue(p.m_21023_(TensuraMobEffects.SILENCE.get()));

        // with the target gone (the player walked off) the limitation is lifted
        p.m_6034_(p.m_20185_(), 100, 5000);
        // The target is cleared by hand as well as by the move; 20 ticks later the limitation id
        // is back to 0.
        mezul.m_6710_(null);
        TestServer.tick(20);
        assertEquals(0, mezul.getLimitation());
    }

    @Test
    void aLandedMeleeHitStartsTheBossesScriptedFollowUpOnItsTick() {
        // Each mob paired with the tick on which its follow-up to a landed hit hurts the target;
        // the ogre subordinate shares the ogre lord's 22.
        record FollowUp(EntityType<? extends Mob> type, int tick) {
        }
        for (FollowUp f : List.of(new FollowUp(BeyondEntities.EVIL_CENTIPEDE_BOSS.get(), 10),
                new FollowUp(BeyondEntities.TEMPEST_SERPENT_BOSS.get(), 15), new FollowUp(BeyondEntities.OGRE_LORD.get(), 22),
                new FollowUp(BeyondEntities.OGRE_SUB.get(), 22))) {
            ServerPlayer p = sturdyPlayer();
            Mob boss = spawn(f.type(), p);
            boss.m_6710_(p);
            // The melee hit must report as landed before the timing is checked.
            assertTrue(boss.m_7327_(p));
            float afterHit = p.m_21223_();
            // Health holds through tick - 1 and drops on the tick itself: for the serpent, 14
            // quiet ticks, then damage on the 15th.
            TestServer.tick(f.tick() - 1);
            assertEquals(afterHit, p.m_21223_(), f.type().m_20675_() + " waits for its tick");
            TestServer.tick(1);
            assertTrue(p.m_21223_() < afterHit, f.type().m_20675_() + " follow-up lands");
            boss.m_146870_();
        }
        // the centipede's bite also paralyses
        ServerPlayer p = sturdyPlayer();
        Mob centipede = spawn(BeyondEntities.EVIL_CENTIPEDE_BOSS.get(), p);
        centipede.m_6710_(p);
        centipede.m_7327_(p);
        // 10 ticks is the centipede's follow-up tick from the table, by which time paralysis is on
        // the player.
        TestServer.tick(10);
        assertTrue(p.m_21023_(TensuraMobEffects.PARALYSIS.get()));
    }

    @Test
    void theSpiderSlamHitsAllAroundAndTheOgreFlameBurnsTheTarget() {
        ServerPlayer p = sturdyPlayer();
        BossBlackSpiderEntity spider = spawn(BeyondEntities.BOSS_BLACK_SPIDER.get(), p);
        // Animation 3 starts the slam; nothing lands in the first 24 ticks, and the 25th takes
        // twice the attack attribute, give or take one point.
        spider.setMiscAnimation(3);
        TestServer.tick(24);
        float before = p.m_21223_();
        TestServer.tick(1);
        assertEquals(before - 2 * (float) spider.m_21133_(Attributes.f_22281_), p.m_21223_(), 1.0F);
        assertTrue(p.m_21023_(net.minecraft.world.effect.MobEffects.f_19614_));
        TestServer.tick(5);
        // 24 + 1 + 5 = 30 ticks after the start, the animation is back to 0.
        assertEquals(0, spider.getMiscAnimation(), "free again after 30 ticks");
        spider.m_146870_();

        ServerPlayer q = sturdyPlayer();
        OgreLordEntity ogre = spawn(BeyondEntities.OGRE_LORD.get(), q);
        ogre.m_6710_(q);
        ogre.setMiscAnimation(3);
        // Animation 3 on an ogre with a target raises a flare circle by tick 110.
        TestServer.tick(110);
        // Circles are searched within 3 blocks of the target, and exactly one must be there.
        var circles = level.m_45976_(com.github.manasmods.tensura.entity.magic.barrier.FlareCircleEntity.class, q.m_20191_().m_82400_(3));
        assertEquals(1, circles.size(), "one flare circle stands at the target");
        assertSame(ogre, circles.get(0).m_37282_());
        // The circle carries the ogre as owner and the ogre's attack attribute as its damage.
        assertEquals(ogre.m_21133_(Attributes.f_22281_), circles.get(0).getDamage(), 0.01);
    }

    @Test
    void gozulAndMezulAttackThroughTheirQueuedProcedures() {
        ServerPlayer p = player();
        GozulEntity gozul = spawn(BeyondEntities.GOZUL.get(), p);
        fightsWithItsProcedure(gozul);
        // Once the shared procedure helper returns, Gozul's animation procedure is idle at
        // "empty".
        assertEquals("empty", gozul.animationprocedure);
        // a player's blow makes Gozul raise its guard for 20 ticks
        gozul.m_6710_(p);
        gozul.m_6469_(DamageSource.m_19344_(p), 1.0F);
        // The blow sets the block flag in Gozul's persistent data at once, and the guard animation
        // shows from the next tick.
        assertTrue(gozul.getPersistentData().m_128471_("block"));
        TestServer.tick(1);
        assertEquals("defense_animation", gozul.animationprocedure);
        // 20 ticks later the flag is cleared and the procedure is back to "empty".
        TestServer.tick(20);
        assertFalse(gozul.getPersistentData().m_128471_("block"));
        assertEquals("empty", gozul.animationprocedure);
        MezulEntity mezul = spawn(BeyondEntities.MEZUL.get(), p);
        // Mezul runs through the same helper and also ends idle.
        fightsWithItsProcedure(mezul);
        assertEquals("empty", mezul.animationprocedure);
    }
}
