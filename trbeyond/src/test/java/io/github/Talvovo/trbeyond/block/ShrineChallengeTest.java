/*
 * Runs dungeon challenges end to end on one shared test server and its dungeon level. Shrine
 * blocks start a challenge when used and spawn a shrine entity or boss on their own block, then
 * reward chests and a cooldown follow. Kill, collect, no-damage, Minh Slime and elite challenges
 * are given straight to players. The helpers read results back: challenge() reads the player's
 * challenge capability, state() reads the "challengeState" key of the shrine block entity,
 * spawned() finds a living entity standing on the shrine's block, and told() searches received
 * messages. Each test uses its own player name and x column, so the tests can share the static
 * server and level without meeting each other's shrines or mobs.
 */
package io.github.Talvovo.trbeyond.block;

import static org.junit.jupiter.api.Assertions.*;

import com.github.manasmods.tensura.entity.HornedRabbitEntity;
import com.github.manasmods.tensura.entity.SupermassiveSlimeEntity;
import com.github.manasmods.tensura.registry.entity.TensuraEntityTypes;
import com.github.manasmods.tensura.registry.items.TensuraMaterialItems;
import io.github.Talvovo.trbeyond.TestServer;
import io.github.Talvovo.trbeyond.entity.custom.MinhSlimeEntity;
import io.github.Talvovo.trbeyond.entity.custom.ShrineEntity;
import io.github.Talvovo.trbeyond.handlers.ChallengeEventHandler;
import io.github.Talvovo.trbeyond.network.worldgen.DungeonSaveData;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;
import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlocks;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;
import io.github.Talvovo.trbeyond.util.ChallengeType;
import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import org.junit.jupiter.api.Test;

class ShrineChallengeTest {
    /**
     * Static and shared by every test in the class, so state such as shrine cooldowns and spawned
     * entities carries over between tests unless their positions differ.
     */
    private static final MinecraftServer server = TestServer.get();
    private static final ServerLevel dungeon = server.m_129880_(BeyondDungeon.DUNGEON_LEVEL_KEY);

    /**
     * A player who paid its way onto floor 3, 3.5 blocks from a north-facing shrine at (x, 100, 300); with a
     * challenge named, the shrine failed that challenge before.
     */
    private static ServerPlayer atShrine(String name, Block shrine, int x, String failed) {
        // The second argument is the permission level; 0 is enough here because nothing below
        // types a command for this player.
        ServerPlayer player = server.joinPlayer(name, 0);
        player.getPersistentData().m_128405_("challenge_cooldown", 1000); // no random challenge meanwhile
        player.m_8999_(dungeon, x + 0.5, 100, 296.5, 0, 0);
        // The used-ticket flag is set on the challenge capability before the shrine exists, so it
        // is already in place when the shrine is used.
        ChallengeEventHandler.getPlayerCapability(player).orElseThrow().setUsedTicket(true);
        // One tick runs between the player's setup and placing the shrine, so the server has
        // processed the setup first.
        TestServer.tick(1);
        // The shrine block goes in with its default state and update flags 3, at the position
        // every helper below reads from.
        dungeon.m_7731_(new BlockPos(x, 100, 300), shrine.m_49966_(), 3);
        // A recorded failure makes the next use start that same challenge: the tests pass
        // "destroy_shrine", "defeat_boss" or "waves" and then find exactly that challenge running.
        // With null, the shrine picks among its own challenges.
        if (failed != null) {
            dungeon.m_7702_(new BlockPos(x, 100, 300)).getPersistentData().m_128359_("challenge", failed);
            dungeon.m_7702_(new BlockPos(x, 100, 300)).getPersistentData().m_128359_("challengeState", "failed");
        }
        // Using the shrine block is what starts the challenge and spawns the shrine entity or
        // boss.
        DungeonChestUseTest.use(player, new BlockPos(x, 100, 300));
        return player;
    }

