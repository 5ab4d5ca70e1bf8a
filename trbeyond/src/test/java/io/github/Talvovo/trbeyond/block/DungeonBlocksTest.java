/*
 * Drives the dungeon blocks on the shared test server. Each test places blocks, moves players with
 * the same move call a movement packet uses, clicks with DungeonChestUseTest.use and ticks the
 * server, then reads back block states, entity fields and saved dungeon data. All tests share one
 * overworld and one dungeon level, so each works at its own x along z = -40 with players of its
 * own.
 */
package io.github.Talvovo.trbeyond.block;

import static io.github.Talvovo.trbeyond.block.DungeonChestUseTest.use;
import static org.junit.jupiter.api.Assertions.*;

import com.github.manasmods.tensura.entity.BlackSpiderEntity;
import io.github.Talvovo.trbeyond.TestServer;
import io.github.Talvovo.trbeyond.network.worldgen.DungeonSaveData;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;
import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlocks;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class DungeonBlocksTest {
    private static final MinecraftServer server = TestServer.get();
    /**
     * Both levels belong to the server started once per JVM, so whatever one test leaves behind
     * stays visible to the others.
     */
    private static final ServerLevel level = server.m_129783_(), dungeon = server.m_129880_(BeyondDungeon.DUNGEON_LEVEL_KEY);

    private static BlockPos set(ServerLevel in, int x, int y, int z, Block block) {
        in.m_7731_(new BlockPos(x, y, z), block.m_49966_(), 3);
        return new BlockPos(x, y, z);
    }

    /** Moves as a movement packet moves the entity (the block stepped on, then the blocks it is in). */
    private static void walk(Entity entity, double dx, double dz) {
        entity.m_6478_(MoverType.PLAYER, new Vec3(dx, 0, dz));
    }

    /**
     * Reads SlimeFloorBlock.STAGE at the fixed z of -40, the row every slime test here uses.
     */
    private static int stage(int x, int y) {
        return level.m_8055_(new BlockPos(x, y, -40)).m_61143_(SlimeFloorBlock.STAGE);
    }

    @Test
    void bossSpiderEggHatchesBabyBlackSpidersOnARandomTick() {
        BlockPos egg = set(level, -40, 64, -40, BeyondBlocks.BOSS_SPIDER_EGG.get());
        // Ticks one at a time until the egg's state passes m_60795_, giving up after 40000 ticks
        // so a block that never hatches fails on the count instead of hanging.
        for (int i = 0; i < 40000 && !level.m_8055_(egg).m_60795_(); i++) TestServer.tick(1);
        // Only spiders passing m_6162_ and standing on the egg's own block are counted; between
        // six and eight must be found.
        long spiders = level.allEntities().stream().filter(e -> e instanceof BlackSpiderEntity s && s.m_6162_() && s.m_20183_().equals(egg)).count();
        assertTrue(spiders >= 6 && spiders <= 8, "spiders: " + spiders);
    }

    @Test
    void steelThreadCutsWhatMovesInItAndSealingAirSuffocatesUntilItsTickRemovesIt() {
        ServerPlayer player = server.joinPlayer("Threaded", 0);
        set(level, -60, 64, -40, BeyondBlocks.STEEL_THREAD.get());
        player.m_6021_(-59.5, 64, -39.5);
        // Ticks until f_19797_ is a multiple of 5, and the moves below happen without ticking; the
        // do-while always advances at least one tick.
        do TestServer.tick(1); while (player.f_19797_ % 5 != 0);
        walk(player, 0, 0);
        // The zero move must leave health full while the 0.2 move must lower it, so the cut comes
        // from moving, not from standing in the thread.
        assertEquals(player.m_21233_(), player.m_21223_(), "standing still is safe");
        walk(player, 0.2, 0);
        assertTrue(player.m_21223_() < player.m_21233_());

        BlockPos air = set(level, -80, 64, -40, BeyondBlocks.SEALING_AIR.get());
        player = server.joinPlayer("Choking", 0);
        player.m_6021_(-79.5, 64, -39.5);
        do TestServer.tick(1); while (player.f_19797_ % 20 != 0);
        walk(player, 0.01, 0);
        assertEquals(0, player.m_20146_());
        assertTrue(player.m_21223_() < player.m_21233_());
        // Schedules the block's own tick 3 ticks ahead; once those 3 ticks pass the sealing air
        // must be gone.
        level.m_186460_(air, BeyondBlocks.SEALING_AIR.get(), 3);
        TestServer.tick(3);
        assertTrue(level.m_8055_(air).m_60795_());
    }

    @Test
    void slimeFloorWakesWhenSteppedOnSpreadsAndSlowsAndTheCeilingSpreadsOnItsTick() {
        ServerPlayer player = server.joinPlayer("Slimed", 0);
        for (int x = -100; x < -97; x++) set(level, x, 63, -40, BeyondBlocks.SLIME_FLOOR.get());
        player.m_6021_(-99.5, 64, -39.5);
        player.m_6853_(true);
        // Stepping wakes only the block underfoot, stage 1 at x -100, with its neighbour still at
        // 0.
        walk(player, 0, 0.01);
        assertEquals(1, stage(-100, 63));
        assertEquals(0, stage(-99, 63));
        // After 10 ticks the block at x -98 must be awake as well, reached by ticking alone.
        TestServer.tick(10);
        assertEquals(1, stage(-98, 63));
        player.m_6853_(false);
        player.m_6021_(-98.5, 63, -39.5); // sunk into the woken floor
        walk(player, 0, 0);
        // A zero move comes first, then a 1.0 move carries x from -98.5 to -97.8, so only 0.7 of
        // the requested step is taken.
        walk(player, 1.0, 0);
        assertEquals(-97.8, player.m_20185_(), 1.0E-6, "moves at 70%");

        set(level, -120, 70, -40, BeyondBlocks.SLIME_CEILING.get());
        set(level, -119, 70, -40, BeyondBlocks.SLIME_CEILING.get());
        // Only the block at x -120 gets a tick, 1 tick ahead; after 5 ticks its neighbour at x
        // -119 must reach STAGE 1.
        level.m_186460_(new BlockPos(-120, 70, -40), BeyondBlocks.SLIME_CEILING.get(), 1);
        TestServer.tick(5);
        assertEquals(1, level.m_8055_(new BlockPos(-119, 70, -40)).m_61143_(SlimeCeilingBlock.STAGE));
    }

    @Test
    void movingTilePushesTowardsItsFacingAndRotatingTileSpins() {
        ServerPlayer player = server.joinPlayer("Tiled", 0);
        level.m_7731_(new BlockPos(-140, 63, -40), BeyondBlocks.MOVING_TILE_BLOCK.get().m_49966_().m_61124_(MovingTileBlock.FACING, Direction.EAST), 3);
        player.m_6021_(-139.5, 64, -39.5);
        player.m_6853_(true);
        // Zeroing the velocity first means the asserted (1, 0, 0) comes from the tile alone.
        player.m_20256_(Vec3.f_82478_);
        walk(player, 0, 0);
        assertEquals(new Vec3(1, 0, 0), player.m_20184_());

        set(level, -160, 63, -40, BeyondBlocks.ROTATING_TILE_BLOCK.get());
        player.m_6021_(-159.5, 64, -39.5);
        // The rotation set to 90 here must read back as 58 through m_146908_ after one zero move,
        // 32 degrees less.
        player.m_146922_(90.0F);
        walk(player, 0, 0);
        assertEquals(58.0F, player.m_146908_(), 1.0E-4);
    }

    @Test
    void gymBlocksGiveTheirEffect() {
        ServerPlayer player = server.joinPlayer("Lifter", 0);
        use(player, set(level, -180, 64, -40, BeyondBlocks.BENCH_PRESS.get()));
        use(player, set(level, -185, 64, -40, BeyondBlocks.DUMBELL_RACK.get()));
        // Each gym block must give its effect for 6000 ticks.
        assertEquals(6000, player.m_21124_(MobEffects.f_19598_).m_19557_());
        assertEquals(6000, player.m_21124_(MobEffects.f_19600_).m_19557_());
    }

    @Test
    void aLanthornCannotBePlacedWithinTwoBlocksOfAnotherOnItsLevel() {
        ServerPlayer player = server.joinPlayer("Lighter", 0);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(BeyondBlocks.LANTHORN_BLOCK.get(), 3));
        BlockPos first = new BlockPos(-200, 64, -40);
        // Four placements from a stack of 3: the first spot, 2 east and 2 north, 3 east, and 1
        // above. Only the second is refused, so 3 blocks off or directly above is allowed.
        for (BlockPos pos : new BlockPos[]{first, first.m_7918_(2, 0, -2), first.m_7918_(3, 0, 0), first.m_7918_(0, 1, 0)}) use(player, pos);
        assertTrue(level.m_8055_(first.m_7918_(2, 0, -2)).m_60795_(), "refused");
        assertTrue(player.receivedMessages().stream().anyMatch(m -> m.getString().contains("You cannot place another lantern in this area.")));
        for (BlockPos pos : new BlockPos[]{first, first.m_7918_(3, 0, 0), first.m_7918_(0, 1, 0)}) {
            assertSame(BeyondBlocks.LANTHORN_BLOCK.get(), level.m_8055_(pos).m_60734_());
        }
        // Three lanthorns placed from three items with an empty hand left means the refused
        // attempt used up none.
        assertEquals(0, player.m_21205_().m_41613_(), "the refused one was given back");
    }

    @Test
    void gatesTakePlayersIntoTheDungeonAndTheInsideGateBringsThemBack() {
        ServerPlayer user = server.joinPlayer("GateUser", 0), walker = server.joinPlayer("GateWalker", 0);
        BlockPos gate = set(level, -220, 64, -40, BeyondBlocks.DUNGEON_GATE.get());
        BlockPos teleporter = set(level, -230, 64, -40, BeyondBlocks.DUNGEON_GATE_TELEPORTER.get());
        user.m_6021_(-219.5, 64, -37.5);
        use(user, gate);
        // The walker moves 1.0 north from z -38.6 to -39.6, into the teleporter's block at z -40.
        walker.m_6021_(-229.5, 64, -38.6);
        walk(walker, 0, -1.0);
        // Neither player moves at once: both UUIDs are first queued in the overworld's
        // DungeonSaveData, and the teleport follows within the next 60 ticks.
        assertTrue(DungeonSaveData.getOverworld(level).getTpToDungeonPlayers().containsAll(java.util.List.of(user.m_20148_(), walker.m_20148_())));
        TestServer.tick(60);
        assertSame(dungeon, user.f_19853_);
        assertEquals(new Vec3(9.5, 118, -23.5), walker.m_20182_());

        // An inside gate used in the dungeon returns the walker to the overworld at the very
        // teleporter block it entered by.
        use(walker, set(dungeon, 30, 118, -30, BeyondBlocks.INSIDE_GATE.get()));
        assertSame(level, walker.f_19853_);
        assertEquals(teleporter, walker.m_20183_(), "back where it stepped in");
        walk(walker, 0, -0.1);
        assertFalse(DungeonSaveData.getOverworld(level).getTpToDungeonPlayers().contains(walker.m_20148_()), "not sent in again at once");
    }

    @Test
    void unlockerDoorSwingsOpenAndFreesTheWay() {
        ServerPlayer player = server.joinPlayer("Opener", 0);
        player.m_8999_(dungeon, 600.5, 100, 603.5, 0, 0);
        BlockPos door = set(dungeon, 600, 100, 600, BeyondBlocks.DUNGEON_UNLOCKER_BLOCK.get());
        set(dungeon, 600, 101, 600, Blocks.f_50375_);
        set(dungeon, 600, 102, 600, Blocks.f_50375_);
        // Use clears ENABLED at once; 17 ticks later the animation stage must be 15 and both
        // blocks stacked on the door cleared.
        use(player, door);
        assertFalse(dungeon.m_8055_(door).m_61143_(DungeonUnlockerBlock.ENABLED));
        TestServer.tick(17);
        assertEquals(15, dungeon.m_8055_(door).m_61143_(DungeonUnlockerBlock.ANIM_STAGE));
        assertTrue(dungeon.m_8055_(door.m_7494_()).m_60795_() && dungeon.m_8055_(door.m_6630_(2)).m_60795_());

        // The doors the generator records: a floor 95 door leads to the shop, the shop's way back to where one left.
        DungeonSaveData data = DungeonSaveData.getOverworld(dungeon);
        BlockPos floor95 = set(dungeon, 610, 100, 600, BeyondBlocks.DUNGEON_UNLOCKER_BLOCK.get());
        BlockPos back = set(dungeon, 620, 100, 600, BeyondBlocks.DUNGEON_UNLOCKER_BLOCK.get());
        data.addFloor95Door(floor95);
        data.setFloor95ShopPos(new BlockPos(700, 195, 700));
        data.setBackToLastKnownLocationDoor(back);
        player.m_6021_(610.5, 100, 603.5);
        // The floor 95 door sends the player to the stored shop position, and the way-back door
        // returns it to (610, 100, 603), the block it used the floor 95 door from.
        use(player, floor95);
        assertEquals(new BlockPos(700, 195, 700), player.m_20183_());
        use(player, back);
        assertEquals(new BlockPos(610, 100, 603), player.m_20183_());
        assertTrue(dungeon.m_8055_(back).m_61143_(DungeonUnlockerBlock.ENABLED), "these doors stay shut");
    }

    @Test
    void bossRespawnerBringsTheKilledBossBackAndGozulAsMezul() {
        BlockEntity respawner = level.m_7702_(set(level, -260, 64, -40, BeyondBlocks.BOSS_SPAWNER.get()));
        LivingEntity boss = BeyondEntities.GOZUL.get().m_20615_(level);
        boss.m_6034_(-255.5, 64, -39.5);
        boss.getPersistentData().m_128379_("isBoss", true);
        level.m_7967_(boss);
        // The boss gets 20 ticks in the level before it is killed and 20 after, and the
        // respawner's saved RespawnIn must then exceed 35000.
        TestServer.tick(20);
        boss.m_21153_(0.0F);
        boss.m_6667_(DamageSource.f_19317_);
        TestServer.tick(20);
        CompoundTag saved = respawner.m_187480_();
        assertTrue(saved.m_128451_("RespawnIn") > 35000);
        saved.m_128405_("RespawnIn", 40); // as if loaded near the end of the wait
        // Loading the saved tag with RespawnIn lowered to 40 lets the test wait 40 ticks instead
        // of the full delay.
        respawner.m_142466_(saved);
        TestServer.tick(40);
        // A live MEZUL flagged isBoss must stand at (-256, 64, -40), the block holding the killed
        // GOZUL's spawn point (-255.5, 64, -39.5).
        assertTrue(level.allEntities().stream().anyMatch(e -> e.m_6095_() == BeyondEntities.MEZUL.get() && e.m_6084_()
                && e.getPersistentData().m_128471_("isBoss") && e.m_20183_().equals(new BlockPos(-256, 64, -40))));
    }
}
