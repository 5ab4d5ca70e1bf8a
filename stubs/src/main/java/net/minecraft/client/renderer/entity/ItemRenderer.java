// Stand-in for Minecraft's ItemRenderer: item drawing calls are no-ops.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.world.item.ItemStack;

public class ItemRenderer {
    /** renderStatic */
    public void m_174269_(ItemStack stack, ItemTransforms.TransformType transform, int light, int overlay, PoseStack poseStack, MultiBufferSource buffer, int seed) {
    }

    /** renderAndDecorateItem (GUI) */
    public void m_115203_(ItemStack stack, int x, int y) {
    }

    /** renderGuiItemDecorations with a count text */
    public void m_115174_(Font font, ItemStack stack, int x, int y, String text) {
    }
}
