// Stand-in for Forge's ForgeGui: the HUD that overlays draw with.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;

public class ForgeGui {
    private final Minecraft minecraft;

    public ForgeGui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Minecraft getMinecraft() {
        return minecraft;
    }

    public Font getFont() {
        return minecraft.f_91062_;
    }

    /** render: draws each HUD overlay in order at the GUI-scaled window size, firing the post event after each. */
    public void render(com.mojang.blaze3d.vertex.PoseStack poseStack, float partialTick) {
        int width = minecraft.getWindow().getGuiScaledWidth(), height = minecraft.getWindow().getGuiScaledHeight();
        for (NamedGuiOverlay overlay : GuiOverlayManager.getOverlays()) {
            // Unlike Forge, no cancelable Pre event is fired before each overlay.
            overlay.overlay().render(this, poseStack, partialTick, width, height);
            net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.RenderGuiOverlayEvent.Post(poseStack, partialTick, overlay));
        }
    }
}
