/*
 * Mixin interface that exposes a structure processor's protected type lookup as a public method,
 * which Mixin generates at load time.
 */
package com.quavenex.mixin;

import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Invoker for the protected {@code StructureProcessor#getType()} method.
 */
@Mixin(StructureProcessor.class)
public interface AccessorStructureProcessor {

    /**
     * Callers cast a processor to this interface to call it.
     */
    @Invoker("getType")
    StructureProcessorType<?> callGetType();

}
