// Stand-in for the tensura mod's TensuraSmithingSchematicItems: the smithing schematics this project names, registered under their tensura ids.
package com.github.manasmods.tensura.registry.items;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers each schematic as a bare Item with default Item.Properties under the "tensura"
 * namespace through the one ITEMS DeferredRegister, so no entry has more than vanilla item
 * behaviour here; each RegistryObject resolves only after ITEMS has been registered to a mod event
 * bus, and calling get() before that throws.
 */
public class TensuraSmithingSchematicItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "tensura");

    public static final RegistryObject<Item> ADAMANTITE_GEAR = ITEMS.register("adamantite_gear", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ANTI_MAGIC_MASK = ITEMS.register("anti_magic_mask", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ANT_CARAPACE_GEAR = ITEMS.register("ant_carapace_gear", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ARMOURSAURUS_SCALEMAIL_GEAR = ITEMS.register("armoursaurus_scalemail_gear", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> BASIC_BOWS = ITEMS.register("basic_bows", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> CHARYBDIS_SCALEMAIL_GEAR = ITEMS.register("charybdis_scalemail_gear", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> DARK_SET = ITEMS.register("dark_set", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> DIAMOND_GEAR = ITEMS.register("diamond_gear", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> GOLD_GEAR = ITEMS.register("gold_gear", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> GREAT_SWORD = ITEMS.register("great_sword", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> HIGH_MAGISTEEL_GEAR = ITEMS.register("high_magisteel_gear", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> HIHIIROKANE_GEAR = ITEMS.register("hihiirokane_gear", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> HUNTING_KNIFE = ITEMS.register("hunting_knife", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> IRON_GEAR = ITEMS.register("iron_gear", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> JAPANESE_SWORD = ITEMS.register("japanese_sword", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> KNIGHT_SPIDER_CARAPACE_GEAR = ITEMS.register("knight_spider_carapace_gear", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> KUNAI = ITEMS.register("kunai", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> LEATHER_GEAR = ITEMS.register("leather_gear", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> LONG_SWORD = ITEMS.register("long_sword", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> LOW_MAGISTEEL_GEAR = ITEMS.register("low_magisteel_gear", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> MITHRIL_GEAR = ITEMS.register("mithril_gear", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> MONSTER_LEATHER_GEAR = ITEMS.register("monster_leather_gear", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ORICHALCUM_GEAR = ITEMS.register("orichalcum_gear", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> PIERROT_MASK = ITEMS.register("pierrot_mask", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> PURE_MAGISTEEL_GEAR = ITEMS.register("pure_magisteel_gear", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> SERPENT_SCALEMAIL_GEAR = ITEMS.register("serpent_scalemail_gear", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> SHIELD = ITEMS.register("shield", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> SHORT_SWORD = ITEMS.register("short_sword", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> SILVER_GEAR = ITEMS.register("silver_gear", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> SPATIAL_BLADE = ITEMS.register("spatial_blade", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> SPEAR = ITEMS.register("spear", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> SPIDER_BOWS = ITEMS.register("spider_bows", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> WEB_GUN = ITEMS.register("web_gun", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> WINGED_SHOES = ITEMS.register("winged_shoes", () -> new Item(new Item.Properties()));
}
