// Stand-in for the tensura mod's TensuraMobDropItems: the mob drops this project names, registered under their tensura ids.
package com.github.manasmods.tensura.registry.items;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TensuraMobDropItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "tensura");

    public static final RegistryObject<Item> CENTIPEDE_STINGER = ITEMS.register("centipede_stinger", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> HIGH_QUALITY_MAGIC_CRYSTAL = ITEMS.register("high_quality_magic_crystal", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> MONSTER_LEATHER_A = ITEMS.register("monster_leather_a", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> MONSTER_LEATHER_B = ITEMS.register("monster_leather_b", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> MONSTER_LEATHER_C = ITEMS.register("monster_leather_c", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> MONSTER_LEATHER_SPECIAL_A = ITEMS.register("monster_leather_special_a", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> SERPENT_SCALE = ITEMS.register("serpent_scale", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> SPIDER_FANG = ITEMS.register("spider_fang", () -> new Item(new Item.Properties()));
}
