/*
 * Registers two menu types under the trbeyond namespace through a Forge deferred register.
 * register must attach it to the mod event bus before the RegistryObject fields can be resolved.
 */
package io.github.Talvovo.trbeyond.registry.menu;

import io.github.Talvovo.trbeyond.client.screen.KurobeShopMenu;
import io.github.Talvovo.trbeyond.client.screen.MjollmileMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BeyondMenus {
    public static final DeferredRegister<MenuType<?>> MENU_REGISTRY = DeferredRegister.create(ForgeRegistries.MENU_TYPES,
            "trbeyond");

    /**
     * IForgeMenuType.create builds the type from a constructor taking a window id, the player
     * inventory and a data buffer, so the menu can be opened with extra data sent from the server;
     * the id here becomes trbeyond:kurobe.
     */
    public static final RegistryObject<MenuType<KurobeShopMenu>> KUROBE_MENU = MENU_REGISTRY.register("kurobe",
            () -> IForgeMenuType.create(KurobeShopMenu::new));

    public static final RegistryObject<MenuType<MjollmileMenu>> MJOLLMILE_MENU = MENU_REGISTRY.register("mjollmile",
            () -> IForgeMenuType.create(MjollmileMenu::new));

    public static void register(IEventBus bus) {
        MENU_REGISTRY.register(bus);
    }
}
