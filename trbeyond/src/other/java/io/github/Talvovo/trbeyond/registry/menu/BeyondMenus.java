/*
 * Registers five menu types under the trbeyond namespace through one deferred register. Each entry
 * wraps a menu factory in IForgeMenuType.create, so the client can build the menu from the extra
 * data the server sends when it opens. The subspace container uses a fromNetwork factory instead
 * of a constructor.
 */
package io.github.Talvovo.trbeyond.registry.menu;

import io.github.Talvovo.trbeyond.client.screen.KurobeMainMenu;
import io.github.Talvovo.trbeyond.client.screen.KurobeShopMenu;
import io.github.Talvovo.trbeyond.client.screen.MjollmileMenu;
import io.github.Talvovo.trbeyond.client.screen.ResearcherEnchantmentShopMenu;
import io.github.Talvovo.trbeyond.client.screen.SubspaceContainerMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BeyondMenus {
	/**
	 * Entries are only queued here; they become real MenuTypes when the bus fires registration,
	 * and only then can their RegistryObjects be read.
	 */
	public static final DeferredRegister<MenuType<?>> MENU_REGISTRY = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "trbeyond");

	public static final RegistryObject<MenuType<KurobeShopMenu>> KUROBE_MENU = MENU_REGISTRY.register("kurobe",
			()-> IForgeMenuType.create(KurobeShopMenu::new));
	public static final RegistryObject<MenuType<MjollmileMenu>> MJOLLMILE_MENU = MENU_REGISTRY.register("mjollmile",
			()-> IForgeMenuType.create(MjollmileMenu::new));
	public static final RegistryObject<MenuType<ResearcherEnchantmentShopMenu>> RESEARCHER_SHOP_MENU = MENU_REGISTRY.register("custom_researcher_menu",
			()-> IForgeMenuType.create(ResearcherEnchantmentShopMenu::new));

	public static final RegistryObject<MenuType<KurobeMainMenu>> KUROBE_MAIN_MENU = MENU_REGISTRY.register("kurobe_main_menu",
			()-> IForgeMenuType.create(KurobeMainMenu::new));

	// Subspace container menu
	public static final RegistryObject<MenuType<SubspaceContainerMenu>> SUBSPACE_CONTAINER_MENU = MENU_REGISTRY.register("subspace_container",
			()-> IForgeMenuType.create(SubspaceContainerMenu::fromNetwork));


	/**
	 * Attaches the queued menus to the given bus. Call it once with the mod event bus, or none of
	 * the menu handles above ever resolve.
	 */
	public static void register(IEventBus bus) {
		MENU_REGISTRY.register(bus);

	}
}
