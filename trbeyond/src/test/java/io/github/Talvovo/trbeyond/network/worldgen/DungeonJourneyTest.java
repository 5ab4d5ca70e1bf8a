/*
 * Exercises the dungeon flow on one shared test server. The helpers place an entry or gate block
 * where an entity stands and either ask its collision shape or run its callback directly, then
 * tick the server until a condition holds. The server, both levels and the overworld's
 * DungeonSaveData are shared by every test, so the generated dungeon, game rules and teleport
 * queue carry from one test to the next. Tests that change rules or generation parameters restore
 * them, or run cleardungeon, before returning. Generation and teleport happen on separate ticks:
 * the first pass after queuing builds the dungeon, and a later tick moves the player.
 */
package io.github.Talvovo.trbeyond.network.worldgen;

import static org.junit.jupiter.api.Assertions.*;

import com.github.manasmods.tensura.registry.items.TensuraMaterialItems;
import io.github.Talvovo.trbeyond.TestServer;
import io.github.Talvovo.trbeyond.block.DungeonUnlockerBlock;
import io.github.Talvovo.trbeyond.block.InsideGateBlock;
import io.github.Talvovo.trbeyond.capability.player.BeyondPlayerCapability;
import io.github.Talvovo.trbeyond.entity.custom.OgreSubEntity;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;
import io.github.Talvovo.trbeyond.network.worldgen.portal.BeyondTeleporter;
import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlocks;
import io.github.Talvovo.trbeyond.registry.items.BeyondItems;
import io.github.Talvovo.trbeyond.util.DoorRefreshManager;
import io.github.Talvovo.trbeyond.world.BeyondGamerules;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import org.junit.jupiter.api.Test;

/** Paying at the entry, the gate queue, generation on the first teleport, saved data, doors, clearing. */
class DungeonJourneyTest {
    static final MinecraftServer server = TestServer.get();
    static final ServerLevel overworld = server.m_129783_(), dungeon = server.m_129880_(BeyondDungeon.DUNGEON_LEVEL_KEY);
    /**
     * The anchor block at this position signals that generation has finished; the saved data
     * reports the same point as its start position.
     */
    static final BlockPos ANCHOR = new BlockPos(0, 140, 0);

    static void tickUntil(java.util.function.BooleanSupplier done) {
        // Stops after 45 ticks even if the condition never holds, so a failure shows up in the
        // caller's next assertion rather than here.
        for (int i = 0; i < 45 && !done.getAsBoolean(); i++) TestServer.tick(1);
    }

    /** Places the block at the entity and asks its collision shape as Minecraft does on a move: true when solid. */
    static boolean closed(Block block, Entity entity) {
        BlockPos pos = entity.m_20183_();
        // The block is placed in the entity's own level, so a client-side player tests the
        // client's copy; each call places the block again, which lets a test probe the same spot
        // twice.
        entity.f_19853_.m_46597_(pos, block.m_49966_());
        // A non-empty shape for this entity means the block is solid to it, which is how a blocked
        // entry is seen.
        return !block.m_49966_().m_60742_(entity.f_19853_, pos, CollisionContext.m_82750_(entity)).m_83299_().isEmpty();
    }

    static ServerPlayer at(String name, double x, double z) {
        ServerPlayer player = server.joinPlayer(name, 0);
        // Each test puts its players at different x or z, so their blocks and gates don't overlap
        // in the shared level.
        player.m_6034_(x, 64, z);
        return player;
    }

    /** Walks into a dungeon gate: the player is queued. */
    static void gate(ServerPlayer player) {
        BlockPos pos = player.m_20183_();
        // Places the gate, then calls its callback with the player at once instead of waiting for
        // movement to trigger it.
        overworld.m_46597_(pos, BeyondBlocks.DUNGEON_GATE_TELEPORTER.get().m_49966_());
        BeyondBlocks.DUNGEON_GATE_TELEPORTER.get().m_7892_(overworld.m_8055_(pos), overworld, pos, player);
    }

    static boolean ticket(Player player) {
        // A player without the capability counts as not holding a ticket.
        return BeyondPlayerCapability.getFrom(player).map(cap -> cap.isUsedTicket()).orElse(false);
    }

