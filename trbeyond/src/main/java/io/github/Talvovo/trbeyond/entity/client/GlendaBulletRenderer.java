/*
 * Draws the Glenda bullet with a GlendaBulletModel that is turned to match the three components
 * read from the entity's m_20184_() result. The constructor bakes the model from the context using
 * GlendaBulletModel.LAYER_LOCATION. m_5478_ supplies the single shared texture. m_7392_ passes
 * that texture through model.m_103119_ to get a buffer, draws the model, and then calls the
 * superclass with the same arguments.
 */
package io.github.Talvovo.trbeyond.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Vector3f;

import io.github.Talvovo.trbeyond.entity.projectile.GlendaBulletProjectile;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class GlendaBulletRenderer extends EntityRenderer<GlendaBulletProjectile> {

    /**
     * m_5478_ returns this for every bullet. It is not final, so reassigning it changes the
     * texture of every bullet this renderer draws.
     */
    private ResourceLocation Texture = new ResourceLocation("trbeyond", "textures/entity/bullet.png");

    private final GlendaBulletModel model;

    public GlendaBulletRenderer(EntityRendererProvider.Context pContext){
        super(pContext);
        this.model = new GlendaBulletModel(pContext.m_174023_(GlendaBulletModel.LAYER_LOCATION));
    }


    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull GlendaBulletProjectile pEntity) {
        return Texture;
    }

    @Override
    public void m_7392_(GlendaBulletProjectile entity, float pEntityYaw, float pPartialTicks, PoseStack poseStack, @NotNull MultiBufferSource buffer, int pPackedLight) {
        poseStack.m_85836_();

        // Calculate the yaw and pitch based on entity's movement direction
        double dx = entity.m_20184_().m_7096_();
        double dy = entity.m_20184_().m_7098_();
        double dz = entity.m_20184_().m_7094_();

        // A zero vector is nudged so both angles come out as 0: yaw is atan2(0, 0.0001) = 0 and
        // pitch is atan2(0, 0.0001) = 0.
        if (dx == 0 && dy == 0 && dz == 0) {
            dx = 0.0001;
        }

        // Example: components (1, 1, 0) give yaw atan2(0, 1) = 0 degrees and pitch atan2(1,
        // sqrt(1)) = 45 degrees, while components (0, 0, 1) give yaw 90 degrees.
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx));
        float pitch = (float) Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));

        // Apply rotation to the pose matrix
        poseStack.m_85845_(Vector3f.f_122225_.m_122240_(-yaw - 90));
        // The first rotation used -yaw - 90, so yaw 0 becomes -90 and yaw 90 becomes -180. The
        // pitch turn is applied after it.
        poseStack.m_85845_(Vector3f.f_122223_.m_122240_(pitch));

        // Comes after both rotations, so moving it before them changes where the -1.25 offset
        // lands relative to the turned model.
        poseStack.m_85837_(0.0, -1.25, 0.0);

        VertexConsumer vertexConsumer = buffer.m_6299_(model.m_103119_(m_5478_(entity)));

        model.m_7695_(poseStack, vertexConsumer, pPackedLight, OverlayTexture.f_118083_, 1, 1, 1, 1);

        poseStack.m_85849_();

        super.m_7392_(entity, pEntityYaw, pPartialTicks, poseStack, buffer, pPackedLight);
    }

    /**
     * Packs an overlay value from pU and a false flag. The projectile argument is not read, so the
     * result depends only on pU.
     */
    public static int getOverlayCoords(GlendaBulletProjectile pLivingEntity, float pU) {
        return OverlayTexture.m_118093_(OverlayTexture.m_118088_(pU), OverlayTexture.m_118096_(false));
    }
}
