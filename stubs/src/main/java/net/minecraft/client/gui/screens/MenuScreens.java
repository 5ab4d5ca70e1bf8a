// Stand-in for Minecraft's MenuScreens: the screen constructor registered per menu type, used to open menu screens.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

import java.util.HashMap;
import java.util.Map;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    /** register */
    public static <M extends AbstractContainerMenu, U extends Screen & MenuAccess<M>> void m_96206_(MenuType<? extends M> type, ScreenConstructor<M, U> constructor) {
        if (SCREENS.put(type, constructor) != null) throw new IllegalStateException("Duplicate registration for " + type);
    }

    /** The number of menu types with a registered screen (stand-in accessor). */
    public static int count() {
        return SCREENS.size();
    }

    /** create: opens the registered screen for a menu the server opened */
    @SuppressWarnings("unchecked")
    public static <T extends AbstractContainerMenu> void m_96201_(MenuType<T> type, Minecraft minecraft, int containerId, Component title) {
        ScreenConstructor<T, ?> constructor = (ScreenConstructor<T, ?>) SCREENS.get(type);
        // An unregistered type does nothing here; the real class logs a warning.
        if (constructor != null) constructor.m_96209_(title, type, minecraft, containerId);
    }

    /** Builds a menu screen. */
    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen & MenuAccess<T>> {
        /** create */
        U m_96214_(T menu, Inventory inventory, Component title);

        /** fromPacket: builds the menu and its screen and shows it */
        default void m_96209_(Component title, MenuType<T> type, Minecraft minecraft, int containerId) {
            Inventory inventory = minecraft.f_91074_.m_150109_();
            U screen = m_96214_(type.m_39985_(containerId, inventory), inventory, title);
            minecraft.f_91074_.f_36096_ = screen.m_6262_();
            minecraft.m_91152_(screen);
        }
    }
}
