/*
 * Types trbeyond commands through Main.runConsoleLine, either at the console or, with a leading
 * "@Name", as that joined player, and compares the reply lines. The tests cover dungeonStats,
 * dungeon summonelite, createdungeon and cleardungeon: permission refusals, argument bounds, and
 * values driven by ServerConfig. All tests share one TestServer, whose dungeon level is looked up
 * once. Tests that change the config or a player's data put back the values they depend on in
 * finally blocks or at the end of the test.
 */
package io.github.Talvovo.trbeyond.commands;

import static org.junit.jupiter.api.Assertions.*;

import io.github.Talvovo.trbeyond.TestServer;
import io.github.Talvovo.trbeyond.config.ServerConfig;
import io.github.Talvovo.trbeyond.entity.custom.BossBlackSpiderEntity;
import io.github.Talvovo.trbeyond.entity.custom.GobweEntity;
import io.github.Talvovo.trbeyond.entity.custom.GraveLizard;
import io.github.Talvovo.trbeyond.network.worldgen.DungeonSaveData;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The trbeyond commands as typed at the console and by joined players (Dev and Alex, both below permission 2). */
class DungeonCommandsTypedTest {
    private static MinecraftServer server;
    private static ServerPlayer alex;
    private static ServerLevel dungeon;

    @BeforeAll
    static void start() {
        server = TestServer.get();
        // Dev joins first and is never moved; only Alex is taken into and out of the dungeon.
        server.joinPlayer("Dev", 0);
        alex = server.joinPlayer("Alex", 0);
        dungeon = server.m_129880_(BeyondDungeon.DUNGEON_LEVEL_KEY);
    }

    /** Types the line and returns what came back to whoever typed it. */
    private static List<String> type(String line) {
        // For an "@Name" line, the name is the text between "@" and the first space, so such a
        // line must contain a space, and replies are read from that player's messages.
        List<Component> out = line.startsWith("@")
                ? server.m_6846_().m_11255_(line.substring(1, line.indexOf(' '))).receivedMessages() : server.consoleMessages();
        // Only messages added by this command are returned: with 3 earlier messages and 1 reply,
        // subList(3, 4) returns just the reply.
        int before = out.size();
        Main.runConsoleLine(server, line);
        return out.subList(before, out.size()).stream().map(Component::getString).toList();
    }

