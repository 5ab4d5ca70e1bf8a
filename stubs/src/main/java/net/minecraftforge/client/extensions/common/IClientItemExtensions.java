// Stand-in for Forge's IClientItemExtensions: client rendering hooks an item supplies through
// Item.initializeClient.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import java.util.Map;
import java.util.WeakHashMap;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {
    };

    /** The extensions of the stack's item, asked from the item once. */
    static IClientItemExtensions of(ItemStack stack) {
        return of(stack.m_41720_());
    }

    static IClientItemExtensions of(Item item) {
        return ClientItemExtensions.get(item);
    }

    /** The font to draw the stack's text with; null for the default font. */
    default Font getFont(ItemStack stack, FontContext context) {
        return null;
    }

    /** The renderer drawing the item in place of its model; null for the model. */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return null;
    }

    enum FontContext {
        ITEM_COUNT, TOOLTIP
    }
}

/** The extensions each item gave, once asked. */
final class ClientItemExtensions {
    private static final Map<Item, IClientItemExtensions> BY_ITEM = new WeakHashMap<>();

    static synchronized IClientItemExtensions get(Item item) {
        return BY_ITEM.computeIfAbsent(item, i -> {
            IClientItemExtensions[] given = {IClientItemExtensions.DEFAULT};
            i.initializeClient(extensions -> given[0] = extensions);
            return given[0];
        });
    }
}
