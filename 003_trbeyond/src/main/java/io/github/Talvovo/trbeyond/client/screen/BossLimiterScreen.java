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

/**
 * Offers four limitations for the boss identified by bossUUID. Each choice is sent to the server
 * and then closes the screen.
 */
public class BossLimiterScreen extends Screen {
    Button button_one;

    Button button_two;

    Button button_three;

    Button button_four;

    int x = (this.width / 2);
    int y = (this.height / 2);
    private static final Component TITLE = Component.literal("Limiter");


    private static final ResourceLocation texture = new ResourceLocation("textures/screen/test_gui.png");
    private final UUID bossUUID;
    public BossLimiterScreen(UUID bossUUID) {
        super(TITLE);
        this.bossUUID = bossUUID;
        // Screen sets width and height to the scaled window size before init() runs, so these
        // values are replaced when the screen opens.
        width = 176;
        height = 166;
    }

    @Override
    public void render(PoseStack pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        // The background is drawn first so the buttons drawn by super.render appear on top of it.
        this.renderBackground(pGuiGraphics);
        super.render(pGuiGraphics, pMouseX, pMouseY, pPartialTick);
    }

    @Override
    public boolean keyPressed(int pKeyCode, int pScanCode, int pModifiers) {
        // Escape closes through the player as the buttons do. Returning true keeps the key from
        // reaching the default handling.
        if (pKeyCode == GLFW.GLFW_KEY_ESCAPE) {
            minecraft.player.closeContainer();
            return true;
        }

        return super.keyPressed(pKeyCode, pScanCode, pModifiers);
    }

    @Override
    public void onClose() {
        super.onClose();
    }

    @Override
    public void init() {
        // Held keys keep repeating into this screen while it is open.
        minecraft.keyboardHandler.setSendRepeatsToGui(true);

        // Rows step 24 px, a 20 px button plus a 4 px gap. Tops at -46, -22, +2 and +26 stack the
        // buttons from height/2 - 46 to height/2 + 46, centred vertically.
        button_one = this.addRenderableWidget(new Button(this.width / 2 - 50, this.height / 2 - 46, 120, 20, Component.literal("No Passive or Toggles"), (button) -> {
            BeyondNetwork.INSTANCE.sendToServer(new RequestLimiterPacket(bossUUID, ILimiter.Limitation.NO_TOGGLE));
            minecraft.player.closeContainer();
        }));

        button_two = this.addRenderableWidget(new Button(this.width / 2 - 50, this.height / 2 - 22, 120, 20, Component.literal("No Resistances"), (button) -> {
            BeyondNetwork.INSTANCE.sendToServer(new RequestLimiterPacket(bossUUID, ILimiter.Limitation.NO_RESISTANCE));
            minecraft.player.closeContainer();
        }));

        button_three = this.addRenderableWidget(new Button(this.width / 2 - 50, this.height / 2 + 2, 120, 20, Component.literal("No Skills"), (button) -> {
            BeyondNetwork.INSTANCE.sendToServer(new RequestLimiterPacket(bossUUID, ILimiter.Limitation.NO_SKILL));
            minecraft.player.closeContainer();
        }));

        button_four = this.addRenderableWidget(new Button(this.width / 2 - 50, this.height / 2 + 26, 120, 20, Component.literal("Fair Fight"), (button) -> {
            BeyondNetwork.INSTANCE.sendToServer(new RequestLimiterPacket(bossUUID, ILimiter.Limitation.LOWER_SELF));
            minecraft.player.closeContainer();
        }));


        super.init();
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