    private static <T extends Entity> List<T> all(ServerLevel level, Class<T> type) {
        return level.allEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    @Test
    void labyrinthCountsThePlayersInTheDungeonLevelForOperatorsOnly() {
        assertEquals(List.of("trbeyond.message.dungeon_player_count[0]"), type("dungeonStats labyrinth"));
        alex.m_8999_(dungeon, 9.5, 118, -23.5, 0, 0);
        // The count rises to 1 only while Alex is in the dungeon level; he is sent back to the
        // overworld right after.
        assertEquals(List.of("trbeyond.message.dungeon_player_count[1]"), type("dungeonStats labyrinth"));
        alex.m_8999_(server.m_129783_(), 0, 64, 0, 0, 0);
        // A permission-0 player gets an argument error for the operator-only subcommand.
        assertTrue(type("@Dev dungeonStats labyrinth").get(0).startsWith("[error] Incorrect argument"));
    }

    @Test
    void playerStatsShowsOwnOrWithPermission2AnothersCooldownFromTheConfig() {
        assertEquals(List.of("trbeyond.message.player_stats.no_cooldown[Dev]"), type("@Dev dungeonStats playerStats Dev"));
        // A permission-0 player may see their own stats but is denied another player's, and an
        // unknown name fails before any stats are read.
        assertEquals(List.of("[error] trneyond.message.player_stats.deny"), type("@Dev dungeonStats playerStats Alex"));
        assertEquals(List.of("[error] argument.entity.notfound.player"), type("dungeonStats playerStats Nobody"));

        // The entry time is stored in seconds since the epoch.
        alex.getPersistentData().m_128356_("dungeonEnterCooldown", System.currentTimeMillis() / 1000);
        // enterCooldown defaults to 0, so an entry leaves no cooldown until the config says otherwise.
        assertEquals(List.of("trbeyond.message.player_stats.no_cooldown[Alex]"), type("dungeonStats playerStats Alex"));
        ServerConfig.INSTANCE.dungeonConfig.enterCooldown.set(600L);
        try {
            String reply = type("dungeonStats playerStats Alex").get(0);
            // With 600 seconds configured, the remaining time is 600, or 599 if a second boundary
            // passes between storing the entry time and running the command.
            assertTrue(reply.matches("trbeyond\\.message\\.player_stats\\[Alex, (600|599)]"), reply);
        } finally {
            // The default of 0 and the stored time are restored even if the assertion fails, so
            // other tests see no cooldown.
            ServerConfig.INSTANCE.dungeonConfig.enterCooldown.set(0L);
            alex.getPersistentData().m_128473_("dungeonEnterCooldown");
        }
    }

    @Test
    void summonEliteTagsTheMobAndRunsItsSpawnSetupWithTheBossConfig() {
        assertEquals(List.of("commands.summon.success[entity.minecraft.zombie]"), type("dungeon summonelite minecraft:zombie"));
        // The zombie spawned from the console is tagged "spawnElite" in its persistent data and
        // stands at x 0.5.
        Zombie zombie = all(server.m_129783_(), Zombie.class).get(0);
        assertTrue(zombie.getPersistentData().m_128471_("spawnElite"));
        assertEquals(0.5, zombie.m_20185_());
        assertEquals(List.of("[error] entity.notFound[foo:bar]"), type("dungeon summonelite foo:bar"));
        assertTrue(type("@Dev dungeon summonelite minecraft:zombie").get(0).startsWith("[error] Unknown or incomplete command"));

        // The boss config is read when the elite's spawn setup runs, so a black spider summoned
        // afterwards has 300 max health.
        ServerConfig.INSTANCE.bossConfig.blackSpiderMaxHealth.set(300.0);
        type("dungeon summonelite trbeyond:boss_black_spider");
        assertEquals(300.0F, all(server.m_129783_(), BossBlackSpiderEntity.class).get(0).m_21233_());
    }

    @Test
    void summonEliteGobweAndGraveLizardHaveTheirOwnMaxHealth() {
        type("dungeon summonelite trbeyond:gobwe");
        type("dungeon summonelite trbeyond:grave_lizard");
        // Gobwe and Grave Lizard get their own values, 200 and 300, not a shared one.
        assertEquals(200.0F, all(server.m_129783_(), GobweEntity.class).get(0).m_21233_());
        assertEquals(300.0F, all(server.m_129783_(), GraveLizard.class).get(0).m_21233_());
    }

    @Test
    void createDungeonKeepsItsArgumentBounds() {
        // Each bound is checked on its own: structure count at least 1, loopback probability at
        // most 1.0, dead-end probability at least 0.0.
        assertTrue(type("createdungeon 0 0.5 0.5").get(0).startsWith("[error] Integer must not be less than 1"));
        assertTrue(type("createdungeon 5 1.5 0.5").get(0).startsWith("[error] Double must not be more than 1.0"));
        assertTrue(type("createdungeon 5 0.5 -0.1").get(0).startsWith("[error] Double must not be less than 0.0"));
        // Rejected lines leave NUM_STRUCTURES at 10.
        assertEquals(10, ClearDungeonCommand.NUM_STRUCTURES);
        assertTrue(type("@Dev createdungeon 5 0.5 0.5").get(0).startsWith("[error] Unknown or incomplete command"));

        // A valid line echoes the parameters it stored; "1" is read as a double and shown as 1.0.
        assertEquals(List.of("Dungeon parameters set:", " - NUM_STRUCTURES: 5", " - LOOPBACK_PROB: 0.25", " - DEADEND_PROB: 1.0"),
                type("createdungeon 5 0.25 1"));
        assertEquals(0.25, ClearDungeonCommand.LOOPBACK_PROB);
        assertTrue(ClearDungeonCommand.createDungeon);
    }

    @Test
    void clearDungeonEmptiesTheDungeonLevelOnly() {
        BlockPos pos = new BlockPos(100, 120, -1024);
        // The same block is placed at one position in both levels, so clearing can be seen to
        // touch the dungeon level only.
        dungeon.m_46597_(pos, Blocks.f_50069_.m_49966_());
        server.m_129783_().m_46597_(pos, Blocks.f_50069_.m_49966_());
        Zombie zombie = EntityType.f_20501_.m_20615_(dungeon);
        dungeon.m_7967_(zombie);
        // The loaded flag is set beforehand so clearing can be seen to reset it.
        DungeonSaveData.getOverworld(dungeon).setLoaded(true);
        alex.m_8999_(dungeon, 9.5, 118, -23.5, 0, 0);
        assertTrue(type("@Dev cleardungeon").get(0).startsWith("[error] Unknown or incomplete command"));

        assertEquals(List.of("Dungeon cleared."), type("cleardungeon"));
        assertTrue(dungeon.m_8055_(pos).m_60795_());
        assertFalse(server.m_129783_().m_8055_(pos).m_60795_());
        // The zombie in the dungeon is removed, while Alex stays in the dungeon's entity list.
        assertTrue(zombie.m_213877_());
        assertFalse(alex.m_213877_(), "a player in the dungeon is not discarded");
        assertTrue(dungeon.allEntities().contains(alex));
        // Alex goes back to the overworld before the save data and the cleared flag are checked.
        alex.m_8999_(server.m_129783_(), 0, 64, 0, 0, 0);
        assertFalse(DungeonSaveData.getOverworld(dungeon).isLoaded());
        assertTrue(ClearDungeonCommand.dungeonCleared);
    }
}
