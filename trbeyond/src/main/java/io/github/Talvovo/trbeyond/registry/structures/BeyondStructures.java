/*
 * Registers the colosseum structure type through a deferred register in the trbeyond namespace;
 * init must be given the mod event bus so the type exists before structure data that refers to it
 * is loaded.
 */
package io.github.Talvovo.trbeyond.registry.structures;

import com.mojang.serialization.Codec;

import io.github.Talvovo.trbeyond.worldgen.colosseum.Colosseum;

import net.minecraft.core.Registry;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class BeyondStructures {

    //Registry
    public static void init(IEventBus bus){
        DEFERRED_REGISTRY_STRUCTURE.register(bus);
    }

    public static final DeferredRegister<StructureType<?>> DEFERRED_REGISTRY_STRUCTURE = DeferredRegister.create(Registry.f_235739_, "trbeyond");


    //----------COLOSSEUM----------
    public static final RegistryObject<StructureType<Colosseum>> COLOSSEUM = DEFERRED_REGISTRY_STRUCTURE.register("colosseum", () -> explicitStructureTypeTyping(Colosseum.CODEC));


    /**
     * StructureType has a single method returning the codec, so the lambda is the whole
     * implementation; the generic parameter ties T to the codec's type so the result is typed as
     * StructureType<Colosseum>.
     */
    private static <T extends Structure> StructureType<T> explicitStructureTypeTyping(Codec<T> structureCodec) {
        return () -> structureCodec;
    }
}
