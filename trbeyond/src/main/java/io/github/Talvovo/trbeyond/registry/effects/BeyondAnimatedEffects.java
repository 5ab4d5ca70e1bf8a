/*
 * Declares item entries under the "trbeyond" namespace in a Forge deferred item register and
 * attaches that register to the mod event bus. Each field holds a supplier, not an item: Forge
 * runs it when the item registry event fires, and that only happens after register has attached
 * the register to the bus.
 */
package io.github.Talvovo.trbeyond.registry.effects;

import io.github.Talvovo.trbeyond.items.effects.EffectItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BeyondAnimatedEffects {
    /**
     * This must stay above the entry fields, because static fields initialise in textual order and
     * each entry calls register on this object.
     */
    public static final DeferredRegister<Item> registry = DeferredRegister.create(ForgeRegistries.ITEMS, "trbeyond");

    public static final RegistryObject<Item> MINOS_TRIDENT_EFFECT = registry.register("minos_trident_effect", EffectItem.MinosTrident::new);
    public static final RegistryObject<Item> GUREN_EFFECT = registry.register("guren_effect", EffectItem.Guren::new);
    public static final RegistryObject<Item> GORIKIMARU_EFFECT = registry.register("gorikimaru_effect", EffectItem.Gorikimaru::new);
    public static final RegistryObject<Item> GABIRU_EFFECT = registry.register("gabiru_effect", EffectItem.Gabiru::new);
    public static final RegistryObject<Item> HARUKO_SWORD_EFFECT = registry.register("haruko_sword_effect", EffectItem.Haruko::new);
    public static final RegistryObject<Item> GELDS_EFFECT = registry.register("gelds_effect", EffectItem.Gelds::new);
    /**
     * Unlike the entries above, this builds a plain Item with default properties rather than an
     * EffectItem subclass.
     */
    public static final RegistryObject<Item> CHAOS_EATER = registry.register("chaos_eater", () -> new Item(new Item.Properties()));

    public static void register(IEventBus eventBus) {
        registry.register(eventBus);
    }
}
