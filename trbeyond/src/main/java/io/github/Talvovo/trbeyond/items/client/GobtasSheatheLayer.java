/*
 * Adds a per-player render pass that draws a sheath model on the arm opposite a held
 * GobtaKodachiItem. m_6494_ checks the player and both hands, picks the arm, and hands it to
 * renderSheath. renderSheath positions, rotates, scales and draws the model with TEXTURE, then
 * restores the PoseStack.
 */
package io.github.Talvovo.trbeyond.items.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Vector3f;

import io.github.Talvovo.trbeyond.items.weapons.GobtaKodachiItem;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

/**
 * Player layer for the Gobta Kodachi sheathe.
 *
 * Renders the {@link gobtasSheatheModel} on the arm opposite the one holding a
 * Gobta Kodachi, whenever either hand holds one and the player is neither a
 * spectator nor invisible.
 */
public class GobtasSheatheLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    /**
     * Built once per layer instance from gobtasSheatheModel.createBodyLayer() and reused for every
     * player and frame.
     */
    private final gobtasSheatheModel model = new gobtasSheatheModel(gobtasSheatheModel.createBodyLayer().m_171564_());

    /** Uniform scale. */
    public static float SCALE = 0.58F;

    public static final ResourceLocation TEXTURE =
            new ResourceLocation("trbeyond", "textures/item/gobtas_sheathe.png");

    public GobtasSheatheLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                      AbstractClientPlayer player, float limbSwing, float limbSwingAmount,
                      float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // Either check ends the pass before any hand is read.
        if (player.m_5833_() || player.m_20145_()) return;

        ItemStack main = player.m_21205_();
        ItemStack off  = player.m_21206_();
        boolean mainHas = main.m_41720_() instanceof GobtaKodachiItem;
        boolean offHas  = off.m_41720_() instanceof GobtaKodachiItem;
        if (!mainHas && !offHas) return;

        // The sheath goes on the arm that is not holding the kodachi.
        HumanoidArm holdingArm;
        // When both hands hold a kodachi, mainHas wins, so the sheath goes on the off-hand arm.
        // For example, if m_5737_() is RIGHT and only the off hand holds one, holdingArm becomes
        // LEFT and renderArm becomes RIGHT.
        if (mainHas) holdingArm = player.m_5737_();
        else         holdingArm = player.m_5737_() == HumanoidArm.RIGHT ? HumanoidArm.LEFT : HumanoidArm.RIGHT;
        HumanoidArm renderArm = holdingArm == HumanoidArm.LEFT ? HumanoidArm.RIGHT : HumanoidArm.LEFT;

        renderSheath(renderArm, poseStack, buffer, packedLight, player);
    }

    private void renderSheath(HumanoidArm arm, PoseStack poseStack, MultiBufferSource buffer,
                                  int packedLight, AbstractClientPlayer player) {
        poseStack.m_85836_();
        m_117386_().m_6002_(arm, poseStack);
        poseStack.m_85845_(Vector3f.f_122223_.m_122240_(90));
        poseStack.m_85845_(Vector3f.f_122225_.m_122240_(180));

        boolean left = arm == HumanoidArm.LEFT;
        // OFFSET_X is -0.0625 for the left arm and +0.0625 for the right, so the sideways shift
        // mirrors between arms while the y and z offsets stay the same.
        final float OFFSET_X = (left ? -1 : 1) / 16.0f;
        final double OFFSET_Y = -0.964;
        final double OFFSET_Z = 0.754;

        // The translation follows the two rotations, so it moves along the rotated axes. It
        // precedes the scale, so the offsets are not multiplied by SCALE.
        poseStack.m_85837_(OFFSET_X, OFFSET_Y, OFFSET_Z);
        poseStack.m_85841_(SCALE, SCALE, SCALE);

        VertexConsumer vc = buffer.m_6299_(RenderType.m_110458_(TEXTURE));
        model.m_7695_(poseStack, vc, packedLight, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);

        // Returns the stack to its state at entry, so later layers see the caller's pose
        // unchanged.
        poseStack.m_85849_();
    }
}
