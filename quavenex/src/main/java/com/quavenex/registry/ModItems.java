/*
 * Registers a block item for each of the five spawner blocks plus four structure map items, all in
 * one deferred register under the tensura_boss_structure namespace that init attaches to the mod
 * event bus.
 */
package com.quavenex.registry;

import com.quavenex.QuaveNex;
import com.quavenex.item.StructureMapItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "tensura_boss_structure");

    /**
     * Each block item reuses its block's path, so the item and block ids match; the supplier calls
     * ModBlocks get() lazily, after blocks are registered.
     */
    public static final RegistryObject<Item> RIMURU_OGRE_FIGHT_SPAWNER = ITEMS.register("rimuru_ogre_fight_spawner", 
        () -> new BlockItem(ModBlocks.RIMURU_OGRE_FIGHT_SPAWNER.get(), new Item.Properties()));

    public static final RegistryObject<Item> HINATA_SPAWNER = ITEMS.register("hinata_spawner", 
        () -> new BlockItem(ModBlocks.HINATA_SPAWNER.get(), new Item.Properties()));

    public static final RegistryObject<Item> ORC_DISASTER_SPAWNER = ITEMS.register("orc_disaster_spawner", 
        () -> new BlockItem(ModBlocks.ORC_DISASTER_SPAWNER.get(), new Item.Properties()));

    public static final RegistryObject<Item> LUMINOUS_SPAWNER = ITEMS.register("luminous_spawner", 
        () -> new BlockItem(ModBlocks.LUMINOUS_SPAWNER.get(), new Item.Properties()));

    public static final RegistryObject<Item> ELEMENTAL_COLOSSUS_SPAWNER = ITEMS.register("elemental_colossus_spawner", 
        () -> new BlockItem(ModBlocks.ELEMENTAL_COLOSSUS_SPAWNER.get(), new Item.Properties()));

    // structure maps
    public static final RegistryObject<Item> RIMURU_ARENA_MAP = ITEMS.register("rimuru_arena_map",
            () -> new StructureMapItem(new Item.Properties().m_41487_(1)));

    /**
     * All four map items share one property setup and differ only in registry path.
     */
    public static final RegistryObject<Item> HINATA_CHURCH_MAP = ITEMS.register("hinata_church_map",
            () -> new StructureMapItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> ORC_DISASTER_TEMPLE_MAP = ITEMS.register("orc_disaster_temple_map",
            () -> new StructureMapItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> NIGHT_ROSE_MAP = ITEMS.register("night_rose_map",
            () -> new StructureMapItem(new Item.Properties().m_41487_(1)));

    /**
     * Call once with the mod bus; the block items depend on ModBlocks, which Forge satisfies by
     * registering blocks before items.
     */
    public static void init(IEventBus bus) {
        ITEMS.register(bus);
        QuaveNex.LOGGER.info("Items registered!");
    }
}
