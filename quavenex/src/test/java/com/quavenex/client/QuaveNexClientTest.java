package com.quavenex.client;

import static org.junit.jupiter.api.Assertions.*;

import com.quavenex.registry.ModBlocks;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.server.Main;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.Test;

/** Runs in a JVM of its own (see the surefire settings), because the mods load once per run and for one side. */
class QuaveNexClientTest {
    @Test
    void clientSetupGivesTheSpawnersTheCutoutLayer() {
        // Started for the client side, not through TestServer, so the client setup subscriber
        // runs.
        Main.startServer(Dist.CLIENT);
        for (var spawner : new net.minecraftforge.registries.RegistryObject[]{ModBlocks.RIMURU_OGRE_FIGHT_SPAWNER, ModBlocks.HINATA_SPAWNER,
                ModBlocks.ORC_DISASTER_SPAWNER, ModBlocks.LUMINOUS_SPAWNER, ModBlocks.ELEMENTAL_COLOSSUS_SPAWNER}) {
            var block = (net.minecraft.world.level.block.Block) spawner.get();
            // The layer is set per block and read back here through the block's default state.
            assertSame(RenderType.m_110463_(), ItemBlockRenderTypes.m_109282_(block.m_49966_()));
        }
    }
}
