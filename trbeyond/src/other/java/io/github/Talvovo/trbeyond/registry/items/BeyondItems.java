/*
 * Declares the mod's items and queues each one for Forge's item registry under the trbeyond
 * namespace. Each field holds a RegistryObject whose supplier Forge calls during registration, so
 * items and the entity types the spawn eggs point at are resolved lazily. Nothing is registered
 * until register receives the mod event bus. Plain items, the teleporter and most spawn eggs pass
 * BeyondItemGroup.BEYOND_ITEMS through their properties chain.
 */
package io.github.Talvovo.trbeyond.registry.items;

import com.github.manasmods.tensura.item.custom.ShadowStorageItem;

import io.github.Talvovo.trbeyond.items.BeyondItemGroup;
import io.github.Talvovo.trbeyond.items.TeleportItem;
import io.github.Talvovo.trbeyond.items.custom.AutoRecordingCrystalItem;
import io.github.Talvovo.trbeyond.items.custom.DungeonDominatorsItem;
import io.github.Talvovo.trbeyond.items.custom.DungeonMapItem;
import io.github.Talvovo.trbeyond.items.custom.EscapeCrystalItem;
import io.github.Talvovo.trbeyond.items.custom.FireBreathItem;
import io.github.Talvovo.trbeyond.items.custom.RecordingCrystalItem;
import io.github.Talvovo.trbeyond.items.custom.ReturnWhistleItem;
import io.github.Talvovo.trbeyond.items.custom.RevivalBraceletItem;
import io.github.Talvovo.trbeyond.items.custom.SubspacePocketItem;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;

