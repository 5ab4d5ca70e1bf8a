/*
 * Declares the five boss spawner blocks in a deferred register under the tensura_boss_structure
 * namespace. Each one is a BossSpawnerBlock built from the same property chain plus a namespaced
 * id string. The blocks are only created once init has attached the register to the mod event bus
 * and Forge fires block registration. ModItems and ModBlockEntities read these RegistryObjects
 * inside their own suppliers, so they rely on these blocks existing first.
 */
package com.quavenex.registry;

import com.quavenex.QuaveNex;
import com.quavenex.block.BossSpawnerBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Material;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers all custom blocks for the Tensura Boss Structure mod.
 */
public class ModBlocks {

    /**
     * The namespace here, not the package name, forms the registry ids, e.g.
     * tensura_boss_structure:hinata_spawner; ModItems uses the same namespace and paths so each
     * block item matches its block.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(
            ForgeRegistries.BLOCKS, "tensura_boss_structure");

    /**
     * Every spawner repeats this exact property chain; only the registry path and the id string
     * differ, and the id strings span two namespaces, tensura and tensura_neb.
     */
    public static final RegistryObject<Block> RIMURU_OGRE_FIGHT_SPAWNER = BLOCKS.register(
            "rimuru_ogre_fight_spawner",
            () -> new BossSpawnerBlock(
                    BlockBehaviour.Properties.m_60939_(Material.f_76278_)
                            .m_60913_(-1.0f, 3600000.0f)
                            .m_60918_(SoundType.f_56742_)
                            .m_60955_()
                            .m_60910_()
                            .m_222994_(),
                    "tensura_neb:rimuru_ogre_fight"
            )
    );

    public static final RegistryObject<Block> HINATA_SPAWNER = BLOCKS.register(
            "hinata_spawner",
            () -> new BossSpawnerBlock(
                    BlockBehaviour.Properties.m_60939_(Material.f_76278_)
                            .m_60913_(-1.0f, 3600000.0f)
                            .m_60918_(SoundType.f_56742_)
                            .m_60955_()
                            .m_60910_()
                            .m_222994_(),
                    "tensura:hinata_sakaguchi"
            )
    );

    public static final RegistryObject<Block> ORC_DISASTER_SPAWNER = BLOCKS.register(
            "orc_disaster_spawner",
            () -> new BossSpawnerBlock(
                    BlockBehaviour.Properties.m_60939_(Material.f_76278_)
                            .m_60913_(-1.0f, 3600000.0f)
                            .m_60918_(SoundType.f_56742_)
                            .m_60955_()
                            .m_60910_()
                            .m_222994_(),
                    "tensura:orc_disaster"
            )
    );

    public static final RegistryObject<Block> LUMINOUS_SPAWNER = BLOCKS.register(
            "luminous_spawner",
            () -> new BossSpawnerBlock(
                    BlockBehaviour.Properties.m_60939_(Material.f_76278_)
                            .m_60913_(-1.0f, 3600000.0f)
                            .m_60918_(SoundType.f_56742_)
                            .m_60955_()
                            .m_60910_()
                            .m_222994_(),
                    "tensura_neb:luminous_valentine"
            )
    );

    /**
     * Listed with the other four in the BOSS_SPAWNER block entity type in ModBlockEntities; a
     * spawner added here needs adding there as well.
     */
    public static final RegistryObject<Block> ELEMENTAL_COLOSSUS_SPAWNER = BLOCKS.register(
            "elemental_colossus_spawner",
            () -> new BossSpawnerBlock(
                    BlockBehaviour.Properties.m_60939_(Material.f_76278_)
                            .m_60913_(-1.0f, 3600000.0f)
                            .m_60918_(SoundType.f_56742_)
                            .m_60955_()
                            .m_60910_()
                            .m_222994_(),
                    "tensura:elemental_colossus"
            )
    );

    /**
     * get() on these fields fails until registration has run, so other code reads them only from
     * suppliers or later events.
     */
    public static void init(IEventBus bus) {
        BLOCKS.register(bus);
        QuaveNex.LOGGER.info("Blocks registered!");
    }
}
