// Stand-in for the tensura mod's main class: registers the tensura registries that this project names.
package com.github.manasmods.tensura;

import com.github.manasmods.tensura.registry.entity.TensuraEntityTypes;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("tensura")
public class Tensura {
    public Tensura() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        TensuraEntityTypes.ENTITY_TYPES.register(modBus);
    }
}
