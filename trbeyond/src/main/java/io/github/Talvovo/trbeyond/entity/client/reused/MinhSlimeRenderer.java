/*
 * Reuses tensura's SlimeRenderer as it is except for the texture, so every slime it draws uses the
 * golden metal slime texture whatever its own state.
 */
package io.github.Talvovo.trbeyond.entity.client.reused;

import com.github.manasmods.tensura.entity.SlimeEntity;
import com.github.manasmods.tensura.entity.client.SlimeRenderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class MinhSlimeRenderer extends SlimeRenderer {
    public MinhSlimeRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager);
    }

    @Override
    public ResourceLocation getTextureLocation(SlimeEntity slime) {
        return new ResourceLocation("tensura", "textures/entity/slime/slime_metal_golden.png");
    }
}