    private static String challenge(ServerPlayer player) {
        // Yields null when the player has no capability and also when it holds no challenge, so
        // the tests can assert null for "no challenge running".
        return ChallengeEventHandler.getPlayerCapability(player).map(c -> c.getChallengeType() == null ? null : c.getChallengeType().getName()).orElse(null);
    }

    private static String state(int x) {
        // Reads the state from the block entity at the shrine position, so it fails with an
        // exception if the shrine block has been removed.
        return dungeon.m_7702_(new BlockPos(x, 100, 300)).getPersistentData().m_128461_("challengeState");
    }

    private static <T extends LivingEntity> T spawned(Class<T> type, int x) {
        // Only an entity whose block position equals the shrine's matches, so a mob that has
        // already moved off is not found. When nothing matches, orElseThrow fails the test.
        return dungeon.allEntities().stream().filter(e -> type.isInstance(e) && e.m_20183_().equals(new BlockPos(x, 100, 300)))
                .map(type::cast).findFirst().orElseThrow();
    }

    private static boolean told(ServerPlayer player, String text) {
        // Substring match: messages arrive as a key with bracketed arguments, for example
        // "trbeyond.challenge.give_challenge[...]", so a bare key also matches.
        return player.receivedMessages().stream().anyMatch(m -> m.getString().contains(text));
    }

    @Test
    void usingAShrineStartsOneOfItsChallengesAndOnlyOneAtATime() {
        ServerPlayer player = atShrine("Pilgrim", BeyondBlocks.SILVER_SHRINE.get(), 300, null);
        // A silver shrine may pick either challenge, so the test accepts both. The failure message
        // shows the one that was actually picked.
        assertTrue(java.util.Set.of("waves", "destroy_shrine").contains(challenge(player)), challenge(player));
        assertEquals("active", state(300));
        // The spawned shrine entity carries the tier of the block that spawned it.
        assertEquals(ShrineBlock.DungeonShrineTier.SILVER, spawned(ShrineEntity.class, 300).getTier());
        // A second use while the challenge runs is refused with a message and does not replace the
        // running challenge.
        DungeonChestUseTest.use(player, new BlockPos(300, 100, 300));
        assertTrue(told(player, "You already have an active challenge."));
    }

    @Test
    void destroyingTheShrineCompletesItWithRewardChestsPayOutAndCooldown() {
        ServerPlayer player = atShrine("Breaker", BeyondBlocks.GOLD_SHRINE.get(), 340, "destroy_shrine");
        assertEquals("destroy_shrine", challenge(player));
        // 1.0E9 damage credited to the player kills the entity outright, however much health its
        // tier gives it.
        spawned(ShrineEntity.class, 340).m_6469_(DamageSource.m_19344_(player), 1.0E9F);
        assertEquals("completed", state(340));
        // two gold chest pairs two blocks in front: two blocks clockwise and one block counter-clockwise
        for (BlockPos chest : new BlockPos[]{new BlockPos(342, 100, 298), new BlockPos(339, 100, 298)}) {
            // Each chest reports its partner direction in its block state. The loot check below
            // looks at that partner, not at the chest itself.
            BlockPos other = chest.m_121945_(DungeonChestBlock.getConnectedDirection(dungeon.m_8055_(chest)));
            assertSame(BeyondBlocks.GOLD_CHEST.get(), dungeon.m_8055_(chest).m_60734_());
            // Reward chests carry the "noLock" flag in their block entity data.
            assertTrue(dungeon.m_7702_(chest).getPersistentData().m_128471_("noLock"));
            assertFalse(((net.minecraft.world.Container) dungeon.m_7702_(other)).m_7983_(), "shrine_gold_1 loot");
            // The reward chests are also recorded as boss chests in the overworld's dungeon save
            // data.
            assertTrue(DungeonSaveData.getOverworld(dungeon).getBossChests().contains(chest));
        }
        // The shrine state flips to completed as soon as the entity dies, but clearing the
        // player's challenge and paying the silver coin are only checked after one more tick.
        TestServer.tick(1);
        assertNull(challenge(player));
        assertTrue(player.m_150109_().m_36063_(new ItemStack(TensuraMaterialItems.SILVER_COIN.get())));
        // Using the completed shrine again hits the shrine cooldown: the message arrives as a bare
        // key and no new challenge starts.
        DungeonChestUseTest.use(player, new BlockPos(340, 100, 300));
        assertTrue(told(player, "trbeyond.message.shrine_cooldown"));
        assertNull(challenge(player));
    }

