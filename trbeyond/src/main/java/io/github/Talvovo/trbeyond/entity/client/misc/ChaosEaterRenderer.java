/*
 * Draws the chaos eater projectile as an item rather than a model: one shared ItemStack built from
 * BeyondAnimatedEffects.CHAOS_EATER is rendered with the GROUND transform after being turned to
 * follow the projectile. Yaw comes from f_19859_ and m_146908_(), and pitch from f_19860_ and
 * m_146909_(), each passed through Mth.m_14179_ with partialTicks. The base renderer then runs
 * once m_85849_ has undone these transforms.
 */
package io.github.Talvovo.trbeyond.entity.client.misc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Vector3f;

import io.github.Talvovo.trbeyond.entity.projectile.ChaosEaterProjectile;
import io.github.Talvovo.trbeyond.registry.effects.BeyondAnimatedEffects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class ChaosEaterRenderer extends EntityRenderer<ChaosEaterProjectile> {
	/**
	 * Both static fields are created once, when this class is first initialized, so the Minecraft
	 * instance and the CHAOS_EATER entry must be available by then. Every renderer instance shares
	 * them afterwards.
	 */
	private static final ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();
	private static final ItemStack chaos_eater = new ItemStack((ItemLike) BeyondAnimatedEffects.CHAOS_EATER.get());

	public ChaosEaterRenderer(EntityRendererProvider.Context pContext) {
		super(pContext);
	}

	@Override
	public void m_7392_(ChaosEaterProjectile pEntity, float pEntityYaw, float pPartialTicks, PoseStack pMatrixStack, MultiBufferSource pBuffer, int pPackedLight) {
		pMatrixStack.m_85836_();
		// The yaw is offset by -90 before it is applied, while the pitch on the next line has no
		// offset.
		pMatrixStack.m_85845_(Vector3f.f_122225_.m_122240_(Mth.m_14179_(pPartialTicks, pEntity.f_19859_, pEntity.m_146908_()) - 90.0F));
		pMatrixStack.m_85845_(Vector3f.f_122227_.m_122240_(Mth.m_14179_(pPartialTicks, pEntity.f_19860_, pEntity.m_146909_())));
		// No overlay tint is applied; the packed light value is also passed as the seed argument.
		itemRenderer.m_174269_(chaos_eater, ItemTransforms.TransformType.GROUND, pPackedLight, OverlayTexture.f_118083_, pMatrixStack, pBuffer, pPackedLight);
		// Calling m_85849_ before super.m_7392_ keeps these rotations from reaching whatever the
		// base renderer draws.
		pMatrixStack.m_85849_();
		super.m_7392_(pEntity, pEntityYaw, pPartialTicks, pMatrixStack, pBuffer, pPackedLight);
	}

	/**
	 * Returns null, and the item draw above takes no texture from this method.
	 */
	@Override
	public ResourceLocation m_5478_(ChaosEaterProjectile pEntity) {
		return null;
	}
}
