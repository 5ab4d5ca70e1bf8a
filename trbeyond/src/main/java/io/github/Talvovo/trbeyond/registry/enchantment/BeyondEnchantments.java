/*
 * Registers ten enchantments under the "trbeyond" namespace through a private Forge deferred
 * register, so init is the only way to attach it to the mod event bus. Every field is typed as an
 * EngravingEnchantment holder, so each constructor reference must produce that type or a subclass,
 * or the file will not compile. The suppliers run only when the enchantment registry event fires,
 * after init.
 */
package io.github.Talvovo.trbeyond.registry.enchantment;

import com.github.manasmods.tensura.enchantment.EngravingEnchantment;

import io.github.Talvovo.trbeyond.enchantment.BattleInfusionEnchantment;
import io.github.Talvovo.trbeyond.enchantment.DarknessInfusionEnchantment;
import io.github.Talvovo.trbeyond.enchantment.EarthInfusionEnchantment;
import io.github.Talvovo.trbeyond.enchantment.FireInfusionEnchantment;
import io.github.Talvovo.trbeyond.enchantment.FlameInfusionEnchantment;
import io.github.Talvovo.trbeyond.enchantment.LandInfusionEnchantment;
import io.github.Talvovo.trbeyond.enchantment.LightInfusionEnchantment;
import io.github.Talvovo.trbeyond.enchantment.SpatialInfusionEnchantment;
import io.github.Talvovo.trbeyond.enchantment.WaterInfusionEnchantment;
import io.github.Talvovo.trbeyond.enchantment.WindInfusionEnchantment;

import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BeyondEnchantments {
    /**
     * This is declared before the entries because static fields initialise in order and each entry
     * calls register on it; moving it below them would leave it null when they run.
     */
    private static final DeferredRegister<Enchantment> REGISTRY = DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "trbeyond");

    /**
     * The string becomes the path of the id "trbeyond:battle_infusion". Changing it changes the id
     * that stored items use to refer to this enchantment.
     */
    public static final RegistryObject<EngravingEnchantment> BATTLE_INFUSION =  REGISTRY.register("battle_infusion", BattleInfusionEnchantment::new);
    public static final RegistryObject<EngravingEnchantment> DARKNESS_INFUSION =  REGISTRY.register("darkness_infusion", DarknessInfusionEnchantment::new);
    public static final RegistryObject<EngravingEnchantment> EARTH_INFUSION =  REGISTRY.register("earth_infusion", EarthInfusionEnchantment::new);
    public static final RegistryObject<EngravingEnchantment> FIRE_INFUSION =  REGISTRY.register("fire_infusion", FireInfusionEnchantment::new);
    public static final RegistryObject<EngravingEnchantment> FLAME_INFUSION =  REGISTRY.register("flame_infusion", FlameInfusionEnchantment::new);
    public static final RegistryObject<EngravingEnchantment> LAND_INFUSION =  REGISTRY.register("land_infusion", LandInfusionEnchantment::new);
    public static final RegistryObject<EngravingEnchantment> WATER_INFUSION =  REGISTRY.register("water_infusion", WaterInfusionEnchantment::new);
    public static final RegistryObject<EngravingEnchantment> LIGHT_INFUSION =  REGISTRY.register("light_infusion", LightInfusionEnchantment::new);
    public static final RegistryObject<EngravingEnchantment> WIND_INFUSION =  REGISTRY.register("wind_infusion", WindInfusionEnchantment::new);
    public static final RegistryObject<EngravingEnchantment> SPATIAL_INFUSION =  REGISTRY.register("spatial_infusion", SpatialInfusionEnchantment::new);

    /**
     * Until this runs and the registry event fires on this bus, calling get on any field here
     * throws, because the entries have not been filled.
     */
    public static void init(IEventBus modEventBus) {
        REGISTRY.register(modEventBus);
    }
}
