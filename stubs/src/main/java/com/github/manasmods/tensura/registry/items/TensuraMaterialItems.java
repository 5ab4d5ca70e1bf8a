// Stand-in for the tensura mod's TensuraMaterialItems: the materials this project names, registered under their tensura ids.
package com.github.manasmods.tensura.registry.items;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TensuraMaterialItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "tensura");

    public static final RegistryObject<Item> ADAMANTITE_INGOT = ITEMS.register("adamantite_ingot", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> BRONZE_COIN = ITEMS.register("bronze_coin", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ELEMENT_CORE_EARTH = ITEMS.register("element_core_earth", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ELEMENT_CORE_EMPTY = ITEMS.register("element_core_empty", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ELEMENT_CORE_FIRE = ITEMS.register("element_core_fire", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ELEMENT_CORE_SPACE = ITEMS.register("element_core_space", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ELEMENT_CORE_WATER = ITEMS.register("element_core_water", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ELEMENT_CORE_WIND = ITEMS.register("element_core_wind", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> GOLD_COIN = ITEMS.register("gold_coin", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> HIHIIROKANE_INGOT = ITEMS.register("hihiirokane_ingot", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> MITHRIL_INGOT = ITEMS.register("mithril_ingot", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> PURE_MAGISTEEL_INGOT = ITEMS.register("pure_magisteel_ingot", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> SILVER_COIN = ITEMS.register("silver_coin", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> STELLAR_GOLD_COIN = ITEMS.register("stellar_gold_coin", () -> new Item(new Item.Properties()));
}
