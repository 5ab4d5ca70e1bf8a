/*
 * Declares the one block entity type shared by all five boss spawner blocks, in a deferred
 * register under the tensura_boss_structure namespace that init attaches to the mod event bus.
 */
package com.quavenex.registry;

import com.quavenex.QuaveNex;
import com.quavenex.block.entity.BossSpawnerBlockEntity;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "tensura_boss_structure");

    /**
     * The supplier runs only when Forge fires block entity registration, which comes after blocks,
     * so the ModBlocks get() calls resolve; a new spawner block must be added to this array too,
     * or its block entity is not tied to it.
     */
    public static final RegistryObject<BlockEntityType<BossSpawnerBlockEntity>> BOSS_SPAWNER = BLOCK_ENTITIES.register("boss_spawner", 
        () -> BlockEntityType.Builder.m_155273_(
            BossSpawnerBlockEntity::new, 
            new Block[]{
                ModBlocks.RIMURU_OGRE_FIGHT_SPAWNER.get(),
                ModBlocks.HINATA_SPAWNER.get(),
                ModBlocks.ORC_DISASTER_SPAWNER.get(),
                ModBlocks.LUMINOUS_SPAWNER.get(),
                ModBlocks.ELEMENTAL_COLOSSUS_SPAWNER.get()
            }
        ).m_58966_(null));

    /**
     * Call once with the mod event bus during setup, before registration events fire.
     */
    public static void init(IEventBus bus) {
        BLOCK_ENTITIES.register(bus);
        QuaveNex.LOGGER.info("Block Entities registered!");
    }
}
