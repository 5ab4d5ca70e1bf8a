// Stand-in for Forge's RegisterGuiOverlaysEvent: fired once on the client so mods add HUD overlays.
package net.minecraftforge.client.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterGuiOverlaysEvent extends Event implements IModBusEvent {
    /** Adds the overlay, id in the registering mod's namespace, above every other overlay. */
    public void registerAboveAll(String id, IGuiOverlay overlay) {
        GuiOverlayManager.addAboveAll(new NamedGuiOverlay(new ResourceLocation(ModLoadingContext.get().getActiveNamespace(), id), overlay));
    }
}
