/*
 * Queues the mod's accessories, cards, dungeon items, teleporter, two custom items and spawn eggs
 * in the public ITEMS DeferredRegister, which register attaches to the mod event bus. Static
 * fields initialise in declaration order when the class loads, so every entry is queued before
 * register can hand ITEMS to the bus. Spawn eggs take their entity entries from BeyondEntities,
 * and most entries pass BeyondItemGroup.BEYOND_ITEMS to m_41491_. Each supplier runs only at
 * Forge's item registration, so no item object exists before then.
 */
package io.github.Talvovo.trbeyond.registry.items;

import io.github.Talvovo.trbeyond.items.BeyondItemGroup;
import io.github.Talvovo.trbeyond.items.TeleportItem;
import io.github.Talvovo.trbeyond.items.custom.DungeonDominatorsItem;
import io.github.Talvovo.trbeyond.items.custom.DungeonMapItem;
import io.github.Talvovo.trbeyond.items.custom.EscapeCrystalItem;
import io.github.Talvovo.trbeyond.items.custom.FireBreathItem;
import io.github.Talvovo.trbeyond.items.custom.RecordingCrystalItem;
import io.github.Talvovo.trbeyond.items.custom.ReturnWhistleItem;
import io.github.Talvovo.trbeyond.items.custom.RevivalBraceletItem;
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
     * Public, unlike the registers in BeyondFoodItems and BeyondToolItems, and shares their
     * trbeyond namespace, so registry names must stay unique across all three classes.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "trbeyond");

    /**
     * These four pass a no-argument constructor as the supplier, so nothing in this file sets
     * their Item.Properties.
     */
    public static final RegistryObject<Item> REVIVAL_BRACELET = ITEMS.register("revival_bracelet", RevivalBraceletItem::new);
    public static final RegistryObject<Item> RETURN_WHISTLE = ITEMS.register("return_whistle", ReturnWhistleItem::new);
    public static final RegistryObject<Item> RECORDING_CRYSTAL = ITEMS.register("recording_crystal", RecordingCrystalItem::new);
    public static final RegistryObject<Item> ESCAPE_CRYSTAL = ITEMS.register("escape_crystal", EscapeCrystalItem::new);


    /**
     * ForgeSpawnEggItem receives the BeyondEntities RegistryObject itself rather than its value,
     * so the entity type is looked up later and need not be registered when this supplier runs;
     * the two ints are the egg's base and spot colours.
     */
    public static final RegistryObject<Item> DRYAD_SPAWN_EGG = ITEMS.register("dryad_spawn_egg",
            () -> new ForgeSpawnEggItem(BeyondEntities.DRYAD, 0x099999, 0x999999,
                    new Item.Properties().m_41497_(Rarity.RARE).m_41487_(1).m_41491_(BeyondItemGroup.BEYOND_ITEMS)
            ));
    public static final RegistryObject<Item> MINH_SLIME_SPAWN_EGG = ITEMS.register("minh_slime_spawn_egg",
            () -> new ForgeSpawnEggItem(BeyondEntities.MINH_SLIME, 0xFFFFFF, 0xF1C232,
                    new Item.Properties().m_41497_(Rarity.RARE).m_41487_(1).m_41491_(BeyondItemGroup.BEYOND_ITEMS)
            ));

    /**
     * Plain Item instances with no class of their own; the ID card and E-rank card are built with
     * identical properties and differ only by registry name.
     */
    public static final RegistryObject<Item> ID_CARD = ITEMS.register("id_card",
            () -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON).m_41487_(1).m_41491_(BeyondItemGroup.BEYOND_ITEMS)));
    public static final RegistryObject<Item> E_RANK_CARD = ITEMS.register("e_rank_card",
            () -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON).m_41487_(1).m_41491_(BeyondItemGroup.BEYOND_ITEMS)));

    public static final RegistryObject<Item> DUNGEON_MAP = ITEMS.register("dungeon_map", DungeonMapItem::new);
    /**
     * Unlike the cards, the voucher passes 64 rather than 1 to m_41487_ and uses Rarity.COMMON.
     */
    public static final RegistryObject<Item> DUNGEON_VOUCHER = ITEMS.register("dungeon_voucher",
            () -> new Item(new Item.Properties().m_41497_(Rarity.COMMON).m_41487_(64).m_41491_(BeyondItemGroup.BEYOND_ITEMS)));

    /**
     * Typed as RegistryObject<TeleportItem>, so get() gives callers a TeleportItem without a cast;
     * it passes no Rarity.
     */
    public static final RegistryObject<TeleportItem> TELEPORTER = ITEMS.register("teleporter",
            () -> new TeleportItem(new Item.Properties().m_41487_(1).m_41491_(BeyondItemGroup.BEYOND_ITEMS)));

    /**
     * The registry id boss_black_spider_spawn_egg differs from the field name, so lookups by id
     * must use the string. new Color(31, 27, 41).getRGB() packs the channels with an opaque alpha
     * byte, giving 0xFF1F1B29.
     */
    public static final RegistryObject<Item> BOSS_SPIDER_SPAWN_EGG = ITEMS.register("boss_black_spider_spawn_egg",
            () -> new ForgeSpawnEggItem(BeyondEntities.BOSS_BLACK_SPIDER, (new Color(31,27,41)).getRGB(), (new Color(135, 49, 49)).getRGB(),
                    new Item.Properties().m_41497_(Rarity.EPIC).m_41491_(BeyondItemGroup.BEYOND_ITEMS)
            ));

    public static final RegistryObject<Item> OGRE_LORD_SPAWN_EGG = ITEMS.register("ogre_lord_spawn_egg",
            () -> new ForgeSpawnEggItem(BeyondEntities.OGRE_LORD, 0xFFFFFF, 0x000000,
                    new Item.Properties().m_41497_(Rarity.EPIC).m_41491_(BeyondItemGroup.BEYOND_ITEMS)
            ));

    /**
     * new Color(int).getRGB() keeps the low 24 bits and sets alpha to 0xFF, so 0x862021 becomes
     * 0xFF862021, the same form as the 0xFFFFFFFF literals used for the Gozul and Mezul eggs.
     */
    public static final RegistryObject<Item> SLIME_WALL_SPAWN_EGG = ITEMS.register("slime_wall_spawn_egg",
            () -> new ForgeSpawnEggItem(BeyondEntities.SLIME_WALL, new Color(0x862021).getRGB(), new Color(0x71191a).getRGB(),
                    new Item.Properties().m_41497_(Rarity.EPIC).m_41491_(BeyondItemGroup.BEYOND_ITEMS)
            ));

    public static final RegistryObject<Item> SILVER_MIMIC_SPAWN_EGG = ITEMS.register("silver_mimic_chest_spawn_egg",
            () -> new ForgeSpawnEggItem(BeyondEntities.SILVER_MIMIC_CHEST, new Color(0xD3E0E0).getRGB(), new Color(0x494449).getRGB(),
                    new Item.Properties().m_41497_(Rarity.EPIC).m_41491_(BeyondItemGroup.BEYOND_ITEMS)
            ));

    public static final RegistryObject<Item> GOLD_MIMIC_SPAWN_EGG = ITEMS.register("gold_mimic_chest_spawn_egg",
            () -> new ForgeSpawnEggItem(BeyondEntities.GOLD_MIMIC_CHEST, new Color(0xDFD33E).getRGB(), new Color(0xC81E1D).getRGB(),
                    new Item.Properties().m_41497_(Rarity.EPIC).m_41491_(BeyondItemGroup.BEYOND_ITEMS)
            ));

    public static final RegistryObject<Item> BLUE_SLIME_DOLL_SPAWN_EGG = ITEMS.register("blue_slime_doll_spawn_egg",
            () -> new ForgeSpawnEggItem(BeyondEntities.BLUE_SLIME_DOLL, new Color(0x4590C7).getRGB(), new Color(0x3140AF).getRGB(),
                    new Item.Properties().m_41497_(Rarity.EPIC).m_41491_(BeyondItemGroup.BEYOND_ITEMS)
            ));

    public static final RegistryObject<Item> GREEN_SLIME_DOLL_SPAWN_EGG = ITEMS.register("green_slime_doll_spawn_egg",
            () -> new ForgeSpawnEggItem(BeyondEntities.GREEN_SLIME_DOLL, new Color(0xA4DA4A).getRGB(), new Color(0x3D9D2B).getRGB(),
                    new Item.Properties().m_41497_(Rarity.EPIC).m_41491_(BeyondItemGroup.BEYOND_ITEMS)
            ));
    public static final RegistryObject<Item> RED_SLIME_DOLL_SPAWN_EGG = ITEMS.register("red_slime_doll_spawn_egg",
            () -> new ForgeSpawnEggItem(BeyondEntities.RED_SLIME_DOLL, new Color(0xCB101E).getRGB(), new Color(0xDC4007).getRGB(),
                    new Item.Properties().m_41497_(Rarity.EPIC).m_41491_(BeyondItemGroup.BEYOND_ITEMS)
            ));
    public static final RegistryObject<Item> YELLOW_SLIME_DOLL_SPAWN_EGG = ITEMS.register("yellow_slime_doll_spawn_egg",
            () -> new ForgeSpawnEggItem(BeyondEntities.YELLOW_SLIME_DOLL, new Color(0xF1ED13).getRGB(), new Color(0xEECF15).getRGB(),
                    new Item.Properties().m_41497_(Rarity.EPIC).m_41491_(BeyondItemGroup.BEYOND_ITEMS)
            ));

    /**
     * Both colour arguments are 0xFFFFFFFF; this egg and the Mezul egg pass
     * CreativeModeTab.f_40753_ instead of BeyondItemGroup.BEYOND_ITEMS and set no Rarity.
     */
    public static final RegistryObject<Item> GOZUL_SPAWN_EGG = ITEMS.register("gozul_spawn_egg",
            () -> new ForgeSpawnEggItem(BeyondEntities.GOZUL, 0xFFFFFFFF, 0xFFFFFFFF,
                    new Item.Properties().m_41491_(CreativeModeTab.f_40753_)
            ));
    public static final RegistryObject<Item> MEZUL_SPAWN_EGG = ITEMS.register("mezul_spawn_egg",
            () -> new ForgeSpawnEggItem(BeyondEntities.MEZUL, 0xFFFFFFFF, 0xFFFFFFFF,
                    new Item.Properties().m_41491_(CreativeModeTab.f_40753_)
            ));

    /**
     * Written as lambdas rather than method references; both forms defer construction to
     * registration time in the same way.
     */
    public static final RegistryObject<Item> DUNGEON_DOMINATORS = ITEMS.register("dungeon_dominators",
            () -> new DungeonDominatorsItem());

    public static final RegistryObject<Item> FIRE_BREATH = ITEMS.register("fire_breath",
            () -> new FireBreathItem());


    /**
     * Must be called with the mod event bus; until then no entry in ITEMS is registered and every
     * RegistryObject field here stays empty.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
