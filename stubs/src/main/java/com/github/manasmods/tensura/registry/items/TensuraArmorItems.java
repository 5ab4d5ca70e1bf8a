// Stand-in for the tensura mod's TensuraArmorItems: the armour items this project names, registered under their tensura ids.
package com.github.manasmods.tensura.registry.items;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Every entry here is a plain Item with default properties, so in this stub none of these pieces
 * gives armour points or goes on through the usual armour handling, unlike tensura, whose armour
 * pieces are real armour items; code that reads armour values from these or equips them sees only
 * ordinary items when run against the stub.
 */
public class TensuraArmorItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "tensura");

    public static final RegistryObject<Item> ADAMANTITE_BOOTS = ITEMS.register("adamantite_boots", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ADAMANTITE_CHESTPLATE = ITEMS.register("adamantite_chestplate", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ADAMANTITE_HELMET = ITEMS.register("adamantite_helmet", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ADAMANTITE_LEGGINGS = ITEMS.register("adamantite_leggings", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ANT_CARAPACE_BOOTS = ITEMS.register("ant_carapace_boots", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ANT_CARAPACE_CHESTPLATE = ITEMS.register("ant_carapace_chestplate", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ANT_CARAPACE_HELMET = ITEMS.register("ant_carapace_helmet", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ANT_CARAPACE_LEGGINGS = ITEMS.register("ant_carapace_leggings", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ARMOURSAURUS_BOOTS = ITEMS.register("armoursaurus_boots", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ARMOURSAURUS_CHESTPLATE = ITEMS.register("armoursaurus_chestplate", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ARMOURSAURUS_HELMET = ITEMS.register("armoursaurus_helmet", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ARMOURSAURUS_LEGGINGS = ITEMS.register("armoursaurus_leggings", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ARMOURSAURUS_SCALEMAIL_BOOTS = ITEMS.register("armoursaurus_scalemail_boots", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ARMOURSAURUS_SCALEMAIL_CHESTPLATE = ITEMS.register("armoursaurus_scalemail_chestplate", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ARMOURSAURUS_SCALEMAIL_HELMET = ITEMS.register("armoursaurus_scalemail_helmet", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ARMOURSAURUS_SCALEMAIL_LEGGINGS = ITEMS.register("armoursaurus_scalemail_leggings", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> KNIGHT_SPIDER_CARAPACE_BOOTS = ITEMS.register("knight_spider_carapace_boots", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> KNIGHT_SPIDER_CARAPACE_CHESTPLATE = ITEMS.register("knight_spider_carapace_chestplate", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> KNIGHT_SPIDER_CARAPACE_HELMET = ITEMS.register("knight_spider_carapace_helmet", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> KNIGHT_SPIDER_CARAPACE_LEGGINGS = ITEMS.register("knight_spider_carapace_leggings", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> LOW_MAGISTEEL_BOOTS = ITEMS.register("low_magisteel_boots", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> LOW_MAGISTEEL_CHESTPLATE = ITEMS.register("low_magisteel_chestplate", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> LOW_MAGISTEEL_HELMET = ITEMS.register("low_magisteel_helmet", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> LOW_MAGISTEEL_LEGGINGS = ITEMS.register("low_magisteel_leggings", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> SERPENT_SCALEMAIL_BOOTS = ITEMS.register("serpent_scalemail_boots", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> SERPENT_SCALEMAIL_CHESTPLATE = ITEMS.register("serpent_scalemail_chestplate", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> SERPENT_SCALEMAIL_HELMET = ITEMS.register("serpent_scalemail_helmet", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> SERPENT_SCALEMAIL_LEGGINGS = ITEMS.register("serpent_scalemail_leggings", () -> new Item(new Item.Properties()));
}
