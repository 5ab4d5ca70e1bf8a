/*
 * Builds and draws a double door made of two hinged halves under one shared door part.
 * createBodyLayer describes the mesh, and the constructor takes a part with that layout and keeps
 * handles to the door part and both halves. setupAnim reads the animation stage from a block state
 * and turns the halves. render then draws the whole tree from the root at full light, so setupAnim
 * has to run first for the current stage to show.
 */
package io.github.Talvovo.trbeyond.block.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.github.Talvovo.trbeyond.Database;
import io.github.Talvovo.trbeyond.block.DungeonUnlockerBlock;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.block.state.BlockState;

public class DungeonDoorModel extends Model {

    /**
     * Layer key for this model, formed from the "dungeon_door" id and the "main" layer name.
     */
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(Database.rl("dungeon_door"), "main");

    private final ModelPart root;
    /**
     * These child names are used by the constructor. createBodyLayer writes the same names as
     * literals, so renaming a part in one place means changing both.
     */
    private static final String DOOR = "door";
    private static final String RIGHT_DOOR = "right_door";
    private static final String LEFT_DOOR = "left_door";

    private final ModelPart door;
    private final ModelPart right_door;
    private final ModelPart left_door;

    /**
     * Finds door under root, then both halves under door, so the part passed in must have exactly
     * this two-level layout from createBodyLayer.
     */
    public DungeonDoorModel(ModelPart root) {
        super(RenderType::m_110446_);
        this.root = root;
        this.door = root.m_171324_(DOOR);
        this.right_door = door.m_171324_(RIGHT_DOOR);
        this.left_door = door.m_171324_(LEFT_DOOR);
    }

    /**
     * The door pivot sits at (0, 24, -1). The right half is placed 24 to the left and its cubes
     * run x 0 to 24, so in door space it spans -24 to 0 and turns about its outer edge at -24. The
     * left half mirrors it, spanning 0 to 24 and turning about +24. Both halves move +1 in z,
     * cancelling the door's -1.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The door part has no cubes; it only carries the pivot shared by both halves.
        PartDefinition door = partdefinition.m_171599_("door", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, -1.0F));

        // Cubes reach up to y -80 and stay within z -4 to 4.
        door.m_171599_("right_door", CubeListBuilder.m_171558_().m_171514_(48, 0).m_171488_(8.0F, -68.0F, -2.0F, 8.0F, 68.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(20.0F, -80.0F, -4.0F, 4.0F, 80.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(32, 88).m_171488_(4.0F, -60.0F, -2.0F, 4.0F, 60.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(72, 0).m_171488_(0.0F, -64.0F, -4.0F, 4.0F, 64.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(96, 64).m_171488_(4.0F, -51.0F, -3.0F, 16.0F, 4.0F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(96, 74).m_171488_(4.0F, -22.0F, -3.0F, 16.0F, 4.0F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(136, 0).m_171488_(16.0F, -21.0F, -4.0F, 2.0F, 2.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(136, 10).m_171488_(11.0F, -21.0F, -4.0F, 2.0F, 2.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(136, 20).m_171488_(6.0F, -21.0F, -4.0F, 2.0F, 2.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(136, 30).m_171488_(6.0F, -50.0F, -4.0F, 2.0F, 2.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(136, 40).m_171488_(11.0F, -50.0F, -4.0F, 2.0F, 2.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(136, 50).m_171488_(16.0F, -50.0F, -4.0F, 2.0F, 2.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(120, 104).m_171488_(4.0F, -64.0F, -4.0F, 4.0F, 4.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(96, 104).m_171488_(8.0F, -72.0F, -4.0F, 4.0F, 12.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(120, 116).m_171488_(12.0F, -72.0F, -4.0F, 4.0F, 4.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(112, 0).m_171488_(16.0F, -80.0F, -4.0F, 4.0F, 12.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 88).m_171488_(16.0F, -68.0F, -2.0F, 4.0F, 68.0F, 4.0F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(-24.0F, 0.0F, 1.0F));

        // Each cube mirrors one in the right half with x negated and its own texture offset; for
        // example, the right half's 8-wide panel at door x -16 to -8 becomes door x 8 to 16 here.
        door.m_171599_("left_door", CubeListBuilder.m_171558_().m_171514_(48, 72).m_171488_(-16.0F, -68.0F, -2.0F, 8.0F, 68.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(24, 0).m_171488_(-24.0F, -80.0F, -4.0F, 4.0F, 80.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(96, 0).m_171488_(-8.0F, -60.0F, -2.0F, 4.0F, 60.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(72, 72).m_171488_(-4.0F, -64.0F, -4.0F, 4.0F, 64.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(96, 84).m_171488_(-20.0F, -51.0F, -3.0F, 16.0F, 4.0F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(96, 94).m_171488_(-20.0F, -22.0F, -3.0F, 16.0F, 4.0F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(96, 136).m_171488_(-18.0F, -21.0F, -4.0F, 2.0F, 2.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(140, 60).m_171488_(-13.0F, -21.0F, -4.0F, 2.0F, 2.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(140, 70).m_171488_(-8.0F, -21.0F, -4.0F, 2.0F, 2.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(140, 80).m_171488_(-8.0F, -50.0F, -4.0F, 2.0F, 2.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(140, 90).m_171488_(-13.0F, -50.0F, -4.0F, 2.0F, 2.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(116, 140).m_171488_(-18.0F, -50.0F, -4.0F, 2.0F, 2.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(96, 124).m_171488_(-8.0F, -64.0F, -4.0F, 4.0F, 4.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(112, 20).m_171488_(-12.0F, -72.0F, -4.0F, 4.0F, 12.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(120, 128).m_171488_(-16.0F, -72.0F, -4.0F, 4.0F, 4.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(112, 40).m_171488_(-20.0F, -80.0F, -4.0F, 4.0F, 12.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(16, 88).m_171488_(-20.0F, -68.0F, -2.0F, 4.0F, 68.0F, 4.0F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(24.0F, 0.0F, 1.0F));
        // The 256 by 256 texture size must contain every offset used above, for example (136, 50).
        return LayerDefinition.m_171565_(meshdefinition, 256, 256);
    }

    /**
     * 0.017453292 converts degrees to radians. Stage 3 gives 18 degrees, about 0.314 radians, so
     * the right half gets -0.314 and the left half +0.314 and they swing apart about their outer
     * hinges. The state must carry the ANIM_STAGE property.
     */
    public void setupAnim(BlockState state) {
        // Each animation stage turns the door halves 6 degrees, in opposite directions
        this.right_door.f_104204_ = 0.017453292F * -state.m_61143_(DungeonUnlockerBlock.ANIM_STAGE) * 6;
        this.left_door.f_104204_ = 0.017453292F * state.m_61143_(DungeonUnlockerBlock.ANIM_STAGE) * 6;
    }

    /**
     * Light is fixed at full brightness and overlay at none. Colour factors of 1 leave the texture
     * untinted and opaque.
     */
    public void render(PoseStack poseStack, VertexConsumer consumer) {
        // 0xF000F0 is full block and sky light.
        this.m_7695_(poseStack, consumer, 0xF000F0, OverlayTexture.f_118083_, 1, 1, 1, 1);
    }

    /**
     * Drawing starts at root, so both halves are drawn with the rotations setupAnim last set, and
     * light, overlay and colour pass through unchanged.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        root.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
