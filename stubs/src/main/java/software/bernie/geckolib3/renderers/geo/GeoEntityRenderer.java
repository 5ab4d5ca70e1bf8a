// Stand-in for GeckoLib's GeoEntityRenderer: an entity renderer driven by an animated geo model; rendering runs the
// controllers and draws nothing. It extends the raw EntityRenderer, so subclasses may declare m_5478_(Entity) next to
// getTextureLocation(T).
package software.bernie.geckolib3.renderers.geo;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.model.provider.data.EntityModelData;

import java.util.List;

@SuppressWarnings("rawtypes")
public abstract class GeoEntityRenderer<T extends LivingEntity & IAnimatable> extends EntityRenderer {
    protected final AnimatedGeoModel<T> modelProvider;

    protected GeoEntityRenderer(EntityRendererProvider.Context renderManager, AnimatedGeoModel<T> modelProvider) {
        super(renderManager);
        this.modelProvider = modelProvider;
    }

    public AnimatedGeoModel<T> getGeoModelProvider() {
        return modelProvider;
    }

    public ResourceLocation getTextureLocation(T animatable) {
        return modelProvider.getTextureResource(animatable);
    }

    /** getTextureLocation (vanilla), routed to the typed one */
    @Override
    @SuppressWarnings("unchecked")
    public ResourceLocation m_5478_(Entity entity) {
        return getTextureLocation((T) entity);
    }

    public RenderType getRenderType(T animatable, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, VertexConsumer buffer, int packedLight, ResourceLocation texture) {
        return RenderType.m_110458_(texture);
    }

    /** How far the entity tips over when it dies. */
    protected float getDeathMaxRotation(T animatable) {
        return 90.0F;
    }

    /** render: runs the model's controllers for this entity; nothing is drawn */
    @Override
    @SuppressWarnings("unchecked")
    public void m_7392_(Entity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        T animatable = (T) entity;
        EntityModelData data = new EntityModelData();
        data.headPitch = animatable.m_146909_();
        // Always 0 here, and isSitting and isChild stay false; GeckoLib sets the yaw from head
        // minus body rotation and fills both flags.
        data.netHeadYaw = 0.0F;
        AnimationEvent<T> event = new AnimationEvent<>(animatable, 0.0F, 0.0F, partialTick, false, List.of(data));
        modelProvider.setLivingAnimations(animatable, animatable.m_19879_(), event);
        getRenderType(animatable, partialTick, poseStack, bufferSource, null, packedLight, getTextureLocation(animatable));
    }
}
