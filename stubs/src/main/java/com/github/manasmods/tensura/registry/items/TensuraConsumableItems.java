// Stand-in for the tensura mod's TensuraConsumableItems: the consumables this project names, registered under their tensura ids.
package com.github.manasmods.tensura.registry.items;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * These are plain Items here, so using one does nothing, unlike tensura's drinkable potions.
 */
public class TensuraConsumableItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "tensura");

    public static final RegistryObject<Item> FULL_POTION = ITEMS.register("full_potion", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> HIGH_POTION = ITEMS.register("high_potion", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> LOW_POTION = ITEMS.register("low_potion", () -> new Item(new Item.Properties()));
}
