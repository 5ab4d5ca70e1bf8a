// Stand-in for Minecraft's BuiltinRegistries: only the registries this project names.
package net.minecraft.data;

import net.minecraft.core.Registry;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.registries.RegistryManager;

public class BuiltinRegistries {
    /** STRUCTURES */
    public static final Registry<Structure> f_235988_ = RegistryManager.get(Registry.f_235725_);
}
