/*
 * Starts the shared test server against a hand-written server config file, then checks how the
 * mod's ServerConfig and its eleven game rules come out. The @BeforeAll step writes the TOML
 * before TestServer.get(), so the file exists before the server is obtained. The tests compare the
 * loaded values, the text written back to the file, the console output of gamerule commands, and
 * how the challenge handler reacts to one rule. All tests share one server and its rule state, so
 * each test that changes a rule by command sets it back to its default at the end.
 */
package io.github.Talvovo.trbeyond.config;

import static io.github.Talvovo.trbeyond.world.BeyondGamerules.*;
import static org.junit.jupiter.api.Assertions.*;

import io.github.Talvovo.trbeyond.TestServer;
import io.github.Talvovo.trbeyond.capability.player.BeyondPlayerCapability;
import io.github.Talvovo.trbeyond.handlers.ChallengeEventHandler;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** ServerConfig as the server config read from its file, and the 11 game rules with the gamerule command, as the code reads them. */
class ServerConfigAndGameRulesTest {
    /**
     * Relative path, so it resolves against the working directory the tests run in. The same file
     * is written in start, checked after loading and deleted in removeFile.
     */
    private static final Path FILE = Path.of("world/serverconfig/trbeyond-server.toml");
    /**
     * Shared by every test and by the type helper; it is set once, in start.
     */
    private static MinecraftServer server;

    /** The server reads its config file at the start: here one with an edited value and an invalid one, the rest absent. */
    @BeforeAll
    static void start() throws IOException {
        // Creates the serverconfig directory when it is absent, so writeString does not fail in a
        // fresh working directory.
        Files.createDirectories(FILE.getParent());
        // Only two sections are written: chestCooldown with an in-range value and
        // blackSpiderMaxHealth with a negative one. Every other entry is left out, so the loader
        // has to supply it. The file test expects the first value kept and the second replaced by
        // 250.0.
        Files.writeString(FILE, "[dungeon.chestCooldown]\nchestCooldown = 0\n[boss.blackSpiderAttributes]\nblackSpiderMaxHealth = -5.0\n");
        server = TestServer.get();
    }

    @AfterAll
    static void removeFile() throws IOException {
        // Removes the edited file so the next run writes it again; Files.delete throws if the file
        // is already gone.
        Files.delete(FILE);
    }

    /**
     * Checks both sides of the load: the values read, and the text written back, which must hold
     * the kept 0, the corrected 250.0 and an entry that was absent from the hand-written file.
     */
    @Test
    void serverConfigFileIsReadAndWrittenWithEveryValueAtTheStart() throws IOException {
        assertEquals(0L, ServerConfig.INSTANCE.dungeonConfig.chestCooldown.get());
        assertEquals(250.0, ServerConfig.INSTANCE.bossConfig.blackSpiderMaxHealth.get());
        // Read after start, the file now holds what the loader wrote back, not the four lines
        // written in start.
        String file = Files.readString(FILE);
        assertTrue(file.contains("chestCooldown = 0\n"));
        assertTrue(file.contains("blackSpiderMaxHealth = 250.0\n"));
        // enterCooldown was not in the written file, so finding it with its comment and tab
        // indentation shows that missing entries are added at their defaults.
        assertTrue(file.contains("#Cooldown for entering the dungeon in seconds.\n\t\tenterCooldown = 0\n"));
    }

    @Test
    void gameruleCommandPrintsAndSetsTheRegisteredRules() {
        // The expected strings are translation keys followed by their arguments, as the console
        // records them here.
        assertEquals(List.of("commands.gamerule.set[dungeonReentryCooldown, 40]"), type("gamerule dungeonReentryCooldown 40"));
        // Reads the value back from the server's GameRules, so the test shows the stored rule
        // changed and not only the printed text.
        assertEquals(40, server.m_129900_().m_46215_(DUNGEON_REENTRY_COOLDOWN));
        assertEquals(List.of("commands.gamerule.query[dungeonReentryCooldown, 40]"), type("gamerule dungeonReentryCooldown"));
        // An unregistered rule name fails while the command is parsed, so the first new console
        // line is the error.
        assertTrue(type("gamerule noSuchRule 1").get(0).startsWith("[error] Incorrect argument for command"));
        // Puts the rule back to its default of 100, so the defaults test still passes if it runs
        // after this one on the shared server.
        type("gamerule dungeonReentryCooldown 100");
    }

    /**
     * Runs one console line and returns only the messages it added: the message count is taken
     * before the call and the list is cut from there. Any other server output during the call
     * lands in the same slice.
     */
    private static List<String> type(String line) {
        int before = server.consoleMessages().size();
        Main.runConsoleLine(server, line);
        return server.consoleMessages().subList(before, server.consoleMessages().size()).stream().map(Component::getString).toList();
    }

