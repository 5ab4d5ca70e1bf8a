// Stand-in for Minecraft's HumanoidModel: the head, body, arm and leg parts of a humanoid; drawing is a no-op.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    /** head */
    public final ModelPart f_102808_;
    /** hat */
    public final ModelPart f_102809_;
    /** body */
    public final ModelPart f_102810_;
    /** rightArm */
    public final ModelPart f_102811_;
    /** leftArm */
    public final ModelPart f_102812_;
    /** rightLeg */
    public final ModelPart f_102813_;
    /** leftLeg */
    public final ModelPart f_102814_;

    public HumanoidModel(ModelPart root) {
        this(root, RenderType::m_110458_);
    }

    public HumanoidModel(ModelPart root, Function<ResourceLocation, RenderType> renderType) {
        super(renderType);
        f_102808_ = part(root, "head");
        f_102809_ = part(root, "hat");
        f_102810_ = part(root, "body");
        f_102811_ = part(root, "right_arm");
        f_102812_ = part(root, "left_arm");
        f_102813_ = part(root, "right_leg");
        f_102814_ = part(root, "left_leg");
    }

    /** The named child, or an empty part when the layer was not registered (vanilla layers are not loaded here). */
    private static ModelPart part(ModelPart root, String name) {
        try {
            return root.m_171324_(name);
        } catch (RuntimeException missing) {
            return new ModelPart(List.of(), Map.of());
        }
    }

    /**
     * Poses nothing here, unlike the real model, which sets head and limb rotations.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {
    }

    /** translateToHand */
    public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
    }
}
