// Stand-in for Minecraft's Button: a button that runs its press action (m_5691_) and shows a tooltip.
package net.minecraft.client.gui.components;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.network.chat.Component;

public class Button extends AbstractButton {
    /** NO_TOOLTIP */
    public static final OnTooltip f_93716_ = (button, poseStack, mouseX, mouseY) -> { };
    /** onPress */
    protected final OnPress f_93717_;
    /** onTooltip */
    protected final OnTooltip f_93718_;

    public Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        this(x, y, width, height, message, onPress, f_93716_);
    }

    public Button(int x, int y, int width, int height, Component message, OnPress onPress, OnTooltip onTooltip) {
        super(x, y, width, height, message);
        this.f_93717_ = onPress;
        this.f_93718_ = onTooltip;
    }

    @Override
    public void m_5691_() {
        f_93717_.m_93750_(this);
    }

    /** What a button does when pressed. */
    @FunctionalInterface
    public interface OnPress {
        /** onPress */
        void m_93750_(Button button);
    }

    /** What a button shows when hovered. */
    @FunctionalInterface
    public interface OnTooltip {
        /** onTooltip */
        void m_93752_(Button button, PoseStack poseStack, int mouseX, int mouseY);
    }
}
