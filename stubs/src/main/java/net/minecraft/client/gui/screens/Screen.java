// Stand-in for Minecraft's Screen: a GUI screen with its size, widgets and input handling; drawing is a no-op.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.gui.components.Widget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public abstract class Screen extends GuiComponent implements Widget, GuiEventListener {
    /** title */
    protected final Component f_96539_;
    /** children: the widgets that receive input */
    private final List<GuiEventListener> f_96540_ = new ArrayList<>();
    /** renderables */
    private final List<Widget> f_169369_ = new ArrayList<>();
    /** minecraft */
    protected Minecraft f_96541_;
    /** itemRenderer */
    protected ItemRenderer f_96542_;
    /** width */
    public int f_96543_;
    /** height */
    public int f_96544_;
    /** font */
    protected Font f_96547_;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** getTitle */
    public Component m_96636_() {
        return f_96539_;
    }

    /** init(minecraft, width, height): sets the fields, clears the widgets and runs init() */
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96542_ = minecraft.m_91291_();
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_169413_();
        m_7856_();
    }

    /** init: adds the widgets */
    protected void m_7856_() {
    }

    /** addRenderableWidget */
    protected <T extends GuiEventListener & Widget> T m_142416_(T widget) {
        f_169369_.add(widget);
        f_96540_.add(widget);
        return widget;
    }

    /** clearWidgets */
    protected void m_169413_() {
        f_169369_.clear();
        f_96540_.clear();
    }

    /** children */
    public List<? extends GuiEventListener> m_6702_() {
        return f_96540_;
    }

    /** render: renders the widgets (which draw nothing here) */
    @Override
    public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTick) {
        for (Widget widget : f_169369_) widget.m_6305_(poseStack, mouseX, mouseY, partialTick);
    }

    /** renderBackground: draws nothing here */
    public void m_7333_(PoseStack poseStack) {
    }

    /** renderTooltip for an item stack: draws nothing here */
    protected void m_6057_(PoseStack poseStack, ItemStack stack, int mouseX, int mouseY) {
    }

    /** renderTooltip for a component: draws nothing here */
    public void m_96602_(PoseStack poseStack, Component text, int mouseX, int mouseY) {
    }

    /** renderTooltip for lines with an optional image: draws nothing here */
    public void m_169388_(PoseStack poseStack, List<Component> lines, Optional<?> image, int mouseX, int mouseY) {
    }

    /** mouseClicked: the first child that takes the click */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : f_96540_) {
            // Unlike the real screen, the child that takes the click is not made focused or
            // dragging.
            if (child.m_6375_(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    /** keyPressed: Escape closes the screen */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && m_6913_()) {
            m_7379_();
            return true;
        }
        // Other keys return false; the real screen moves focus on Tab and passes other keys to the
        // focused child.
        return false;
    }

    /** shouldCloseOnEsc */
    public boolean m_6913_() {
        return true;
    }

    /** onClose */
    public void m_7379_() {
        f_96541_.m_91152_(null);
    }

    /** removed */
    public void m_7861_() {
    }

    /** isPauseScreen */
    public boolean m_7043_() {
        return true;
    }
}
