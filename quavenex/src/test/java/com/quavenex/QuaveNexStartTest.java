/*
 * Boots the shared test server once and checks that loading the mod registered everything it
 * promises. That covers a block and matching block item for each of the five boss spawners, four
 * map items, the spawner block entity type, the spawners' block properties, and the codecs of one
 * structure type and three structure processors under their ids. Each lookup goes through the
 * game's or Forge's registries by id, so a renamed id or a missing registration fails here.
 */
package com.quavenex;

import static org.junit.jupiter.api.Assertions.*;

import com.quavenex.block.BossSpawnerBlock;
import com.quavenex.item.StructureMapItem;
import com.quavenex.registry.ModBlockEntities;
import com.quavenex.registry.ModBlocks;
import com.quavenex.world.processor.GroundLevelProcessor;
import com.quavenex.world.processor.SmartGrassProcessor;
import com.quavenex.world.structure.JigsawMinHeightStructure;
import com.quavenex.world.structure.WaterloggingFixProcessor;
import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryManager;
import org.junit.jupiter.api.Test;

class QuaveNexStartTest {
    /**
     * Builds an id in the mod's own namespace, so every lookup below uses QuaveNex.MOD_ID.
     */
    private static ResourceLocation id(String path) {
        return new ResourceLocation(QuaveNex.MOD_ID, path);
    }

    @Test
    void launcherConstructsTheModAndFillsItsRegistries() {
        // The registries are filled as part of this start, so it must come before any lookup.
        TestServer.get();
        assertTrue(ModLoader.mods().get(QuaveNex.MOD_ID).instances().get(0) instanceof QuaveNex);

        for (String spawner : List.of("rimuru_ogre_fight_spawner", "hinata_spawner", "orc_disaster_spawner", "luminous_spawner", "elemental_colossus_spawner")) {
            assertInstanceOf(BossSpawnerBlock.class, ForgeRegistries.BLOCKS.getValue(id(spawner)), spawner);
            BlockItem item = assertInstanceOf(BlockItem.class, ForgeRegistries.ITEMS.getValue(id(spawner)), spawner);
            // The item must hold the very block from the block registry, not a second instance.
            assertSame(ForgeRegistries.BLOCKS.getValue(id(spawner)), item.m_40614_());
        }
        for (String map : List.of("rimuru_arena_map", "hinata_church_map", "orc_disaster_temple_map", "night_rose_map")) {
            StructureMapItem item = assertInstanceOf(StructureMapItem.class, ForgeRegistries.ITEMS.getValue(id(map)), map);
            assertEquals(1, item.m_41459_());
        }
        assertSame(ModBlockEntities.BOSS_SPAWNER.get(), ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(id("boss_spawner")));
        // Only the Hinata spawner's default state is checked against the block entity type here.
        assertTrue(ModBlockEntities.BOSS_SPAWNER.get().m_155262_(ModBlocks.HINATA_SPAWNER.get().m_49966_()));
        // The spawners are unbreakable, have no collision and drop nothing.
        var properties = ModBlocks.LUMINOUS_SPAWNER.get().properties();
        assertEquals(-1.0F, properties.destroyTime());
        assertFalse(properties.hasCollision());
        assertTrue(properties.noLootTable());

        var structureTypes = RegistryManager.get(Registry.f_235739_);
        // assertSame proves that the registry entry wraps the exact codec field, not an equal
        // copy.
        assertSame(JigsawMinHeightStructure.CODEC, structureTypes.m_7745_(id("jigsaw_min_height")).codec());
        var processors = RegistryManager.get(Registry.f_122854_);
        // The waterlogging processor is registered as no_waterlog_processor, a name unlike its
        // class, so data files must refer to it by this id.
        assertSame(WaterloggingFixProcessor.CODEC, processors.m_7745_(id("no_waterlog_processor")).codec());
        assertSame(SmartGrassProcessor.CODEC, processors.m_7745_(id("smart_grass")).codec());
        assertSame(GroundLevelProcessor.CODEC, processors.m_7745_(id("ground_level")).codec());
    }
}
