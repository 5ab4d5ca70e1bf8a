/*
 * Builds the mesh for one dungeon door model: a door part that holds two mirrored panels, each
 * made from a fixed list of textured boxes on a 256 by 256 texture. The constructor takes a part
 * tree built from this layer, and DungeonDoorModelBase finds the parts by the DOOR, RIGHT_DOOR and
 * LEFT_DOOR names used here, so those names link the two classes. Each panel's pivot sits on its
 * outer edge, so the rotation the base class applies swings each panel like a hinged leaf.
 */
package io.github.Talvovo.trbeyond.block.client;

import io.github.Talvovo.trbeyond.Database;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;

public class DungeonDoorModel0 extends DungeonDoorModelBase {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(Database.rl("dungeon_door"), "main");

    public DungeonDoorModel0(ModelPart root) {
        // Only the render type factory is chosen here; all of the geometry comes from the root
        // part passed in.
        super(root, RenderType::m_110446_);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The parent door part is offset 24 on y and -1 on z and has no boxes of its own. It only
        // positions both panels, so moving it moves them together.
        PartDefinition door = partdefinition.m_171599_(DOOR, CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, -1.0F));

        // In its own space the right panel spans x 0 to 24; for example, the 4-wide post at x 20
        // ends at 24. The offset of -24 places the panel at x -24 to 0, with its pivot on the
        // outer edge at -24. The 2x2x8 studs at y -21 and -50 sit inside the 6-deep crossbars at y
        // -22 and -51. Because 8 is 2 more than 6, they stick out 1 unit past each face.
        door.m_171599_(RIGHT_DOOR, CubeListBuilder.m_171558_().m_171514_(48, 0).m_171488_(8.0F, -68.0F, -2.0F, 8.0F, 68.0F, 4.0F, new CubeDeformation(0.0F))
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
                .m_171514_(0, 88).m_171488_(16.0F, -68.0F, -2.0F, 4.0F, 68.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-24.0F, 0.0F, 1.0F));

        // The left panel mirrors the right one: every box uses the negated x range, so 8..16
        // becomes -16..-8. The offset of +24 puts the panel at x 0 to 24, with its pivot on the
        // outer edge at +24. Its texture offsets differ, so each panel reads its own region of the
        // sheet.
        door.m_171599_(LEFT_DOOR, CubeListBuilder.m_171558_().m_171514_(48, 72).m_171488_(-16.0F, -68.0F, -2.0F, 8.0F, 68.0F, 4.0F, new CubeDeformation(0.0F))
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
                .m_171514_(16, 88).m_171488_(-20.0F, -68.0F, -2.0F, 4.0F, 68.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(24.0F, 0.0F, 1.0F));
        // The 256 sheet holds every offset used above. The farthest, a 2x2x8 stud at u 140,
        // unwraps to 2 × (2 + 8) = 20 and ends at u 160.
        return LayerDefinition.m_171565_(meshdefinition, 256, 256);
    }
}
