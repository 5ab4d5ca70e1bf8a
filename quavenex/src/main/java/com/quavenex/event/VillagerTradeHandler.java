/*
 * Adds four structure map offers to the cartographer's level 5 trade list whenever villager trades
 * are built on the Forge bus. Each StructureMapTrade stores a structure id, display name, marker
 * type, price range and use limit. When a villager rolls the offer it searches near the trader for
 * that structure; if one is found it sells a map marked there for emeralds plus a compass, and if
 * not it gives no offer.
 */
package com.quavenex.event;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.saveddata.maps.MapDecoration;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraftforge.event.village.VillagerTradesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class VillagerTradeHandler {
    @SubscribeEvent
    public static void onVillagerTrades(VillagerTradesEvent event) {
        // 只对制图师添加交易
        if (event.getType() == VillagerProfession.f_35588_) {
            // The map is keyed by villager level, so offers added to list 5 appear only at master
            // level.
            Int2ObjectMap<List<VillagerTrades.ItemListing>> trades = event.getTrades();
            
            // 为制图师等级5添加特殊地图
            trades.get(5).add(new StructureMapTrade(
                "rimuru_arena_map",
                "tensura_boss_structure:rimuru_ogre_fight",
                "利姆露竞技场",
                MapDecoration.Type.RED_X,
                48,
                64,
                10
            ));
            
            trades.get(5).add(new StructureMapTrade(
                "hinata_church_map",
                "tensura_boss_structure:hinata_church",
                "日向教堂",
                MapDecoration.Type.RED_X,
                48,
                64,
                10
            ));
            
            trades.get(5).add(new StructureMapTrade(
                "orc_disaster_temple_map",
                "tensura_boss_structure:orc_disaster_temple",
                "猪头魔王神殿",
                MapDecoration.Type.RED_X,
                48,
                64,
                10
            ));
            
            trades.get(5).add(new StructureMapTrade(
                "night_rose_map",
                "tensura_boss_structure:night_rose",
                "夜蔷薇城堡",
                MapDecoration.Type.RED_X,
                48,
                64,
                10
            ));
        }
    }
    
    // 自定义交易类，生成特定结构的地图
    static class StructureMapTrade implements VillagerTrades.ItemListing {
        private final String mapItemId;
        /**
         * Parsed into a resource location on every offer roll, so it must be a valid
         * namespace:path string.
         */
        private final String structureId;
        private final String displayName;
        private final MapDecoration.Type destinationType;
        /**
         * Inclusive bounds; the maximum must be at least the minimum, or the random bound computed
         * below is zero or negative and the call throws.
         */
        private final int minEmeraldCost;
        private final int maxEmeraldCost;
        private final int maxUses;
        
        public StructureMapTrade(String mapItemId, String structureId, String displayName, 
                                MapDecoration.Type destinationType, int minEmeraldCost, int maxEmeraldCost, int maxUses) {
            this.mapItemId = mapItemId;
            this.structureId = structureId;
            this.displayName = displayName;
            this.destinationType = destinationType;
            this.minEmeraldCost = minEmeraldCost;
            this.maxEmeraldCost = maxEmeraldCost;
            this.maxUses = maxUses;
        }
        
        @Nullable
        public MerchantOffer m_213663_(Entity trader, RandomSource random) {
            // 仅在服务端生成交易
            if (!(trader.f_19853_ instanceof ServerLevel serverLevel)) {
                return null;
            }
            
            // 获取结构位置
            BlockPos traderPos = trader.m_20183_();
            
            ResourceKey.m_135785_(Registry.f_235725_, new ResourceLocation(structureId));
            
            // 设置查找结构的最大搜索半径
            int searchRadius = 100; // 查找100格内的结构
            // The id is used as a tag of structures rather than as one structure, and the search
            // starts at the trader's block position.
            BlockPos structurePos = serverLevel.m_215011_(
                TagKey.m_203882_(
                    Registry.f_235725_, 
                    new ResourceLocation(structureId)
                ),
                traderPos, 
                searchRadius, 
                false
            );
            
            if (structurePos == null) {
                return null; // 找不到结构，不提供交易
            }
            
            // 创建交易物品
            int emeraldCost = minEmeraldCost + random.m_188503_(maxEmeraldCost - minEmeraldCost + 1);
            
            // 创建结构地图
            ItemStack mapStack = MapItem.m_42886_(serverLevel, structurePos.m_123341_(), structurePos.m_123343_(), (byte)2, true, true);
            MapItem.m_42850_(serverLevel, mapStack);
            MapItemSavedData.m_77925_(mapStack, structurePos, "+", destinationType);
            // The hover name is the display name with 地图 appended, so 日向教堂 becomes 日向教堂地图.
            mapStack.m_41714_(Component.m_237113_(displayName + "地图"));
            
            // The buyer pays the emeralds and a compass together to receive the map.
            return new MerchantOffer(
                new ItemStack(Items.f_42616_, emeraldCost), // 绿宝石
                new ItemStack(Items.f_42522_), // 指南针
                mapStack, // 结构地图
                maxUses, // 最大使用次数
                5, // 每次使用经验
                0.2F // 价格倍率
            );
        }
    }
}
