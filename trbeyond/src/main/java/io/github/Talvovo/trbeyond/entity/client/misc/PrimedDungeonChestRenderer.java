/*
 * Draws a primed dungeon chest as its source item, raised by 0.5 and scaled 2.25 times, which
 * grows and flashes white as its fuse runs out. render sets up position, fuse scaling and facing
 * on the pose stack, then hands the item and a chosen overlay to renderWhiteSolidBlock. That
 * method is static and takes the ItemRenderer as a parameter. getFuse() and getSpawnDirection()
 * are read on every frame.
 */
package io.github.Talvovo.trbeyond.entity.client.misc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Vector3f;

import io.github.Talvovo.trbeyond.entity.misc.PrimedDungeonChestEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;

public class PrimedDungeonChestRenderer extends EntityRenderer<PrimedDungeonChestEntity> {
    private final ItemRenderer itemRenderer;

    public PrimedDungeonChestRenderer(EntityRendererProvider.Context pContext) {
        super(pContext);
        // f_114477_ is set to 0.5 after super runs, replacing the base value.
        this.f_114477_ = 0.5f;
        this.itemRenderer = pContext.m_174025_();
    }

    @Override
    public void m_7392_(PrimedDungeonChestEntity pEntity, float pEntityYaw, float pPartialTicks, PoseStack pMatrixStack, MultiBufferSource pBuffer, int pPackedLight) {
        pMatrixStack.m_85836_();
        pMatrixStack.m_85837_(0.0, 0.5, 0.0);
        pMatrixStack.m_85841_(2.25f, 2.25f, 2.25f);
        int fuse = pEntity.getFuse();
        // Growth starts once fuse - partialTicks + 1 drops below 10. For fuse 5 and partialTicks 0
        // this gives 6, so squash is 1 - 0.6 = 0.4. The two self-multiplications raise it to the
        // fourth power, 0.0256, so fuseScale is 1.00768. At fuse 0 it becomes 0.9^4 = 0.6561, and
        // fuseScale is about 1.197.
        if (fuse - pPartialTicks + 1.0f < 10.0f) {
            float squash = 1.0f - (fuse - pPartialTicks + 1.0f) / 10.0f;
            // Mth.m_14036_ is called with bounds 0 and 1 before the powers are taken.
            squash = Mth.m_14036_(squash, 0.0f, 1.0f);
            squash *= squash;
            squash *= squash;
            float fuseScale = 1.0f + squash * 0.3f;
            pMatrixStack.m_85841_(fuseScale, fuseScale, fuseScale);
        }

        // SOUTH and EAST turn about Vector3f.f_122224_ by direction.m_122435_(), and every other
        // direction turns about f_122225_. Every direction except WEST then gets a further 180
        // about f_122225_.
        var direction = pEntity.getSpawnDirection();
        if (direction == Direction.SOUTH || direction == Direction.EAST)
            pMatrixStack.m_85845_(Vector3f.f_122224_.m_122240_(direction.m_122435_()));
        else
            pMatrixStack.m_85845_(Vector3f.f_122225_.m_122240_(direction.m_122435_()));
        if (direction != Direction.WEST)
            pMatrixStack.m_85845_(Vector3f.f_122225_.m_122240_(180));
        // fuse / 5 % 2 uses integer division, so the white overlay is on for fuse 0-4, off for 5-9
        // and on again for 10-14. It toggles every 5 ticks.
        renderWhiteSolidBlock(pEntity, itemRenderer, pMatrixStack, pBuffer, pPackedLight, fuse / 5 % 2 == 0);
        pMatrixStack.m_85849_();
        super.m_7392_(pEntity, pEntityYaw, pPartialTicks, pMatrixStack, pBuffer, pPackedLight);
    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(PrimedDungeonChestEntity pEntity) {
        // Returns TextureAtlas.f_118259_ rather than a texture of its own.
        return TextureAtlas.f_118259_;
    }

    /**
     * When pWhiteOverlay is true the overlay is OverlayTexture.m_118088_(1.0F) combined with 10
     * through m_118093_. Otherwise it is f_118083_, the value ChaosEaterRenderer passes for no
     * tint. The item is drawn with the FIXED transform and a constant last argument of 1.
     */
    public static void renderWhiteSolidBlock(PrimedDungeonChestEntity pEntity, ItemRenderer renderer, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight, boolean pWhiteOverlay) {
        int overlay;
        if (pWhiteOverlay) {
            overlay = OverlayTexture.m_118093_(OverlayTexture.m_118088_(1.0F), 10);
        } else {
            overlay = OverlayTexture.f_118083_;
        }
        renderer.m_174269_(pEntity.getSourceItem(), ItemTransforms.TransformType.FIXED, pPackedLight, overlay, pPoseStack, pBuffer, 1);
    }
}