    @Test
    void defeatingTheShrineBossCompletesTheChallenge() {
        ServerPlayer player = atShrine("Slayer", BeyondBlocks.STELLAR_SHRINE.get(), 360, "defeat_boss");
        assertEquals("defeat_boss", challenge(player));
        // A stellar shrine's boss is a SupermassiveSlimeEntity spawned on the shrine block;
        // killing it completes the challenge.
        spawned(SupermassiveSlimeEntity.class, 360).m_6469_(DamageSource.m_19344_(player), 1.0E9F);
        assertEquals("completed", state(360));
        // The stellar reward chest sits at the same offset as the gold one: two blocks clockwise
        // and two blocks in front of the shrine.
        assertSame(BeyondBlocks.STELLAR_CHEST.get(), dungeon.m_8055_(new BlockPos(362, 100, 298)).m_60734_());
    }

    @Test
    void aLiveShrineBossLeavesTheChallengeActiveWithinItsThreeMinutes() {
        ServerPlayer player = atShrine("Duelist", BeyondBlocks.STELLAR_SHRINE.get(), 1000, "defeat_boss");
        assertEquals("defeat_boss", challenge(player));
        SupermassiveSlimeEntity boss = spawned(SupermassiveSlimeEntity.class, 1000);
        // 1300 ticks are 65 seconds at 20 ticks per second, well inside three minutes (3600
        // ticks). The boss still lives, so the challenge must still be active.
        TestServer.tick(1300);
        assertTrue(boss.m_6084_());
        assertEquals("active", state(1000));
        assertEquals("defeat_boss", challenge(player));
    }

    @Test
    void leavingTheWavesFailsThemAndTheSameChallengeIsRetriedDespiteTheCooldown() {
        ServerPlayer player = atShrine("Wanderer", BeyondBlocks.BRONZE_SHRINE.get(), 380, "waves");
        assertEquals("waves", challenge(player));
        ShrineEntity shrine = spawned(ShrineEntity.class, 380);
        // The player's own 5 damage must leave the shrine at full health.
        shrine.m_6469_(DamageSource.m_19344_(player), 5.0F);
        assertEquals(shrine.m_21233_(), shrine.m_21223_(), "players cannot hurt the shrine they protect");

        // Puts the player at x 410.5, 30 blocks east of the shrine at x 380 in the same row, which
        // counts as leaving the waves.
        player.m_6021_(410.5, 100, 296.5);
        // After 400 ticks (20 seconds) away, the shrine records the waves as failed.
        TestServer.tick(400);
        assertEquals("failed", state(380));
        // The player's challenge lingers after the shrine fails and is gone 40 ticks (2 seconds)
        // later.
        TestServer.tick(40);
        assertNull(challenge(player), "the challenge timer ends it");
        // Back in front of the shrine, a fresh use restarts the failed waves at once, even though
        // the shrine was just used.
        player.m_6021_(380.5, 100, 296.5);
        DungeonChestUseTest.use(player, new BlockPos(380, 100, 300));
        assertEquals("waves", challenge(player));
        assertEquals("active", state(380));
    }

