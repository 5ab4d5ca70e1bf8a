/*
 * Registers three structure processor types so template data can name them as
 * tensura_boss_structure:no_waterlog_processor, smart_grass and ground_level, each resolving to
 * its processor's codec.
 */
package com.quavenex.registry;

import com.quavenex.QuaveNex;
import com.quavenex.world.processor.GroundLevelProcessor;
import com.quavenex.world.processor.SmartGrassProcessor;
import com.quavenex.world.structure.WaterloggingFixProcessor;

import net.minecraft.core.Registry;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModProcessors {

    /**
     * Built from the vanilla registry key rather than a ForgeRegistries entry.
     */
    public static final DeferredRegister<StructureProcessorType<?>> PROCESSORS = 
        DeferredRegister.create(Registry.f_122854_, "tensura_boss_structure");

    /**
     * The outer lambda is the registry supplier, and the inner one implements
     * StructureProcessorType by returning the codec; the path no_waterlog_processor differs from
     * the field name and must match what data files reference.
     */
    public static final RegistryObject<StructureProcessorType<WaterloggingFixProcessor>> WATERLOGGING_FIX = PROCESSORS.register("no_waterlog_processor", 
        () -> () -> WaterloggingFixProcessor.CODEC);

    public static final RegistryObject<StructureProcessorType<SmartGrassProcessor>> SMART_GRASS = PROCESSORS.register("smart_grass",
        () -> () -> SmartGrassProcessor.CODEC);

    public static final RegistryObject<StructureProcessorType<GroundLevelProcessor>> GROUND_LEVEL = PROCESSORS.register("ground_level",
        () -> () -> GroundLevelProcessor.CODEC);

    public static void init(IEventBus bus) {
        PROCESSORS.register(bus);
        QuaveNex.LOGGER.info("Structure processors registered!");
    }
}
