/*
 * Drives boss spawner blocks in the shared server's overworld. Each test places a spawner at a
 * fresh x, 1000 blocks beyond the last, moves the single joined player a set distance east, runs
 * one server tick, and then looks for mobs standing exactly one block below the spawner. Together
 * the tests pin down the range per boss and the cases with no spawn: out of range, peaceful
 * difficulty, and an id that names no entity. They also cover the removal of the block after a
 * spawn and the round trip of its saved tag.
 */
package com.quavenex.block.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.quavenex.registry.ModBlocks;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import com.quavenex.TestServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BossSpawnerBlockEntityTest {
    /**
     * Server and player are shared by all tests in the class; the player joins once, so every
     * place call moves that same player.
     */
    private static MinecraftServer server;
    private static ServerPlayer player;
    private ServerLevel level;
    /**
     * This is static, so positions keep growing across tests and a spawner never lands on a spot
     * with leftovers from an earlier test.
     */
    private static int nextX = 1000;

    @BeforeAll
    static void start() {
        server = TestServer.get();
        player = server.joinPlayer("Tester", 0);
    }

    @BeforeEach
    void reset() {
        level = server.m_129783_();
        // Difficulty is set back to normal before each test because the peaceful test leaves it
        // changed.
        server.m_129827_(Difficulty.NORMAL, true);
    }

    /** Places the spawner at a fresh spot and puts the player the given distance east of its centre. */
    private BlockPos place(RegistryObject<Block> spawner, double playerDistance) {
        // Pre-increment means the first call puts the spawner at x 2000, the next at 3000, and so
        // on, all at y 70 and z 0.
        BlockPos pos = new BlockPos(nextX += 1000, 70, 0);
        level.m_46597_(pos, spawner.get().m_49966_());
        // The player goes to the block centre plus playerDistance on x, so with 24.0 the distance
        // to the centre is exactly 24.
        player.m_6034_(pos.m_123341_() + 0.5 + playerDistance, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
        return pos;
    }

    private void tick() {
        server.m_5705_(() -> true);
    }

    private List<Mob> mobsAt(BlockPos pos) {
        // This counts only mobs whose block position equals pos exactly, so a mob that has moved
        // or spawned elsewhere is missed.
        return level.allEntities().stream().filter(e -> e instanceof Mob && e.m_20183_().equals(pos)).map(Mob.class::cast).toList();
    }

    @Test
    void spawnsItsBossBelowWhenAPlayerComesInRangeAndRemovesItself() {
        BlockPos pos = place(ModBlocks.HINATA_SPAWNER, 24.0);
        assertInstanceOf(BossSpawnerBlockEntity.class, level.m_7702_(pos));
        tick();

        List<Mob> spawned = mobsAt(pos.m_7495_());
        assertEquals(1, spawned.size());
        Mob boss = spawned.get(0);
        assertEquals("tensura:hinata_sakaguchi", net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getKey(boss.m_6095_()).toString());
        assertEquals(pos, boss.m_21534_());
        assertEquals(50.0F, boss.m_21535_());
        // The spawner removes itself after spawning: the block is cleared and no block entity
        // remains at pos.
        assertTrue(level.m_8055_(pos).m_60795_());
        assertNull(level.m_7702_(pos));
    }

    @Test
    void eachBossHasItsOwnDetectionRange() {
        // The orc disaster reaches 36 blocks; the colossus 30.
        BlockPos orc = place(ModBlocks.ORC_DISASTER_SPAWNER, 35.0);
        tick();
        // 35 is inside the orc's 36-block reach, so one boss spawns. The colossus at 31, one past
        // its 30, spawns nothing and keeps its block.
        assertEquals(1, mobsAt(orc.m_7495_()).size());

        BlockPos colossus = place(ModBlocks.ELEMENTAL_COLOSSUS_SPAWNER, 31.0);
        tick();
        assertTrue(mobsAt(colossus.m_7495_()).isEmpty());
        assertFalse(level.m_8055_(colossus).m_60795_());
    }

    @Test
    void nothingHappensOutOfRangeOrOnPeaceful() {
        // Hinata spawns at 24 in the first test but not at 26, so its range lies between those two
        // distances.
        BlockPos far = place(ModBlocks.HINATA_SPAWNER, 26.0);
        tick();
        assertTrue(mobsAt(far.m_7495_()).isEmpty());
        assertFalse(level.m_8055_(far).m_60795_());

        server.m_129827_(Difficulty.PEACEFUL, true);
        // Two blocks away is well inside range, so nothing spawns only because of the peaceful
        // difficulty set above.
        BlockPos peaceful = place(ModBlocks.HINATA_SPAWNER, 2.0);
        tick();
        assertTrue(mobsAt(peaceful.m_7495_()).isEmpty());
        assertFalse(level.m_8055_(peaceful).m_60795_());
    }

    @Test
    void anUnknownBossIdSpawnsNothingAndKeepsTrying() {
        // This is the unknown-id case. Even with the player one block away nothing spawns, and the
        // block entity stays after two ticks instead of removing itself.
        BlockPos pos = place(ModBlocks.LUMINOUS_SPAWNER, 1.0);
        tick();
        tick();
        assertTrue(mobsAt(pos.m_7495_()).isEmpty());
        assertInstanceOf(BossSpawnerBlockEntity.class, level.m_7702_(pos));
    }

    @Test
    void itsStateSurvivesSavingAndLoading() {
        // Placed 100 blocks from the player so that it cannot fire before its tag is taken.
        BlockPos pos = place(ModBlocks.HINATA_SPAWNER, 100.0);
        CompoundTag saved = level.m_7702_(pos).m_187480_();
        // The tag holds the boss id under EntityId and a HasSpawned flag that is false before any
        // spawn.
        assertEquals("tensura:hinata_sakaguchi", saved.m_128461_("EntityId"));
        assertFalse(saved.m_128471_("HasSpawned"));

        // A chunk load rebuilds the block entity with the empty-id constructor and then loads the tag.
        level.m_46747_(pos);
        BlockEntity loaded = BlockEntity.m_155241_(pos, level.m_8055_(pos), saved);
        // The loaded entity replaces the one removed above, so the spawn that follows proves the
        // loaded id and flag are used.
        level.m_151523_(loaded);
        player.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        tick();
        assertEquals(1, mobsAt(pos.m_7495_()).size());

        CompoundTag spent = loaded.m_187480_();
        assertTrue(spent.m_128471_("HasSpawned"));
        BlockEntity reloaded = BlockEntity.m_155241_(pos, ModBlocks.HINATA_SPAWNER.get().m_49966_(), spent);
        // The entity rebuilt from the spent tag is ticked directly without being placed in the
        // level. HasSpawned true keeps it from spawning a second boss, so the count stays at one.
        BossSpawnerBlockEntity.tick(level, pos, ModBlocks.HINATA_SPAWNER.get().m_49966_(), (BossSpawnerBlockEntity) reloaded);
        assertEquals(1, mobsAt(pos.m_7495_()).size());
    }
}
