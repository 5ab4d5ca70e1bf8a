/*
 * Registers one structure type, jigsaw_min_height, backed by JigsawMinHeightStructure's codec,
 * through a deferred register that init attaches to the mod bus.
 */
package com.quavenex.registry;

import com.quavenex.QuaveNex;
import com.quavenex.world.structure.JigsawMinHeightStructure;

import net.minecraft.core.Registry;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModStructureTypes {

    public static final DeferredRegister<StructureType<?>> STRUCTURE_TYPES = DeferredRegister.create(Registry.f_235739_, "tensura_boss_structure");

    /**
     * Same nested-lambda shape as ModProcessors: the outer supplies the type, the inner returns
     * the codec used to decode structure definitions naming this type.
     */
    public static final RegistryObject<StructureType<JigsawMinHeightStructure>> JIGSAW_MIN_HEIGHT = STRUCTURE_TYPES.register("jigsaw_min_height", 
        () -> () -> JigsawMinHeightStructure.CODEC);

    public static void init(IEventBus bus) {
        STRUCTURE_TYPES.register(bus);
        QuaveNex.LOGGER.info("Structure types registered!");
    }

}
