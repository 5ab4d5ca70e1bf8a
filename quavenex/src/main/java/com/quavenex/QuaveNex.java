/*
 * Mod entry point: on construction it takes the mod event bus from the loading context and passes
 * it to each registry class's init, so their block, block entity, item, structure type and
 * processor entries are registered on that bus, then logs a startup message.
 */
package com.quavenex;

import com.quavenex.registry.ModBlockEntities;
import com.quavenex.registry.ModBlocks;
import com.quavenex.registry.ModItems;
import com.quavenex.registry.ModProcessors;
import com.quavenex.registry.ModStructureTypes;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod("tensura_boss_structure")
public class QuaveNex {
    public static final String MOD_ID = "tensura_boss_structure";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public QuaveNex() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        
        // 注册各种内容
        ModBlocks.init(modEventBus);
        ModBlockEntities.init(modEventBus);
        ModItems.init(modEventBus);
        ModStructureTypes.init(modEventBus);
        ModProcessors.init(modEventBus);

        LOGGER.info("Tensura Boss Structure mod initialized!");
    }
}
