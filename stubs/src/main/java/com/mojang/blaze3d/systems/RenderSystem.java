// Stand-in for Minecraft's RenderSystem: render state calls are no-ops (nothing is rendered).
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

import java.util.function.Supplier;

public class RenderSystem {
    private static final PoseStack MODEL_VIEW_STACK = new PoseStack();

    /** getModelViewStack */
    public static PoseStack m_157191_() {
        return MODEL_VIEW_STACK;
    }

    /** applyModelViewMatrix */
    public static void m_157182_() {
    }

    /** setShader */
    public static void m_157427_(Supplier<ShaderInstance> shader) {
    }

    /** setShaderColor */
    public static void m_157429_(float r, float g, float b, float a) {
    }

    /** setShaderTexture */
    public static void m_157456_(int unit, ResourceLocation texture) {
    }
}
