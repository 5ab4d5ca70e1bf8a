/*
 * Forge deferred register under the "trbeyond" namespace that holds the argument type info for
 * shrine tiers; its entries are created only after register attaches it to the mod event bus.
 */
package io.github.Talvovo.trbeyond.registry.arguments;

import io.github.Talvovo.trbeyond.commands.arguments.ShrineTierArgument;

import net.minecraft.commands.synchronization.ArgumentTypeInfo;
import net.minecraft.commands.synchronization.ArgumentTypeInfos;
import net.minecraft.core.Registry;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class BeyondArguments {

    private static final DeferredRegister<ArgumentTypeInfo<?, ?>> registry = DeferredRegister.create(Registry.f_235724_, "trbeyond");

    /**
     * The supplier links ShrineTierArgument.class to a new Info through registerByClass and
     * returns that info as the registry value. It runs only when the deferred register fires.
     */
    public static final RegistryObject<ArgumentTypeInfo<?, ?>> SHRINE_TIER = registry.register("shrine_tier", () -> ArgumentTypeInfos.registerByClass(ShrineTierArgument.class, new ShrineTierArgument.Info()));

    public static void register(IEventBus modEventBus) {
        registry.register(modEventBus);
    }

}
