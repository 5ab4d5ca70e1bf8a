// Stand-in for the tensura mod's TensuraEnchantments: the enchantments (engravings) this project names, registered under their tensura ids.
package com.github.manasmods.tensura.registry.enchantment;

import com.github.manasmods.tensura.enchantment.EngravingEnchantment;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TensuraEnchantments {
    public static final DeferredRegister<Enchantment> ENCHANTMENTS = DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "tensura");

    public static final RegistryObject<Enchantment> HOLY_COAT = ENCHANTMENTS.register("holy_coat", () -> new EngravingEnchantment(Enchantment.Rarity.RARE, EnchantmentCategory.BREAKABLE, EquipmentSlot.values()));
    public static final RegistryObject<Enchantment> MAGIC_INTERFERENCE = ENCHANTMENTS.register("magic_interference", () -> new EngravingEnchantment(Enchantment.Rarity.RARE, EnchantmentCategory.BREAKABLE, EquipmentSlot.values()));
    public static final RegistryObject<Enchantment> SLOTTING = ENCHANTMENTS.register("slotting", () -> new EngravingEnchantment(Enchantment.Rarity.RARE, EnchantmentCategory.BREAKABLE, EquipmentSlot.values()));
    public static final RegistryObject<Enchantment> SOUL_EATER = ENCHANTMENTS.register("soul_eater", () -> new EngravingEnchantment(Enchantment.Rarity.RARE, EnchantmentCategory.BREAKABLE, EquipmentSlot.values()));
    public static final RegistryObject<Enchantment> STURDY = ENCHANTMENTS.register("sturdy", () -> new EngravingEnchantment(Enchantment.Rarity.RARE, EnchantmentCategory.BREAKABLE, EquipmentSlot.values()));
    public static final RegistryObject<Enchantment> TSUKUMOGAMI = ENCHANTMENTS.register("tsukumogami", () -> new EngravingEnchantment(Enchantment.Rarity.RARE, EnchantmentCategory.BREAKABLE, EquipmentSlot.values()));
}
