/*
 * Shows four coin icons in a row, bronze, silver, gold and stellar gold from the tensura
 * namespace, with six arrow buttons between them that each send a numbered MjollmileCoinPacket to
 * the server. The only data the screen sends is that number, 1 to 6. renderCoins and the tooltip
 * pass use the same coin lookup and the same x = 14 + 44*i layout, so they must be changed
 * together.
 */
package io.github.Talvovo.trbeyond.client.screen;

import com.github.manasmods.manascore.api.client.gui.widget.ImagePredicateButton;
import com.github.manasmods.tensura.client.TensuraGUIHelper;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import io.github.Talvovo.trbeyond.network.BeyondNetwork;
import io.github.Talvovo.trbeyond.network.MjollmileCoinPacket;

import java.util.HashMap;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class MjollmileScreen extends AbstractContainerScreen<MjollmileMenu> {

    private final static HashMap<String, Object> guistate = MjollmileMenu.guistate;
    private final static ResourceLocation TEXTURE = new ResourceLocation("trbeyond:textures/screen/mjollmile_screen.png");

    private final Level world;
    private final int x,y,z;
    private final Player entity;
    private final MjollmileMenu menu;

    /**
     * Copies world, coordinates and player from the menu and sets the 176 by 223 panel size that
     * the background centring uses.
     */
    public MjollmileScreen(MjollmileMenu container, Inventory inventory, Component text) {
        super(container, inventory, text);
        this.world = container.world;
        this.menu = container;
        this.x = container.x;
        this.y = container.y;
        this.z = container.z;
        this.entity = container.entity;
        this.f_97726_ = 176;
        this.f_97727_ = 223;
    }

    /**
     * Escape is key code 256 in GLFW; the screen handles it by calling m_6915_ on the client
     * player and returns true, so the superclass never sees it.
     */
    @Override
    public boolean m_7933_(int key, int b, int c) {
        if (key == 256) {
            this.f_96541_.f_91074_.m_6915_();
            return true;
        }
        return super.m_7933_(key, b, c);
    }

    /**
     * Background first, then the superclass pass, then the coins, and tooltips last so they draw
     * over the icons.
     */
    @Override
    public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTicks) {
        this.m_7333_(poseStack);
        super.m_6305_(poseStack, mouseX, mouseY, partialTicks);
        renderCoins(poseStack);
        
        
        this.m_7025_(poseStack, mouseX, mouseY);
    }

    @Override
    public void m_7025_(PoseStack pPoseStack, int mouseX, int mouseY) {
        super.m_7025_(pPoseStack, mouseX, mouseY);
        // Walks the same four coins as renderCoins, in the same order; a coin whose lookup gives
        // null is skipped.
        for(int i = 0; i<4;i++) {
            Item CoinType = (i == 0 ? ForgeRegistries.ITEMS.getValue(new ResourceLocation("tensura","bronze_coin"))
                    : i == 1 ? ForgeRegistries.ITEMS.getValue(new ResourceLocation("tensura","silver_coin"))
                    : i == 2 ? ForgeRegistries.ITEMS.getValue(new ResourceLocation("tensura","gold_coin"))
                    : i == 3 ? ForgeRegistries.ITEMS.getValue(new ResourceLocation("tensura","stellar_gold_coin")) : null);
            if(CoinType == null) continue;
            ItemStack coinStack = new ItemStack(CoinType);
            // Example: i = 2 gives pX = f_97735_ + 102, and because the bounds are inclusive the
            // hover box covers pX to pX + 16 across and 33 to 49 below the panel top.
            int pX = this.f_97735_ + 44*i+14;
            int pY = this.f_97736_ + 33;
            if (mouseX >= pX && mouseX <= pX + 16 && mouseY >= pY && mouseY <= pY + 16) {
                m_6057_(pPoseStack,coinStack,mouseX,mouseY);
            }
        }

    }

    /**
     * Draws each coin at 14 + 44*i across and 33 down from the panel corner; the count overlay
     * gets an empty string and moves up 8 pixels whenever menu.m_142621_() is not m_41619_.
     */
    private void renderCoins(PoseStack poseStack) {
        PoseStack posestack = RenderSystem.m_157191_();
        RenderSystem.m_157182_();
        for(int i = 0; i<4;i++)
        {
            int pX = this.f_97735_ + 44*i+14;
            int pY = this.f_97736_ + 33;
            Item CoinType = (i == 0 ? ForgeRegistries.ITEMS.getValue(new ResourceLocation("tensura","bronze_coin"))
                    : i == 1 ? ForgeRegistries.ITEMS.getValue(new ResourceLocation("tensura","silver_coin"))
                    : i == 2 ? ForgeRegistries.ITEMS.getValue(new ResourceLocation("tensura","gold_coin"))
                    : i == 3 ? ForgeRegistries.ITEMS.getValue(new ResourceLocation("tensura","stellar_gold_coin")) : null);
            if(CoinType == null) continue;
            ItemStack coinStack = new ItemStack(CoinType);
            this.f_96542_.m_115203_(coinStack, pX, pY);
            this.f_96542_.m_115174_(f_96547_, coinStack, pX, pY - (menu.m_142621_().m_41619_() ? 0 : 8), "");
        }

    }

    /**
     * Draws the background with colour 1,1,1,1 so it is untinted, using TEXTURE bound to slot 0,
     * over the centred 176 by 223 region.
     */
    @Override
    protected void m_7286_(PoseStack poseStack, float partialTicks, int gx, int gy) {
            RenderSystem.m_157427_(GameRenderer::m_172817_);
            RenderSystem.m_157429_(1, 1, 1, 1);
            RenderSystem.m_157456_(0, TEXTURE);
            this.m_93228_(poseStack, (this.f_96543_ - this.f_97726_) / 2,(this.f_96544_ - this.f_97727_) / 2,  0, 0, this.f_97726_, this.f_97727_);
    }

    /**
     * Nothing is drawn in this step; the panel has no text.
     */
    @Override
    protected void m_7027_(PoseStack poseStack, int mouseX, int mouseY) {

    }

    /**
     * Left arrows at x 33, 77 and 121 send 1, 2 and 3, and right arrows at x 45, 89 and 133 send
     * 4, 5 and 6. Each left/right pair sits in the 28-pixel gap between two neighbouring coins;
     * for example 33 and 45 fall between the coins at 14 and 58. All six share the empty tooltip
     * and checkMenu::check as their predicate.
     */
    @Override
    public void m_7856_() {
        super.m_7856_();
        ResourceLocation ButtonImage = new ResourceLocation("tensura", "textures/blank_texture.png");
        Button.OnPress onPress = (button) -> {};
        Button.OnTooltip onTooltip = (button, poseStack, mouseX, mouseY) -> { };
        MjollmileMenu checkMenu = menu;

        ///////////////////////////////////////////////////////////////////
        /////////////Left Arrows Button////////////////////////////////////
        ButtonImage = new ResourceLocation("trbeyond", "textures/screen/left_arrow.png");
            onPress = (button) -> { SendCoinPacket(1); };
            ImagePredicateButton silverToBronze = new ImagePredicateButton(this.f_97735_ + 33, this.f_97736_ + 35, 10, 13, ButtonImage, onPress, onTooltip, checkMenu::check);
            this.m_142416_(silverToBronze);
            onPress = (button) -> { SendCoinPacket(2); };
            ImagePredicateButton goldToSilver = new ImagePredicateButton(this.f_97735_ + 77, this.f_97736_ + 35, 10, 13, ButtonImage, onPress, onTooltip, checkMenu::check);
            this.m_142416_(goldToSilver);
            onPress = (button) -> { SendCoinPacket(3); };
            ImagePredicateButton stellarToGold = new ImagePredicateButton(this.f_97735_ + 121, this.f_97736_ + 35, 10, 13, ButtonImage, onPress, onTooltip, checkMenu::check);
            this.m_142416_(stellarToGold);

        ///////////////////////////////////////////////////////////////////
        /////////////Right Arrows Button/////////////////////////////////
        ButtonImage = new ResourceLocation("trbeyond", "textures/screen/right_arrow.png");
            onPress = (button) -> { SendCoinPacket(4); };
            ImagePredicateButton bronzeToSilver = new ImagePredicateButton(this.f_97735_ + 45, this.f_97736_ + 35, 10, 13, ButtonImage, onPress, onTooltip, checkMenu::check);
            this.m_142416_(bronzeToSilver);
            onPress = (button) -> { SendCoinPacket(5); };
            ImagePredicateButton silverToGold = new ImagePredicateButton(this.f_97735_ + 89, this.f_97736_ + 35, 10, 13, ButtonImage, onPress, onTooltip, checkMenu::check);
            this.m_142416_(silverToGold);
            onPress = (button) -> { SendCoinPacket(6); };
            ImagePredicateButton goldToStellar = new ImagePredicateButton(this.f_97735_ + 133, this.f_97736_ + 35, 10, 13, ButtonImage, onPress, onTooltip, checkMenu::check);
            this.m_142416_(goldToStellar);
    }

    /**
     * Sends only the number and plays the click sound; the client makes no check before sending.
     */
    private void SendCoinPacket(int i) {
        BeyondNetwork.toServer(new MjollmileCoinPacket(i));
        TensuraGUIHelper.playSound(SoundEvents.f_12490_, 1.0F);
    }

}
