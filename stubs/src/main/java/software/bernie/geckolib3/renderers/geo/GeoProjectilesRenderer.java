// Stand-in for GeckoLib's GeoProjectilesRenderer: a projectile renderer driven by an animated geo model; rendering runs
// the controllers and draws nothing.
package software.bernie.geckolib3.renderers.geo;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.model.AnimatedGeoModel;

import java.util.List;

public class GeoProjectilesRenderer<T extends Entity & IAnimatable> extends EntityRenderer<T> {
    protected final AnimatedGeoModel<T> modelProvider;

    public GeoProjectilesRenderer(EntityRendererProvider.Context renderManager, AnimatedGeoModel<T> modelProvider) {
        super(renderManager);
        this.modelProvider = modelProvider;
    }

    public ResourceLocation getTextureLocation(T animatable) {
        return modelProvider.getTextureResource(animatable);
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return getTextureLocation(entity);
    }

    public RenderType getRenderType(T animatable, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, VertexConsumer buffer, int packedLight, ResourceLocation texture) {
        return RenderType.m_110458_(texture);
    }

    /** render: runs the model's controllers for this projectile; nothing is drawn */
    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Unlike GeckoLib's renderer, which also draws the projectile's model, this stub only runs
        // the controllers and passes no extra model data.
        modelProvider.setLivingAnimations(entity, entity.m_19879_(), new AnimationEvent<>(entity, 0.0F, 0.0F, partialTick, false, List.of()));
        getRenderType(entity, partialTick, poseStack, bufferSource, null, packedLight, getTextureLocation(entity));
    }
}
