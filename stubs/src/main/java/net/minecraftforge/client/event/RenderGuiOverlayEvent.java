// Stand-in for Forge's RenderGuiOverlayEvent: fired around the drawing of each HUD overlay.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public abstract class RenderGuiOverlayEvent extends Event {
    private final PoseStack poseStack;
    private final NamedGuiOverlay overlay;

    /**
     * The partial tick is dropped and no window is taken here, so unlike Forge's event there is no
     * getter for either.
     */
    protected RenderGuiOverlayEvent(PoseStack poseStack, float partialTick, NamedGuiOverlay overlay) {
        this.poseStack = poseStack;
        this.overlay = overlay;
    }

    public PoseStack getPoseStack() {
        return poseStack;
    }

    public NamedGuiOverlay getOverlay() {
        return overlay;
    }

    /** Fired after an overlay was drawn. */
    public static class Post extends RenderGuiOverlayEvent {
        public Post(PoseStack poseStack, float partialTick, NamedGuiOverlay overlay) {
            super(poseStack, partialTick, overlay);
        }
    }
}
