// Stand-in for the manascore mod's main class: attaches the manascore attributes to the mod bus and gives every living
// entity the crit chance that weapons modify.
package com.github.manasmods.manascore;

import com.github.manasmods.manascore.attribute.ManasCoreAttributes;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("manascore")
public class ManasCore {
    public ManasCore() {
        var modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ManasCoreAttributes.ATTRIBUTES.register(modBus);
        modBus.addListener(net.minecraftforge.eventbus.api.EventPriority.NORMAL, false, net.minecraftforge.event.entity.EntityAttributeModificationEvent.class,
                event -> event.getTypes().forEach(type -> event.add(type, ManasCoreAttributes.CRIT_CHANCE.get())));
    }
}
