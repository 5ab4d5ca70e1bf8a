/*
 * Queues the mod's food items in a DeferredRegister for the Forge item registry under the trbeyond
 * namespace, and attaches that register to the mod event bus through init. Static fields
 * initialise when the class loads, which happens before init's body runs, so all eleven entries
 * are already queued when the register reaches the bus. Each supplier builds its item only when
 * Forge later fires item registration, so no food item object exists before then.
 */
package io.github.Talvovo.trbeyond.registry.items;

import com.github.manasmods.manascore.api.data.gen.annotation.GenerateItemModels;

import io.github.Talvovo.trbeyond.items.food.BrandyBottleFoodItem;
import io.github.Talvovo.trbeyond.items.food.BrandyGlassFoodItem;
import io.github.Talvovo.trbeyond.items.food.BulkMeatSkewerFoodItem;
import io.github.Talvovo.trbeyond.items.food.HoneyFoodItem;
import io.github.Talvovo.trbeyond.items.food.MeatFoodItem;
import io.github.Talvovo.trbeyond.items.food.MegalodonSashimiFoodItem;
import io.github.Talvovo.trbeyond.items.food.PorkRamenFoodItem;
import io.github.Talvovo.trbeyond.items.food.ShunaSoupItem;
import io.github.Talvovo.trbeyond.items.food.SushiPlateFoodItem;
import io.github.Talvovo.trbeyond.items.food.TamahoyakiFoodItem;
import io.github.Talvovo.trbeyond.items.food.TeaFoodItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@GenerateItemModels
public class BeyondFoodItems {
    /**
     * Must be called with the mod event bus; without this call none of the RegistryObject fields
     * below is ever filled, even though the fields themselves exist.
     */
    public static void init(IEventBus modEventBus) {
        registry.register(modEventBus);
    }

    /**
     * Shares the trbeyond namespace with the registers in BeyondItems and BeyondToolItems, so a
     * registry name used here must not be reused in either of them.
     */
    private static final DeferredRegister<Item> registry = DeferredRegister.create(ForgeRegistries.ITEMS, "trbeyond");

    public static final RegistryObject<Item> TEA = registry.register("tea", () -> new TeaFoodItem());
    public static final RegistryObject<Item> BULK_MEAT_SKEWER = registry.register("bulk_meat_skewer", () -> new BulkMeatSkewerFoodItem());
    public static final RegistryObject<Item> MEAT = registry.register("meat", () -> new MeatFoodItem());
    public static final RegistryObject<Item> MEGALODON_SASHIMI = registry.register("megalodon_sashimi", () -> new MegalodonSashimiFoodItem());
    public static final RegistryObject<Item> PORK_RAMEN = registry.register("pork_ramen", () -> new PorkRamenFoodItem());
    public static final RegistryObject<Item> SHUNA_SOUP = registry.register("shuna_soup", () -> new ShunaSoupItem());
    public static final RegistryObject<Item> SUSHI_PLATE = registry.register("sushi_plate", () -> new SushiPlateFoodItem());
    public static final RegistryObject<Item> TAMAHOYAKI = registry.register("tamahoyaki", () -> new TamahoyakiFoodItem());
    public static final RegistryObject<Item> BRANDY_BOTTLE = registry.register("brandy_bottle", () -> new BrandyBottleFoodItem());
    public static final RegistryObject<Item> BRANDY_GLASS = registry.register("brandy_glass", () -> new BrandyGlassFoodItem());
    public static final RegistryObject<Item> HONEY = registry.register("honey", () -> new HoneyFoodItem());
}
