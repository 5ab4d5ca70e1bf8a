/*
 * Draws the subspace pocket menu on the client, choosing one of three background textures and a
 * matching panel size from the container size of 9, 18 or 27. The background covers the whole
 * panel, labels are left blank, and tooltips are drawn after the slots.
 */
package io.github.Talvovo.trbeyond.client.screen;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class SubspaceContainerScreen extends AbstractContainerScreen<SubspaceContainerMenu> {
    private static final ResourceLocation POUCH = new ResourceLocation("trbeyond", "textures/screen/spatial_storage/spatial_pouch.png");
    private static final ResourceLocation BAG = new ResourceLocation("trbeyond", "textures/screen/spatial_storage/spatial_bag.png");
    private static final ResourceLocation BACKPACK = new ResourceLocation("trbeyond", "textures/screen/spatial_storage/spatial_backpack.png");
    private final ResourceLocation BackGround;
    private final Player player;

    public SubspaceContainerScreen(SubspaceContainerMenu pMenu, Inventory pPlayerInventory, Component pTitle) {
        super(pMenu, pPlayerInventory, pTitle);
        this.player = pPlayerInventory.f_35978_;
        // All three sizes are 200 pixels wide; the heights of 241, 249 and 253 grow with the extra
        // rows and fit the menu's slot offsets. Any other size keeps the default panel size and
        // sets no texture.
        switch(pMenu.getContainerSize()) {
            case 9:
                this.f_97726_ = 200;
                this.f_97727_ = 241;
                this.BackGround = POUCH;
                break;
            case 18:
                this.f_97726_ = 200;
                this.f_97727_ = 249;
                this.BackGround = BAG;
                break;
            case 27:
                this.f_97726_ = 200;
                this.f_97727_ = 253;
                this.BackGround = BACKPACK;
                break;
            default:
                this.BackGround = null;
        }
    }

    protected void m_7286_(PoseStack pPoseStack, float pPartialTick, int pMouseX, int pMouseY) {
        RenderSystem.m_157427_(GameRenderer::m_172817_);
        RenderSystem.m_157429_(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.m_157456_(0, BackGround);
        // The texture size is passed equal to the panel size, so the whole image maps onto the
        // panel one to one.
        this.m_93133_(pPoseStack, this.f_97735_, this.f_97736_, 0.0F, 0.0F, this.f_97726_, this.f_97727_, this.f_97726_, this.f_97727_);
    }

    /**
     * Left empty so no title or inventory label is drawn over the background.
     */
    @Override
    protected void m_7027_(PoseStack pPoseStack, int pMouseX, int pMouseY) {}

    @Override
    public void m_6305_(PoseStack pPoseStack, int pMouseX, int pMouseY, float pPartialTick) {
        // Dims the world first, then draws the panel and slots, then the hovered item's tooltip on
        // top.
        super.m_7333_(pPoseStack);
        super.m_6305_(pPoseStack, pMouseX, pMouseY, pPartialTick);
        this.m_7025_(pPoseStack, pMouseX, pMouseY);
    }
}
