// Stand-in for the manascore mod's main class: attaches the manascore attributes to the mod bus.
package com.github.manasmods.manascore;

import com.github.manasmods.manascore.attribute.ManasCoreAttributes;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("manascore")
public class ManasCore {
    public ManasCore() {
        ManasCoreAttributes.ATTRIBUTES.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