import java.awt.Color;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BeyondItems {
    /**
     * The string passed to each register call becomes the item's id within this namespace.
     * Renaming one changes the id that saved worlds and assets refer to, even when the Java field
     * name stays the same.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "trbeyond");
    /**
     * These five entries use method references to custom item classes, so their properties are set
     * inside those classes rather than here.
     */
    public static final RegistryObject<Item> REVIVAL_BRACELET = ITEMS.register("revival_bracelet", RevivalBraceletItem::new);
    public static final RegistryObject<Item> RETURN_WHISTLE = ITEMS.register("return_whistle", ReturnWhistleItem::new);
    public static final RegistryObject<Item> RECORDING_CRYSTAL = ITEMS.register("recording_crystal", RecordingCrystalItem::new);
    public static final RegistryObject<Item> AUTO_RECORDING_CRYSTAL = ITEMS.register("auto_recording_crystal", AutoRecordingCrystalItem::new);
    public static final RegistryObject<Item> ESCAPE_CRYSTAL = ITEMS.register("escape_crystal", EscapeCrystalItem::new);
    /**
     * ForgeSpawnEggItem takes the entity's RegistryObject rather than a resolved type, so the egg
     * can be built before the entity type is looked up. The two ints are the egg's colours given
     * as bare hex, and the properties chain passes a Rarity, the count 1 and the group.
     */
    public static final RegistryObject<Item> DRYAD_SPAWN_EGG = ITEMS.register("dryad_spawn_egg",()-> new ForgeSpawnEggItem(BeyondEntities.DRYAD, 0x099999, 0x999999, new Item.Properties().m_41497_(Rarity.RARE).m_41487_(1).m_41491_(BeyondItemGroup.BEYOND_ITEMS)));
    public static final RegistryObject<Item> MINH_SLIME_SPAWN_EGG = ITEMS.register("minh_slime_spawn_egg",()-> new ForgeSpawnEggItem(BeyondEntities.MINH_SLIME, 0xFFFFFF, 0xF1C232, new Item.Properties().m_41497_(Rarity.RARE).m_41487_(1).m_41491_(BeyondItemGroup.BEYOND_ITEMS)));
    /**
     * The only plain item here with no Rarity or count call, so it keeps Item.Properties defaults
     * for both.
     */
    public static final RegistryObject<Item> MAGISTEEL_BULLET = ITEMS.register("magisteel_bullet", ()-> new Item(new Item.Properties().m_41491_(BeyondItemGroup.BEYOND_ITEMS)));
    /**
     * The ID card and E rank card share identical properties and differ only in their id.
     */
    public static final RegistryObject<Item> ID_CARD = ITEMS.register("id_card", ()-> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON).m_41487_(1).m_41491_(BeyondItemGroup.BEYOND_ITEMS)));
    public static final RegistryObject<Item> E_RANK_CARD = ITEMS.register("e_rank_card", ()-> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON).m_41487_(1).m_41491_(BeyondItemGroup.BEYOND_ITEMS)));
    public static final RegistryObject<Item> DUNGEON_MAP = ITEMS.register("dungeon_map", DungeonMapItem::new);
    /**
     * This is the only entry here given a count of 64, where the other counted entries use 1.
     */
    public static final RegistryObject<Item> DUNGEON_VOUCHER = ITEMS.register("dungeon_voucher", () -> new Item(new Item.Properties().m_41497_(Rarity.COMMON).m_41487_(64).m_41491_(BeyondItemGroup.BEYOND_ITEMS)));
    /**
     * The field is typed as RegistryObject<TeleportItem>, since DeferredRegister.register accepts
     * any Item subtype, so callers get a TeleportItem from get() without casting.
     */
    public static final RegistryObject<TeleportItem> TELEPORTER = ITEMS.register("teleporter", () -> new TeleportItem(new Item.Properties().m_41487_(1).m_41491_(BeyondItemGroup.BEYOND_ITEMS)));
    /**
     * The colours here come from java.awt.Color. For example, new Color(31, 27, 41).getRGB()
     * yields 0xFF1F1B29, with an alpha byte of 0xFF, unlike the bare hex literals used above. This
     * egg's id, boss_black_spider_spawn_egg, differs from its field name.
     */
    public static final RegistryObject<Item> BOSS_SPIDER_SPAWN_EGG = ITEMS.register("boss_black_spider_spawn_egg", () -> new ForgeSpawnEggItem(BeyondEntities.BOSS_BLACK_SPIDER, new Color(31, 27, 41).getRGB(), new Color(135, 49, 49).getRGB(), new Item.Properties().m_41497_(Rarity.EPIC).m_41491_(BeyondItemGroup.BEYOND_ITEMS)));
    public static final RegistryObject<Item> OGRE_LORD_SPAWN_EGG = ITEMS.register("ogre_lord_spawn_egg", () -> new ForgeSpawnEggItem(BeyondEntities.OGRE_LORD, 0XFFFFFF, 0X000000, new Item.Properties().m_41497_(Rarity.EPIC).m_41491_(BeyondItemGroup.BEYOND_ITEMS)));
    public static final RegistryObject<Item> SLIME_WALL_SPAWN_EGG = ITEMS.register("slime_wall_spawn_egg", () -> new ForgeSpawnEggItem(BeyondEntities.SLIME_WALL, new Color(134, 32, 33).getRGB(), new Color(113, 25, 26).getRGB(), new Item.Properties().m_41497_(Rarity.EPIC).m_41491_(BeyondItemGroup.BEYOND_ITEMS)));
    public static final RegistryObject<Item> SILVER_MIMIC_SPAWN_EGG = ITEMS.register("silver_mimic_chest_spawn_egg", () -> new ForgeSpawnEggItem(BeyondEntities.SILVER_MIMIC_CHEST, new Color(211, 224, 224).getRGB(), new Color(73, 68, 73).getRGB(), new Item.Properties().m_41497_(Rarity.EPIC).m_41491_(BeyondItemGroup.BEYOND_ITEMS)));
    public static final RegistryObject<Item> GOLD_MIMIC_SPAWN_EGG = ITEMS.register("gold_mimic_chest_spawn_egg", () -> new ForgeSpawnEggItem(BeyondEntities.GOLD_MIMIC_CHEST, new Color(223, 211, 62).getRGB(), new Color(200, 30, 29).getRGB(), new Item.Properties().m_41497_(Rarity.EPIC).m_41491_(BeyondItemGroup.BEYOND_ITEMS)));

    /**
     * The four slime doll eggs share the EPIC rarity and the group, and differ only in entity and
     * colours.
     */
    public static final RegistryObject<Item> BLUE_SLIME_DOLL_SPAWN_EGG = ITEMS.register("blue_slime_doll_spawn_egg", () -> new ForgeSpawnEggItem(BeyondEntities.BLUE_SLIME_DOLL, new Color(69, 144, 199).getRGB(), new Color(49, 64, 175).getRGB(), new Item.Properties().m_41497_(Rarity.EPIC).m_41491_(BeyondItemGroup.BEYOND_ITEMS)));
    public static final RegistryObject<Item> GREEN_SLIME_DOLL_SPAWN_EGG = ITEMS.register("green_slime_doll_spawn_egg", () -> new ForgeSpawnEggItem(BeyondEntities.GREEN_SLIME_DOLL, new Color(164, 218, 74).getRGB(), new Color(61, 157, 43).getRGB(), new Item.Properties().m_41497_(Rarity.EPIC).m_41491_(BeyondItemGroup.BEYOND_ITEMS)));
    public static final RegistryObject<Item> RED_SLIME_DOLL_SPAWN_EGG = ITEMS.register("red_slime_doll_spawn_egg", () -> new ForgeSpawnEggItem(BeyondEntities.RED_SLIME_DOLL, new Color(203, 16, 30).getRGB(), new Color(220, 64, 7).getRGB(), new Item.Properties().m_41497_(Rarity.EPIC).m_41491_(BeyondItemGroup.BEYOND_ITEMS)));
    public static final RegistryObject<Item> YELLOW_SLIME_DOLL_SPAWN_EGG = ITEMS.register("yellow_slime_doll_spawn_egg", () -> new ForgeSpawnEggItem(BeyondEntities.YELLOW_SLIME_DOLL, new Color(241, 237, 19).getRGB(), new Color(238, 207, 21).getRGB(), new Item.Properties().m_41497_(Rarity.EPIC).m_41491_(BeyondItemGroup.BEYOND_ITEMS)));

    /**
     * Unlike the other spawn eggs, these two pass -1 for both colours and use
     * CreativeModeTab.f_40753_ instead of BEYOND_ITEMS.
     */
    public static final RegistryObject<Item> GOZUL_SPAWN_EGG = ITEMS.register("gozul_spawn_egg", () -> new ForgeSpawnEggItem(BeyondEntities.GOZUL, -1, -1, new Item.Properties().m_41491_(CreativeModeTab.f_40753_)));
    public static final RegistryObject<Item> MEZUL_SPAWN_EGG = ITEMS.register("mezul_spawn_egg", () -> new ForgeSpawnEggItem(BeyondEntities.MEZUL, -1, -1, new Item.Properties().m_41491_(CreativeModeTab.f_40753_)));

    /**
     * The no-argument lambdas here build the same objects as a constructor reference would.
     */
    public static final RegistryObject<Item> DUNGEON_DOMINATORS = ITEMS.register("dungeon_dominators", ()-> new DungeonDominatorsItem());
    public static final RegistryObject<Item> FIRE_BREATH = ITEMS.register("fire_breath", ()-> new FireBreathItem());
    /**
     * The three spatial tiers use the same class with growing arguments: the first rises by 9 (9,
     * 18, 27), the second by 64 (128, 192, 256) and the third by 2 (1, 3, 5).
     */
    public static final RegistryObject<Item> SPATIAL_POUCH = ITEMS.register("spatial_pouch", () -> new SubspacePocketItem(9,128,1));
    public static final RegistryObject<Item> SPATIAL_BAG = ITEMS.register("spatial_bag", () -> new SubspacePocketItem(18,192,3));
    public static final RegistryObject<Item> SPATIAL_BACKPACK = ITEMS.register("spatial_backpack", () -> new SubspacePocketItem(27,256,5));
    /**
     * This item uses a class from the Tensura library, and its properties set only a count of 1
     * with no group call.
     */
    public static final RegistryObject<Item> STORED_SUBORDINATE = ITEMS.register("stored_subordinate", () -> new ShadowStorageItem(new Item.Properties().m_41487_(1)));




    /**
     * Call this once with the mod event bus while the mod is being constructed. Without it no
     * entry is ever registered, and get() on any of the fields above fails.
     */
    public static void register(IEventBus eventBus){
        ITEMS.register(eventBus);
    }
}