    @Test
    void aKillChallengeCountsEachKillOfItsTypeAndPaysItsReward() {
        ServerPlayer player = server.joinPlayer("Hunter", 0);
        player.getPersistentData().m_128405_("challenge_cooldown", 1000);
        player.m_8999_(dungeon, 500.5, 100, 500.5, 0, 0);
        // Gives the challenge by name, without a shrine. The ticket flag is not set here.
        ChallengeEventHandler.giveChallengeType(player, "kill_leech_lizard");
        // Ten hound dogs and ten leech lizards are killed alternately. Only the lizards may count,
        // so exactly 10 is expected, not 20.
        for (int i = 0; i < 10; i++) {
            TensuraEntityTypes.HOUND_DOG.get().m_20592_(dungeon, null, null, player.m_20183_(), MobSpawnType.SPAWN_EGG, false, false).m_6469_(DamageSource.m_19344_(player), 1.0E9F);
            TensuraEntityTypes.LEECH_LIZARD.get().m_20592_(dungeon, null, null, player.m_20183_(), MobSpawnType.SPAWN_EGG, false, false).m_6469_(DamageSource.m_19344_(player), 1.0E9F);
        }
        assertEquals(10, ChallengeEventHandler.getPlayerCapability(player).orElseThrow().getChallengeType().getCountDone());
        // Completion shows one tick later: the challenge is gone and the silver coin reward is in
        // the inventory.
        TestServer.tick(1);
        assertNull(challenge(player));
        assertTrue(player.m_150109_().m_36063_(new ItemStack(TensuraMaterialItems.SILVER_COIN.get())));
    }

    @Test
    void aCollectChallengeCompletesWhenThePlayerHoldsEnoughOfTheItem() {
        ServerPlayer player = server.joinPlayer("Gatherer", 0);
        player.getPersistentData().m_128405_("challenge_cooldown", 1000);
        player.m_8999_(dungeon, 800.5, 100, 500.5, 0, 0);
        // Builds the challenge inline instead of by name: a "collect" challenge for 16 of
        // minecraft:diamond whose reward is paid as tensura:gold_coin.
        ChallengeEventHandler.giveChallengeType(player, new ChallengeType("collect_diamond", "collect", "minecraft:diamond", 16, false, "tensura:gold_coin", 1, 0, false));
        // Exactly the required count, 16, is enough; holding the items alone completes the
        // challenge within one tick.
        player.m_150109_().m_36054_(new ItemStack(Items.f_42415_, 16));
        TestServer.tick(1);
        assertNull(challenge(player));
        assertTrue(told(player, "trbeyond.challenge.complete_challenge"));
        // One gold coin is paid, matching the count given in the challenge definition.
        assertEquals(1, player.m_150109_().m_18947_(TensuraMaterialItems.GOLD_COIN.get()));
    }

    @Test
    void failingTheNoDamageChallengeByGettingHurtGivesTheNextTimedChallengeItsFullTime() {
        ServerPlayer player = server.joinPlayer("Bruised", 0);
        player.getPersistentData().m_128405_("challenge_cooldown", 1000);
        player.m_8999_(dungeon, 900.5, 100, 500.5, 0, 0);
        ChallengeEventHandler.giveChallengeType(player, "dont_take_damage");
        // Twenty seconds (400 ticks) pass with the no-damage challenge still running.
        TestServer.tick(400);
        assertEquals("dont_take_damage", challenge(player));
        // A single point of damage ends the challenge immediately, without waiting for a tick.
        player.m_6469_(DamageSource.f_19318_, 1.0F);
        assertNull(challenge(player));
        ChallengeEventHandler.giveChallengeType(player, "kill_slimes");
        // If kill_slimes had inherited the 20 seconds already used, 20 + 45 = 65 would exceed its
        // 60 seconds and it would be gone. Its still running proves it started with the full time.
        TestServer.tick(900);
        assertEquals("kill_slimes", challenge(player), "45 of its 60 seconds have passed");
    }