    @Test
    void paidPlayerIsQueuedAtTheGateAndTheFirstTeleportGeneratesTheDungeon() {
        Block entry = BeyondBlocks.DUNGEON_ENTRY.get();
        // z 5.5 is inside the paid area; the entry is free only past z 20.
        ServerPlayer player = at("Dev", 0.5, 5.5);
        assertTrue(closed(entry, player));
        assertTrue(player.receivedMessages().stream().anyMatch(m -> m.getString().equals("trbeyond.message.not_enough_coins")));
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TensuraMaterialItems.SILVER_COIN.get(), 2));
        // With 5 coins the player passes and keeps 2, so the toll is 3; 2 coins fall short.
        assertTrue(closed(entry, player), "two coins are not enough");
        player.m_21205_().m_41764_(5);
        assertFalse(closed(entry, player));
        // The second probe takes nothing more, as the unchanged count on the next line shows.
        assertFalse(closed(entry, player), "paid once, passes while the cooldown lasts");
        assertEquals(2, player.m_21205_().m_41613_());
        assertTrue(ticket(player));

        gate(player);
        DungeonSaveData data = DungeonSaveData.getOverworld(overworld);
        // Queuing records exactly this player's UUID in the saved data.
        assertEquals(List.of(player.m_20148_()), data.getTpToDungeonPlayers());
        tickUntil(() -> dungeon.m_8055_(ANCHOR).m_60713_(BeyondBlocks.DUNGEON_ANCHOR.get()));
        assertTrue(player.receivedMessages().stream().anyMatch(m -> m.getString().equals("trbeyond.message.generation")));
        assertTrue(data.isLoaded());
        // Lobby and unlocker positions are fixed by the generator, so these exact coordinates are
        // checked.
        assertEquals(new BlockPos(9, 116, -15), data.getLobbyPos());
        assertInstanceOf(DungeonUnlockerBlock.class, dungeon.m_8055_(new BlockPos(-28, 192, 15)).m_60734_());
        assertTrue(dungeon.allEntities().stream().anyMatch(e -> e instanceof Mob), "mobs spawned");
        // The pass that builds the dungeon leaves the player in the overworld; a later tick does
        // the teleport.
        assertSame(overworld, player.f_19853_, "the generating pass moves nobody");

        tickUntil(() -> player.f_19853_ == dungeon);
        // The arrival point differs from the stored lobby position (9, 116, -15).
        assertEquals(new Vec3(9.5, 118, -23.5), player.m_20182_());
        // The queue is emptied once the player has been moved.
        assertTrue(data.getTpToDungeonPlayers().isEmpty());
    }

    @Test
    void entryAndRoomTollRules() {
        Block entry = BeyondBlocks.DUNGEON_ENTRY.get(), room = BeyondBlocks.ROOM_ENTRY.get();
        ServerPlayer ann = at("Ann", 40.5, 5.5);
        ann.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(BeyondItems.DUNGEON_VOUCHER.get(), 2));
        // Two vouchers become one, so the entry takes a single voucher.
        assertFalse(closed(entry, ann));
        assertEquals(1, ann.m_21205_().m_41613_());
        assertTrue(ticket(ann));
        ServerPlayer crea = at("Crea", 42.5, 5.5);
        crea.m_143403_(GameType.CREATIVE);
        // A creative-mode player passes with an empty hand.
        assertFalse(closed(entry, crea));
        Entity rocket = EntityType.f_20451_.m_20615_(overworld);
        rocket.m_6034_(44.5, 64, 5.5);
        assertTrue(closed(entry, rocket), "projectiles are always stopped");
        ServerPlayer deep = at("Deep", 46.5, 25.5);
        // At z 25.5 the entry opens without payment and sets no ticket.
        assertFalse(closed(entry, deep), "past z 20 the entry is free");
        assertFalse(ticket(deep));

        ServerPlayer bob = at("Bob", 60.5, 5.5);
        assertTrue(closed(room, bob));
        bob.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TensuraMaterialItems.SILVER_COIN.get(), 1));
        // One silver coin pays the room toll and empties the stack.
        assertFalse(closed(room, bob));
        assertTrue(bob.m_21205_().m_41619_());
        // After paying, the room stays open even with an empty hand.
        assertFalse(closed(room, bob));

        Player client = Main.connectClient(at("Cli", 70.5, 5.5));
        client.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(BeyondItems.DUNGEON_VOUCHER.get(), 2));
        // On the client the paying player passes, but the stack is left unchanged.
        assertFalse(closed(entry, client), "the client lets a paying player pass");
        assertEquals(2, client.m_21205_().m_41613_(), "only the server takes the voucher");
        client.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TensuraMaterialItems.SILVER_COIN.get(), 1));
        assertFalse(closed(room, client));
        assertEquals(1, client.m_21205_().m_41613_());
    }

    @Test
    void savedDataComesBackFromTheLevelStorage() {
        ServerPlayer player = at("Sav", 0, 0);
        LivingEntity boss = EntityType.f_20501_.m_20615_(overworld);
        DungeonSaveData data = DungeonSaveData.getOverworld(overworld);
        data.setLoaded(true);
        data.addBossChest(new BlockPos(1, 2, 3));
        data.addFloor95Door(new BlockPos(-5, 191, 7));
        data.setLobbyPos(new BlockPos(7, 8, 9));
        data.setChestCooldown(player, new BlockPos(10, 100, 10), 30005000L);
        data.setChestCooldown(player, new BlockPos(11, 100, 10), 30004000L);
        data.setShrineCooldown(player, new BlockPos(12, 100, 10), 30005000L);
        data.setBossCooldown(boss, player, 300);
        data.addTpToDungeonPlayer(player.m_20148_());

        // After this call getOverworld returns a fresh instance, so each value below must
        // round-trip through storage.
        overworld.m_8895_().m_78151_();
        DungeonSaveData loaded = DungeonSaveData.getOverworld(overworld);
        assertNotSame(data, loaded);
        assertTrue(loaded.isLoaded());
        // The start position was never set here, yet it loads as the anchor point.
        assertEquals(new Vec3(0, 140, 0), loaded.getStartGenPos());
        // Compared as sets, so the order of the stored entries doesn't matter.
        assertEquals(new HashSet<>(data.getBossChests()), new HashSet<>(loaded.getBossChests()));
        assertEquals(new HashSet<>(data.getFloor95Doors()), new HashSet<>(loaded.getFloor95Doors()));
        assertEquals(new BlockPos(7, 8, 9), loaded.getLobbyPos());
        // Both chest cooldowns for the same player are kept under their own positions.
        assertEquals(Map.of(new BlockPos(10, 100, 10), 30005000L, new BlockPos(11, 100, 10), 30004000L), loaded.getChestCooldown(player));
        assertEquals(Map.of(new BlockPos(12, 100, 10), 30005000L), loaded.getShrineCooldown(player));
        assertEquals(300, loaded.getBossCooldown(boss, player));
        assertEquals(List.of(player.m_20148_()), loaded.getTpToDungeonPlayers());
        // Clears the queued player so the shared queue doesn't send this player into the dungeon
        // during later tests.
        loaded.removeTpToDungeonPlayer(player.m_20148_());
    }

    @Test
    void aRegisteredDoorIsRebuiltEvery240Ticks() {
        BlockPos door = new BlockPos(500, 100, 500);
        DoorRefreshManager.registerDoor(dungeon, door, Rotation.NONE);
        // The 240-tick count starts at registration, so one tick short the spot is still air.
        TestServer.tick(239);
        assertTrue(dungeon.m_8055_(door).m_60795_());
        TestServer.tick(1);
        assertInstanceOf(DungeonUnlockerBlock.class, dungeon.m_8055_(door).m_60734_());
        // Overwriting the door with another block doesn't stop the refresh; the next cycle puts
        // the unlocker back.
        dungeon.m_46597_(door, Blocks.f_50069_.m_49966_());
        TestServer.tick(240);
        assertInstanceOf(DungeonUnlockerBlock.class, dungeon.m_8055_(door).m_60734_());
    }

    @Test
    void theDungeonClearsWhenTheLastPlayerLeavesOnlyIfTheGameRuleSaysSo() {
        // Sends every online player out of the dungeon first, so this test's player is the last
        // one to leave; a copy of the list is iterated.
        List.copyOf(server.m_6846_().m_11314_()).forEach(InsideGateBlock::leaveDungeon);
        ServerPlayer player = at("Clr", 0.5, -40.5);
        // Runs once with the rule off and once with it on, using the same player.
        for (boolean rule : new boolean[] {false, true}) {
            server.m_129900_().m_46170_(BeyondGamerules.CLEAR_DUNGEON_WHEN_EMPTY).m_46246_(rule, server);
            // Resets the player's cooldown on the gate's item to 0 so the second pass can use the
            // gate again.
            player.m_36335_().m_41524_(BeyondBlocks.DUNGEON_GATE_TELEPORTER.get().m_5456_(), 0);
            gate(player);
            tickUntil(() -> player.f_19853_ == dungeon);
            TestServer.tick(1);
            // Plants a chest cooldown so the test can see whether clearing also wipes the saved
            // data.
            DungeonSaveData.getOverworld(overworld).setChestCooldown(player, new BlockPos(1, 100, 1), 1L);
            InsideGateBlock.leaveDungeon(player);
            TestServer.tick(1);
            // With the rule off, the anchor and the cooldown survive; with it on, both are gone
            // one tick after leaving.
            assertEquals(!rule, dungeon.m_8055_(ANCHOR).m_60713_(BeyondBlocks.DUNGEON_ANCHOR.get()));
            assertEquals(!rule, DungeonSaveData.getOverworld(overworld).getChestCooldown(player) != null);
        }
        // Restores the rule to off for the tests that follow.
        server.m_129900_().m_46170_(BeyondGamerules.CLEAR_DUNGEON_WHEN_EMPTY).m_46246_(false, server);
    }

    /** Queues a new player at the gate and ticks until the dungeon is generated and the player is in it. */
    static void generateThroughTheGate(String name, double x) {
        ServerPlayer player = at(name, x, -40.5);
        gate(player);
        // Generation and arrival each get their own 45-tick budget.
        tickUntil(() -> dungeon.m_8055_(ANCHOR).m_60713_(BeyondBlocks.DUNGEON_ANCHOR.get()));
        tickUntil(() -> player.f_19853_ == dungeon);
    }

    @Test
    void typedCreateDungeonParametersShapeTheDungeonGeneratedAfterACleardungeon() {
        // The typed parameters are stored right away but only shape a dungeon generated after
        // cleardungeon.
        Main.runConsoleLine(server, "createdungeon 3 0.5 0.25");
        Main.runConsoleLine(server, "cleardungeon");
        generateThroughTheGate("Cre", 120.5);
        assertEquals(3, BeyondTeleporter.NUM_STRUCTURES);
        assertEquals(0.5, BeyondTeleporter.LOOPBACK_PROB);
        assertEquals(0.25, BeyondTeleporter.DEADEND_PROB);
        // Puts back 30, 0.75 and 0.6 and clears, so later tests generate with those values.
        Main.runConsoleLine(server, "createdungeon 30 0.75 0.6");
        Main.runConsoleLine(server, "cleardungeon");
    }

    @Test
    void withMobsSpawnWithDungeonOffOnlyTheBossesAppearInANewDungeon() {
        server.m_129900_().m_46170_(BeyondGamerules.MOBS_SPAWN_WITH_DUNGEON).m_46246_(false, server);
        try {
            Main.runConsoleLine(server, "cleardungeon");
            generateThroughTheGate("Nom", 140.5);
            // Mobs flagged isBoss in persistent data, and OgreSubEntity instances, are not
            // counted, so only ordinary floor mobs must number zero.
            assertEquals(0, dungeon.allEntities().stream().filter(e -> e instanceof Mob
                    && !e.getPersistentData().m_128471_("isBoss") && !(e instanceof OgreSubEntity)).count(), "floor mobs");
        } finally {
            // Runs even if the count fails, turning mob spawning back on and clearing this
            // mob-less dungeon.
            server.m_129900_().m_46170_(BeyondGamerules.MOBS_SPAWN_WITH_DUNGEON).m_46246_(true, server);
            Main.runConsoleLine(server, "cleardungeon");
        }
    }
}
