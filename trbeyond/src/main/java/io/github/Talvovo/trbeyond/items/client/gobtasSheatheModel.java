/*
 * Defines a client model with a single part, "group", that createBodyLayer builds from three boxes
 * and m_7695_ draws as one unit. The constructor must get a root built from that same layer,
 * because it picks the part out by the name "group".
 */
package io.github.Talvovo.trbeyond.items.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.Entity;

public class gobtasSheatheModel<T extends Entity> extends EntityModel<T> {
	private final ModelPart group;
	public gobtasSheatheModel(ModelPart root) {
		this.group = root.m_171324_("group");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// The first two boxes share the same corner and size and differ only in texture offset and
		// CubeDeformation (0 versus 0.15), so the second forms a slightly inflated shell around
		// the first. The third box is a separate 5 by 5 by 5 block.
		partdefinition.m_171599_("group", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4.5F, -21.0F, -0.25F, 4.0F, 20.0F, 4.0F, new CubeDeformation(0.0F))
				.m_171514_(25, 0).m_171488_(-4.5F, -21.0F, -0.25F, 4.0F, 20.0F, 4.0F, new CubeDeformation(0.15F))
				.m_171514_(44, 22).m_171488_(-5.0F, -1.0F, -0.75F, 5.0F, 5.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.0F, 21.0F, -2.0F, -2.8362F, 0.0F, 0.0F));
		return LayerDefinition.m_171565_(meshdefinition, 64, 32);
	}

	/**
	 * Left empty, so none of the movement or head values change the part, and it keeps the pose
	 * given in createBodyLayer.
	 */
	@Override
	public void m_6973_(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {

	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Draws only the group part, passing the pose stack, light, overlay and colour values
		// through unchanged.
		group.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