    @Test
    void aMinhSlimeThatAPlayerComesNearEscapesAndFailsTheKillChallenge() {
        ServerPlayer player = server.joinPlayer("Chaser", 0);
        player.getPersistentData().m_128405_("challenge_cooldown", 1000);
        player.m_8999_(dungeon, 600.5, 100, 500.5, 0, 0);
        ChallengeEventHandler.getPlayerCapability(player).orElseThrow().setUsedTicket(true);
        ChallengeEventHandler.giveChallengeType(player, "kill_minh_slime");
        // One Minh Slime spawns 3 blocks east of the player and one 40 blocks east, so only the
        // first is near.
        MinhSlimeEntity near = BeyondEntities.MINH_SLIME.get().m_20592_(dungeon, null, null, player.m_20183_().m_7918_(3, 0, 0), MobSpawnType.SPAWN_EGG, false, false);
        MinhSlimeEntity alone = BeyondEntities.MINH_SLIME.get().m_20592_(dungeon, null, null, player.m_20183_().m_7918_(40, 0, 0), MobSpawnType.SPAWN_EGG, false, false);
        // 210 ticks (10.5 seconds) give the near slime time to notice the player and escape.
        TestServer.tick(210);
        // Only the slime near the player is removed; the distant one stays. The escape fails the
        // player's kill challenge.
        assertTrue(near.m_213877_());
        assertFalse(alone.m_213877_());
        assertNull(challenge(player));
        // Matched in full, unlike told(), so the exact reason text is fixed.
        assertTrue(player.receivedMessages().stream().anyMatch(m -> m.getString().equals("Reason: You let the Minh Slime escape!")));
    }

    @Test
    void anEliteHornedRabbitNearbyOffersItsOwnKillChallengeAndAnEliteHoundDogTheGenericOne() {
        // Permission level 2 lets the "@Tracker" command below run as this player, where level-0
        // players are refused.
        ServerPlayer player = server.joinPlayer("Tracker", 2);
        player.getPersistentData().m_128405_("challenge_cooldown", 1000);
        player.m_8999_(dungeon, 700.5, 100, 500.5, 0, 0);
        ChallengeEventHandler.getPlayerCapability(player).orElseThrow().setUsedTicket(true);
        // runConsoleLine must return 1, which shows the elite summon command ran for Tracker.
        assertEquals(1, Main.runConsoleLine(server, "@Tracker dungeon summonelite tensura:horned_rabbit"));
        // Within 100 ticks (5 seconds) the nearby elite horned rabbit offers its own kill
        // challenge.
        TestServer.tick(100);
        assertTrue(told(player, "trbeyond.challenge.give_challenge[trbeyond.challenge.kill_elite_horned_rabbit]"));
        // Takes the first horned rabbit within 5 blocks of the player's bounding box and kills it
        // for the player.
        dungeon.m_45976_(HornedRabbitEntity.class, player.m_20191_().m_82400_(5)).get(0).m_6469_(DamageSource.m_19344_(player), 1.0E9F);
        TestServer.tick(1);
        assertTrue(told(player, "trbeyond.challenge.complete_challenge"));
        assertEquals(1, player.m_150109_().m_18947_(TensuraMaterialItems.GOLD_COIN.get()));

        // A hound dog has no kill challenge of its own, so its elite gets the generic "kill_elite"
        // challenge, naming the hound dog as the target.
        assertEquals(1, Main.runConsoleLine(server, "@Tracker dungeon summonelite tensura:hound_dog"));
        TestServer.tick(100);
        assertEquals("kill_elite", challenge(player));
        assertTrue(told(player, "trbeyond.challenge.target_entity[entity.tensura.hound_dog]"));
    }

    @Test
    void shrineCooldownLastsItsMinutesAlsoAcrossATenThousandMinuteBoundary() {
        ServerPlayer player = server.joinPlayer("Clock", 0);
        DungeonSaveData data = DungeonSaveData.getOverworld(dungeon);
        BlockPos pos = new BlockPos(1, 2, 3);
        for (long used : new long[]{2_950_009_990L, 2_950_005_000L}) { // epoch minutes; the first 10 before a boundary
            // Each start minute is stored, then checked 29 and 30 minutes later: the cooldown is
            // exactly 30 minutes. From 2_950_009_990, minute +30 is 2_950_010_020, past the
            // 2_950_010_000 boundary. From 2_950_005_000 no boundary lies in between.
            data.setShrineCooldown(player, pos, used);
            assertFalse(data.canUseShrine(player, pos, used + 29));
            assertTrue(data.canUseShrine(player, pos, used + 30));
        }
    }
}
