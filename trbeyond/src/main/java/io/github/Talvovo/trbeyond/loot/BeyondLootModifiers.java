/*
 * Holds the deferred register for global loot modifier codecs under the trbeyond namespace. init
 * must be given the mod event bus so the register is attached before registry events fire.
 */
package io.github.Talvovo.trbeyond.loot;

import com.mojang.serialization.Codec;

import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class BeyondLootModifiers {

    public static void init(final IEventBus bus) {
        LOOT_MODIFIERS.register(bus);
    }

    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> LOOT_MODIFIERS =
            DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "trbeyond");

}
