/*
 * Screen for choosing one of four limitations for the boss whose UUID it is given. Each button
 * sends a RequestLimiterPacket to the server through BeyondNetwork, carrying that UUID and its
 * ILimiter.Limitation, and then calls m_6915_ on the local player. Escape makes the same m_6915_
 * call without sending anything.
 */
package io.github.Talvovo.trbeyond.client.screen;

import com.mojang.blaze3d.vertex.PoseStack;

import io.github.Talvovo.trbeyond.entity.custom.ILimiter;
import io.github.Talvovo.trbeyond.network.BeyondNetwork;
import io.github.Talvovo.trbeyond.network.RequestLimiterPacket;

import java.util.UUID;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import org.lwjgl.glfw.GLFW;

public class BossLimiterScreen extends Screen {
    Button button_one;

    Button button_two;

    Button button_three;

    Button button_four;

    /**
     * These are evaluated during field initialization, after super(TITLE) returns but before the
     * constructor body assigns 176 and 166. They therefore use whatever values the superclass left
     * in f_96543_ and f_96544_.
     */
    int x = (this.f_96543_ / 2);
    int y = (this.f_96544_ / 2);
    private static final Component TITLE = Component.m_237113_("Limiter");


    private static final ResourceLocation texture = new ResourceLocation("textures/screen/test_gui.png");
    private final UUID bossUUID;
    public BossLimiterScreen(UUID bossUUID) {
        super(TITLE);
        this.bossUUID = bossUUID;
        f_96543_ = 176;
        f_96544_ = 166;
    }

    @Override
    public void m_6305_(PoseStack pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        this.m_7333_(pGuiGraphics);
        super.m_6305_(pGuiGraphics, pMouseX, pMouseY, pPartialTick);
    }

    @Override
    public boolean m_7933_(int pKeyCode, int pScanCode, int pModifiers) {
        // Returning true consumes Escape so the superclass does not handle it as well. All other
        // keys fall through to super.
        if (pKeyCode == GLFW.GLFW_KEY_ESCAPE) {
            f_96541_.f_91074_.m_6915_();
            return true;
        }

        return super.m_7933_(pKeyCode, pScanCode, pModifiers);
    }

    @Override
    public void m_7379_() {
        super.m_7379_();
    }

    @Override
    public void m_7856_() {
        f_96541_.f_91068_.m_90926_(true);

        // Buttons are 120 wide and 20 tall. Their left edge sits 50 left of the center, and they
        // are stacked 24 pixels apart at y offsets -46, -22, 2 and 26. With f_96543_ at 176 the
        // center is 88, so x is 38.
        button_one = this.m_142416_(new Button(this.f_96543_ / 2 - 50, this.f_96544_ / 2 - 46, 120, 20, Component.m_237113_("No Passive or Toggles"), (button) -> {
            // The packet is sent before m_6915_ is called, so one click issues exactly one
            // request.
            BeyondNetwork.INSTANCE.sendToServer(new RequestLimiterPacket(bossUUID, ILimiter.Limitation.NO_TOGGLE));
            f_96541_.f_91074_.m_6915_();
        }));

        button_two = this.m_142416_(new Button(this.f_96543_ / 2 - 50, this.f_96544_ / 2 - 22, 120, 20, Component.m_237113_("No Resistances"), (button) -> {
            BeyondNetwork.INSTANCE.sendToServer(new RequestLimiterPacket(bossUUID, ILimiter.Limitation.NO_RESISTANCE));
            f_96541_.f_91074_.m_6915_();
        }));

        button_three = this.m_142416_(new Button(this.f_96543_ / 2 - 50, this.f_96544_ / 2 + 2, 120, 20, Component.m_237113_("No Skills"), (button) -> {
            BeyondNetwork.INSTANCE.sendToServer(new RequestLimiterPacket(bossUUID, ILimiter.Limitation.NO_SKILL));
            f_96541_.f_91074_.m_6915_();
        }));

        button_four = this.m_142416_(new Button(this.f_96543_ / 2 - 50, this.f_96544_ / 2 + 26, 120, 20, Component.m_237113_("Fair Fight"), (button) -> {
            BeyondNetwork.INSTANCE.sendToServer(new RequestLimiterPacket(bossUUID, ILimiter.Limitation.LOWER_SELF));
            f_96541_.f_91074_.m_6915_();
        }));


        // The superclass init runs only after all four buttons have been added.
        super.m_7856_();
    }

    @Override
    public boolean m_7043_() {
        // This screen always returns false here.
        return false;
    }
}
