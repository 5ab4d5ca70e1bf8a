// Stand-in for Forge's VanillaGuiOverlay: the vanilla HUD layers (only those this project names); the
// stand-in client draws nothing for them.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    HOTBAR("hotbar");

    private final NamedGuiOverlay type;

    VanillaGuiOverlay(String id) {
        this.type = new NamedGuiOverlay(new ResourceLocation("minecraft", id), (gui, poseStack, partialTick, width, height) -> {
        });
    }

    public NamedGuiOverlay type() {
        return type;
    }
}