    @Test
    void serverConfigIsRegisteredAndReadsItsDefaults() {
        // The config must be registered for trbeyond as a SERVER config with this exact spec
        // object; matching on the mod id alone would also accept another config type.
        assertTrue(ModLoadingContext.getConfigs().stream()
                .anyMatch(c -> c.getModId().equals("trbeyond") && c.getType() == ModConfig.Type.SERVER && c.getSpec() == ServerConfig.SPEC));
        ServerConfig config = ServerConfig.INSTANCE;
        assertEquals(List.of(), config.disableSkillsInDungeon.get());
        assertEquals(List.of(), config.npcShopConfigs.get());
        assertEquals(true, config.dungeonConfig.generateColosseum.get());
        assertEquals(2, config.dungeonConfig.thinHallwayTrapChance.get());
        // A default of 0, the same value the file test finds written back for this entry.
        assertEquals(0L, config.dungeonConfig.enterCooldown.get());
        assertEquals("trbeyond:gold_1", config.dungeonConfig.bossChestLoot.get());
        assertEquals("stellar_gold_coin", config.npcConfig.highValueItem.get());
        assertEquals("tensura", config.npcConfig.nameSpace.get());
        assertEquals(250.0, config.bossConfig.blackSpiderMaxHealth.get());
        assertEquals(2000.0, config.bossConfig.mezulMaxHealth.get());
        // For this chance only a lower bound is checked.
        assertTrue(config.spawnConfig.otherworldersChance.get() >= 0.0);
    }

    @Test
    void theElevenGameRulesHaveTheirDefaults() {
        GameRules rules = server.m_129900_();
        Map<GameRules.Key<GameRules.BooleanValue>, Boolean> flags = Map.of(NIGHTMARE_MODE, false, UNIQUE_OVERWORLD, false,
                UNIQUE_PARTICLES, true, DISABLE_CHALLENGES, false, MOBS_SPAWN_WITH_DUNGEON, true, CLEAR_DUNGEON_WHEN_EMPTY, false);
        // Passing the rule's name as the message makes a failed check report which rule differs.
        flags.forEach((key, value) -> assertEquals(value, rules.m_46207_(key), key.m_46328_()));
        Map<GameRules.Key<GameRules.IntegerValue>, Integer> numbers = Map.of(UNIQUE_MONSTER_CHANCE, 1, LOOT_EXPLOSION_CHANCE, 1,
                AMBIENT_MOB_SPAWN_RATE, 100, DUNGEON_REENTRY_COOLDOWN, 100, DUNGEON_FLOOR_SIZE, 100);
        numbers.forEach((key, value) -> assertEquals(value, rules.m_46215_(key), key.m_46328_()));
        // Compares the registered names in a fixed order. The names mix cases, for example
        // UniqueMonsterOverworld and disablechallenges, and console commands must spell them
        // exactly.
        assertEquals(List.of("nightmareMode", "uniqueMonsterChance", "UniqueMonsterOverworld", "UniqueMonsterParticles",
                "lootExplosionChance", "ambientMobSpawnRate", "disablechallenges", "mobsSpawnWithDungeon", "dungeonReentryCooldown",
                "clearDungeonWhenEmpty", "dungeonFloorSize"), List.of(NIGHTMARE_MODE, UNIQUE_MONSTER_CHANCE, UNIQUE_OVERWORLD,
                UNIQUE_PARTICLES, LOOT_EXPLOSION_CHANCE, AMBIENT_MOB_SPAWN_RATE, DISABLE_CHALLENGES, MOBS_SPAWN_WITH_DUNGEON,
                DUNGEON_REENTRY_COOLDOWN, CLEAR_DUNGEON_WHEN_EMPTY, DUNGEON_FLOOR_SIZE).stream().map(GameRules.Key::m_46328_).toList());
    }

    @Test
    void disableChallengesIsWhatTheChallengeCodeReads() {
        ServerPlayer dev = server.joinPlayer("Dev", 0);
        // With the rule on, giveChallengeType leaves the capability's challenge type null.
        type("gamerule disablechallenges true");
        ChallengeEventHandler.giveChallengeType(dev, "kill_slimes");
        // orElseThrow fails the test if the player has no BeyondPlayerCapability.
        assertNull(BeyondPlayerCapability.getFrom(dev).orElseThrow(IllegalStateException::new).getChallengeType());
        // Turning the rule off and repeating the same call shows that the earlier null came from
        // the rule, not from the player or the challenge name.
        type("gamerule disablechallenges false");
        ChallengeEventHandler.giveChallengeType(dev, "kill_slimes");
        assertEquals("kill_slimes", BeyondPlayerCapability.getFrom(dev).orElseThrow(IllegalStateException::new).getChallengeType().getName());
    }
}
