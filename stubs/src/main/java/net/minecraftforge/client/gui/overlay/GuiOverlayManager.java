// Stand-in for Forge's GuiOverlayManager: the HUD layers in drawing order, vanilla's and the mods'.
package net.minecraftforge.client.gui.overlay;

import java.util.ArrayList;
import java.util.List;

public class GuiOverlayManager {
    private static final List<NamedGuiOverlay> OVERLAYS = new ArrayList<>();

    static {
        for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) OVERLAYS.add(overlay.type());
    }

    public static synchronized List<NamedGuiOverlay> getOverlays() {
        return List.copyOf(OVERLAYS);
    }

    /** Adds a mod overlay on top of all others; ids must be unique. */
    public static synchronized void addAboveAll(NamedGuiOverlay overlay) {
        if (OVERLAYS.stream().anyMatch(o -> o.id().equals(overlay.id()))) {
            throw new IllegalStateException("Overlay already registered: " + overlay.id());
        }
        OVERLAYS.add(overlay);
    }
}
