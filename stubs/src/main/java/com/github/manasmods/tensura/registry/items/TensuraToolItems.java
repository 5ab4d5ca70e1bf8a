// Stand-in for the tensura mod's TensuraToolItems: the tools and weapons this project names, registered under their tensura ids.
package com.github.manasmods.tensura.registry.items;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers each tool or weapon as a bare Item with default Item.Properties under "tensura", so
 * none has tool, weapon or projectile behaviour here; the entries resolve only once ITEMS is
 * registered to a mod event bus.
 */
public class TensuraToolItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "tensura");

    public static final RegistryObject<Item> ANT_CROSSBOW = ITEMS.register("ant_crossbow", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> BEAST_HORN_SPEAR = ITEMS.register("beast_horn_spear", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> BLADE_TIGER_SCYTHE = ITEMS.register("blade_tiger_scythe", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> CENTIPEDE_DAGGER = ITEMS.register("centipede_dagger", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> DIAMOND_SPEAR = ITEMS.register("diamond_spear", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> GOBLIN_CLUB = ITEMS.register("goblin_club", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ICE_BLADE = ITEMS.register("ice_blade", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> KANABO = ITEMS.register("kanabo", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> LOW_MAGISTEEL_AXE = ITEMS.register("low_magisteel_axe", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> LOW_MAGISTEEL_GREAT_SWORD = ITEMS.register("low_magisteel_great_sword", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> LOW_MAGISTEEL_KATANA = ITEMS.register("low_magisteel_katana", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> LOW_MAGISTEEL_KODACHI = ITEMS.register("low_magisteel_kodachi", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> LOW_MAGISTEEL_LONG_SWORD = ITEMS.register("low_magisteel_long_sword", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> LOW_MAGISTEEL_ODACHI = ITEMS.register("low_magisteel_odachi", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> LOW_MAGISTEEL_SCYTHE = ITEMS.register("low_magisteel_scythe", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> LOW_MAGISTEEL_SHORT_SWORD = ITEMS.register("low_magisteel_short_sword", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> LOW_MAGISTEEL_SPEAR = ITEMS.register("low_magisteel_spear", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> LOW_MAGISTEEL_SWORD = ITEMS.register("low_magisteel_sword", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> LOW_MAGISTEEL_TACHI = ITEMS.register("low_magisteel_tachi", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ORB_OF_DOMINATION = ITEMS.register("orb_of_domination", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> SPIDER_BOW = ITEMS.register("spider_bow", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> SPIDER_DAGGER = ITEMS.register("spider_dagger", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> STICKY_STEEL_WEB_CARTRIDGE = ITEMS.register("sticky_steel_web_cartridge", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> TEMPEST_SCALE_KNIFE = ITEMS.register("tempest_scale_knife", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> TEMPEST_SCALE_SHIELD = ITEMS.register("tempest_scale_shield", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> TEMPEST_SCALE_SWORD = ITEMS.register("tempest_scale_sword", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> UNICORN_HORN_SPEAR = ITEMS.register("unicorn_horn_spear", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> VORTEX_SPEAR = ITEMS.register("vortex_spear", () -> new Item(new Item.Properties()));
}
