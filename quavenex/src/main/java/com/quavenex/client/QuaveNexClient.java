/*
 * On the client only, it listens for the mod bus's client setup event and assigns the same render
 * type to each of the five boss spawner blocks. The work goes through enqueueWork so it runs on
 * the main thread instead of the parallel setup thread.
 */
package com.quavenex.client;

import com.quavenex.registry.ModBlocks;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class QuaveNexClient {
    
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        event.enqueueWork(() -> {
            // 为boss生成器方块设置渲染层
            ItemBlockRenderTypes.setRenderLayer((Block) ModBlocks.RIMURU_OGRE_FIGHT_SPAWNER.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer((Block) ModBlocks.HINATA_SPAWNER.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer((Block) ModBlocks.ORC_DISASTER_SPAWNER.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer((Block) ModBlocks.LUMINOUS_SPAWNER.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer((Block) ModBlocks.ELEMENTAL_COLOSSUS_SPAWNER.get(), RenderType.m_110463_());
        });
    }
}
