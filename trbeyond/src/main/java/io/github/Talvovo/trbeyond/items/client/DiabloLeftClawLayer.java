/*
 * Draws a textured claw model on a player's arm when either held item is a DiabloClawItem. The
 * render entry point picks the arm from which hand holds the claw and passes it to
 * renderArmWithItem. That method moves the pose stack onto the arm, then rotates, offsets and
 * scales it, and draws the shared model with the claw texture.
 */
package io.github.Talvovo.trbeyond.items.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Vector3f;

import io.github.Talvovo.trbeyond.items.weapons.DiabloClawItem;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;

public class DiabloLeftClawLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    /**
     * Built once per layer from the claw's body layer definition and shared by every render call
     * on this layer.
     */
    DiabloLeftClawModel model = new DiabloLeftClawModel(DiabloLeftClawModel.createBodyLayer().m_171564_());
    public static final float y = 1.379f;
    public static final float x = -1.089f;
    /**
     * Uniform scale applied after positioning, so at 0.58 the model is drawn at a little over half
     * size.
     */
    public static float SCALE = 0.58f;
    public static final ResourceLocation TEXTURE_LOCATION = new ResourceLocation("trbeyond", "textures/item/diablo_claw_left.png");

    public DiabloLeftClawLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> pRenderer) {
        super(pRenderer);
    }

    /**
     * Renders the desired {@code T} type Entity.
     */
    public void m_6494_(PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight, AbstractClientPlayer player, float pLimbSwing, float pLimbSwingAmount, float pPartialTick, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
        // The first hand slot checked wins: a claw there puts the model on the left arm. Only when
        // it has none is the second slot checked, which puts the model on the right arm. With no
        // claw in either slot, nothing is drawn.
        if (player.m_21205_().m_41720_() instanceof DiabloClawItem) {
            this.renderArmWithItem(HumanoidArm.LEFT, pPoseStack, pBuffer, pPackedLight, player);
        } else if (player.m_21206_().m_41720_() instanceof DiabloClawItem) {
            this.renderArmWithItem(HumanoidArm.RIGHT, pPoseStack, pBuffer, pPackedLight, player);
        }
    }

    protected void renderArmWithItem(HumanoidArm pArm, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight, AbstractClientPlayer player) {


        // Saves the pose so the arm transforms below are undone by the matching restore at the end
        // and don't carry into later layers.
        pPoseStack.m_85836_();

        this.m_117386_().m_6002_(pArm, pPoseStack);
        pPoseStack.m_85845_(Vector3f.f_122223_.m_122240_(90));
        pPoseStack.m_85845_(Vector3f.f_122225_.m_122240_(180));
        boolean flag = pArm == HumanoidArm.LEFT;
        // The sideways offset mirrors by arm: left gives -1/16 = -0.0625 and right gives +0.0625,
        // while the other two offsets are fixed and apply along the already rotated axes.
        pPoseStack.m_85837_(((flag) ? -1 : 1) / 16.0F, -0.964F, 0.754F);
        pPoseStack.m_85841_(SCALE, SCALE, SCALE);
        // The texture is turned into a render type and a vertex buffer on every call.
        VertexConsumer vertexconsumer = pBuffer.m_6299_(RenderType.m_110458_(TEXTURE_LOCATION));
        model.m_7695_(pPoseStack, vertexconsumer, pPackedLight, OverlayTexture.f_118083_, 1, 1, 1, 1);

        pPoseStack.m_85849_();
    }
}
