/*
 * Draws a thrown Minos bardiche as its source item, doubled in size and optionally spinning. It
 * always uses light 0xF000F0 instead of the packed light it is given. The item is turned by yaw
 * and pitch, flipped 180 about f_122223_ and shifted down 0.3 before the scale is applied. Unlike
 * the other item renderers here, render never calls super.m_7392_.
 */
package io.github.Talvovo.trbeyond.entity.client.misc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Vector3f;

import io.github.Talvovo.trbeyond.entity.projectile.ThrownMinosBardicheProjectile;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.InventoryMenu;

public class ThrownMinosBardicheProjectileRenderer extends EntityRenderer<ThrownMinosBardicheProjectile>
{
	private final ItemRenderer itemRenderer;

	public ThrownMinosBardicheProjectileRenderer(EntityRendererProvider.Context renderManager)
	{
		super(renderManager);
		this.itemRenderer = renderManager.m_174025_();
	}

	@Override
	public ResourceLocation m_5478_(ThrownMinosBardicheProjectile instance)
	{
		// Returns InventoryMenu.f_39692_, and the item draw below does not read it.
		return InventoryMenu.f_39692_;
	}

	@Override
	public void m_7392_(ThrownMinosBardicheProjectile entity, float yaw, float partialTicks, PoseStack matrixStack, MultiBufferSource vertexConsumerProvider, int packedLight)
	{
		matrixStack.m_85836_();
		matrixStack.m_85845_(Vector3f.f_122225_.m_122240_(Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_()) - 90.0f));
		// The pitch is offset by -45 here, while ChaosEaterRenderer uses no pitch offset. The yaw
		// offset of -90 is the same as there.
		matrixStack.m_85845_(Vector3f.f_122227_.m_122240_(Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_()) - 45f));
		matrixStack.m_85845_(Vector3f.f_122223_.m_122240_(180f));
		matrixStack.m_85837_(0.0, -0.3, 0.0);
		matrixStack.m_85841_(2.0f, 2.0f, 2.0f);

		if (entity.shouldSpin())
		{
			// The spin angle grows by 30 per tick from f_19797_ plus partialTicks, so tick 12 with
			// partialTicks 0.5 gives 375. It is applied after the scale, about f_122227_, on top
			// of the pitch rotation.
			float tick = (float) entity.f_19797_ + partialTicks;
			matrixStack.m_85845_(Vector3f.f_122227_.m_122240_(tick * 30.0f));
		}

		// entity.m_19879_() is passed as the last argument, so it varies per projectile, unlike
		// the constant 1 in PrimedDungeonChestRenderer.
		this.itemRenderer.m_174269_(entity.getSourceItem(), ItemTransforms.TransformType.FIXED, 0xF000F0, OverlayTexture.f_118083_, matrixStack, vertexConsumerProvider, entity.m_19879_());
		matrixStack.m_85849_();
	}
}
