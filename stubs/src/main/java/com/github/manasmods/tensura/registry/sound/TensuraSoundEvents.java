// Stand-in for the tensura mod's TensuraSoundEvents: the sound events this project names, registered under their tensura ids.
package com.github.manasmods.tensura.registry.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TensuraSoundEvents {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "tensura");

    public static final RegistryObject<SoundEvent> EATING = SOUND_EVENTS.register("eating", () -> new SoundEvent(new ResourceLocation("tensura", "eating")));
}
