/*
 * Starts the shared test server once for the class and checks what mod start-up leaves behind: the
 * mod instance, registry entries under the trbeyond namespace, the server config, network
 * messages, game-rule defaults, top-level commands and the dungeon level. It also checks the tick
 * timing of TRBeyond.queueServerWork.
 */
package io.github.Talvovo.trbeyond;

import static org.junit.jupiter.api.Assertions.*;

import io.github.Talvovo.trbeyond.config.ServerConfig;
import io.github.Talvovo.trbeyond.network.BeyondNetwork;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;
import io.github.Talvovo.trbeyond.world.BeyondGamerules;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TRBeyondStartTest {
    private static MinecraftServer server;

    @BeforeAll
    static void start() {
        server = TestServer.get();
    }

    private static void tick() {
        TestServer.tick(1);
    }

    /**
     * The failure message names both the registry and the path, so a missing entry points straight
     * at, say, gold_shrine in the block registry.
     */
    private static <T> void assertRegistered(IForgeRegistry<T> registry, String... paths) {
        for (String path : paths) {
            assertNotNull(registry.getValue(new ResourceLocation("trbeyond", path)), registry.getRegistryName() + " " + path);
        }
    }

    @Test
    void startJoinsTheRegistriesConfigNetworkGameRulesCommandsAndDungeonLevel() {
        assertInstanceOf(TRBeyond.class, ModLoader.mods().get("trbeyond").instances().get(0));
        assertRegistered(ForgeRegistries.BLOCKS, "bronze_chest", "dungeon_anchor", "dungeon_unlocker", "gold_shrine");
        assertRegistered(ForgeRegistries.ITEMS, "revival_bracelet", "dungeon_voucher", "bronze_chest");
        assertRegistered(ForgeRegistries.ENTITY_TYPES, "gozul", "mezul", "dryad");
        assertRegistered(ForgeRegistries.BLOCK_ENTITY_TYPES, "dungeon_anchor", "boss_respawner");
        assertRegistered(ForgeRegistries.MENU_TYPES, "kurobe", "mjollmile");
        assertRegistered(ForgeRegistries.MOB_EFFECTS, "limited", "dodge", "no_dodge", "rot");
        assertRegistered(ForgeRegistries.ENCHANTMENTS, "fire_infusion", "spatial_infusion");

        assertTrue(ModLoadingContext.getConfigs().stream().anyMatch(c -> c.getType() == ModConfig.Type.SERVER && c.getSpec() == ServerConfig.SPEC));
        // Only a lower bound: adding messages keeps this passing, while dropping below twelve
        // fails it.
        assertTrue(BeyondNetwork.INSTANCE.messageCount() >= 12);
        // Both game-rule values are the defaults of a fresh server: the flag off and the floor
        // size 100.
        assertFalse(server.m_129900_().m_46207_(BeyondGamerules.CLEAR_DUNGEON_WHEN_EMPTY));
        assertEquals(100, server.m_129900_().m_46215_(BeyondGamerules.DUNGEON_FLOOR_SIZE));
        // Each name must be a direct child of the root node, so only top-level commands pass.
        for (String command : List.of("cleardungeon", "createdungeon", "dungeonStats", "dungeon")) {
            assertNotNull(server.m_129892_().m_82094_().getRoot().getChild(command), command);
        }
        assertNotNull(server.m_129880_(BeyondDungeon.DUNGEON_LEVEL_KEY));
    }

    @Test
    void queuedServerWorkRunsAfterItsTicksAndNotBefore() {
        // With a delay of 3 the task runs on the third tick after queuing: zero runs after two
        // ticks, one after the third and still one after a fourth, so it runs exactly once.
        AtomicInteger runs = new AtomicInteger();
        TRBeyond.queueServerWork(3, runs::incrementAndGet);
        tick();
        tick();
        assertEquals(0, runs.get());
        tick();
        assertEquals(1, runs.get());
        tick();
        assertEquals(1, runs.get());
    }
}
