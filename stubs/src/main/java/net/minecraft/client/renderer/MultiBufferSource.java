// Stand-in for Minecraft's MultiBufferSource: hands out a vertex sink per render type (nothing is rendered).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    /** getBuffer */
    VertexConsumer m_6299_(RenderType type);
}
