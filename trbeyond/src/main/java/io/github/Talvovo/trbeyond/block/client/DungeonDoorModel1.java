/*
 * Builds a larger forest door: a door part holding two mirrored panels, 48 wide and 96 tall, on a
 * 512 by 512 texture. Each panel carries a small looped handle as a child part. The base
 * constructor resolves the door and panel parts first, and then the handle fields are looked up
 * beneath those panels. So the layer needs children named door, right_door, left_door,
 * right_handle and left_handle in that nesting. Rotations the base class sets on the panels carry
 * the handles along.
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

public class DungeonDoorModel1 extends DungeonDoorModelBase {
   public static final ModelLayerLocation LAYER = new ModelLayerLocation(Database.rl("forest_dungeon_door"), "main");

   private static final String RIGHT_HANDLE = "right_handle";
   private static final String LEFT_HANDLE = "left_handle";

   /**
    * Field initializers run after the base constructor returns, so right_door and left_door are
    * already assigned when these child lookups run.
    */
   private final ModelPart right_handle = right_door.m_171324_(RIGHT_HANDLE);
   private final ModelPart left_handle = left_door.m_171324_(LEFT_HANDLE);

   public DungeonDoorModel1(ModelPart root) {
      super(root, RenderType::m_110446_);
   }

   public static LayerDefinition createBodyLayer() {
      MeshDefinition meshdefinition = new MeshDefinition();
      PartDefinition partdefinition = meshdefinition.m_171576_();

      // This uses the same parent offset as DungeonDoorModel0 (y 24, z -1) and has no boxes of its
      // own.
      PartDefinition door = partdefinition.m_171599_(DOOR, CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, -1.0F));
      // The right panel's boxes run from x -48 to 0 locally, and the offset of +48 places it at x
      // 0 to 48 with its pivot on the outer edge at 48. A 40-wide lintel and two 8-wide posts
      // frame four 88-tall planks whose depths alternate 8, 10, 6, 8. The 4x4x16 studs are 4
      // deeper than the 12-deep crossbars, so they stand 2 units out from each face.
      PartDefinition right_door = door.m_171599_(RIGHT_DOOR, CubeListBuilder.m_171558_().m_171514_(236, 68).m_171488_(-15.0F, -30.0F, -8.0F, 4.0F, 4.0F, 16.0F, new CubeDeformation(0.0F))
              .m_171514_(236, 88).m_171488_(-15.0F, -62.0F, -8.0F, 4.0F, 4.0F, 16.0F, new CubeDeformation(0.0F))
              .m_171514_(236, 108).m_171488_(-26.0F, -62.0F, -8.0F, 4.0F, 4.0F, 16.0F, new CubeDeformation(0.0F))
              .m_171514_(48, 0).m_171488_(-8.0F, -96.0F, -8.0F, 8.0F, 96.0F, 16.0F, new CubeDeformation(0.0F))
              .m_171514_(176, 48).m_171488_(-16.0F, -88.0F, -4.0F, 8.0F, 88.0F, 8.0F, new CubeDeformation(0.0F))
              .m_171514_(36, 112).m_171488_(-24.0F, -88.0F, -5.0F, 8.0F, 88.0F, 10.0F, new CubeDeformation(0.0F))
              .m_171514_(72, 208).m_171488_(-32.0F, -88.0F, -3.0F, 8.0F, 88.0F, 6.0F, new CubeDeformation(0.0F))
              .m_171514_(176, 144).m_171488_(-40.0F, -88.0F, -4.0F, 8.0F, 88.0F, 8.0F, new CubeDeformation(0.0F))
              .m_171514_(144, 24).m_171488_(-48.0F, -96.0F, -8.0F, 40.0F, 8.0F, 16.0F, new CubeDeformation(0.0F))
              .m_171514_(96, 104).m_171488_(-48.0F, -88.0F, -8.0F, 8.0F, 88.0F, 16.0F, new CubeDeformation(0.0F))
              .m_171514_(140, 240).m_171488_(-26.0F, -30.0F, -8.0F, 4.0F, 4.0F, 16.0F, new CubeDeformation(0.0F))
              .m_171514_(180, 242).m_171488_(-37.0F, -30.0F, -8.0F, 4.0F, 4.0F, 16.0F, new CubeDeformation(0.0F))
              .m_171514_(220, 242).m_171488_(-37.0F, -62.0F, -8.0F, 4.0F, 4.0F, 16.0F, new CubeDeformation(0.0F))
              .m_171514_(208, 182).m_171488_(-40.0F, -32.0F, -6.0F, 32.0F, 8.0F, 12.0F, new CubeDeformation(0.0F))
              .m_171514_(208, 202).m_171488_(-40.0F, -64.0F, -6.0F, 32.0F, 8.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(48.0F, 0.0F, 0.0F));
      // The handle is a hollow 4 by 8 loop: 4x1 bars at y 0 and y 7, joined by 1x6 sides at x -3
      // and x 1. It sits at z -8, the front face of the 16-deep frame, and is tilted -0.1739
      // radians (about -10 degrees) on x, with small y and z turns.
      right_door.m_171599_(RIGHT_HANDLE, CubeListBuilder.m_171558_().m_171514_(72, 114).m_171488_(-3.0F, 0.0F, -1.0F, 4.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
              .m_171514_(76, 116).m_171488_(1.0F, 1.0F, -1.0F, 1.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
              .m_171514_(80, 116).m_171488_(-3.0F, 1.0F, -1.0F, 1.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
              .m_171514_(82, 114).m_171488_(-3.0F, 7.0F, -1.0F, 4.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-43.0F, -41.0F, -8.0F, -0.1739F, -0.0151F, -0.0859F));

      // The left panel mirrors the right: x ranges are negated, so -48..-40 becomes 40..48. The
      // offset of -48 places it at x -48 to 0, with its pivot at -48.
      PartDefinition left_door = door.m_171599_(LEFT_DOOR, CubeListBuilder.m_171558_().m_171514_(100, 208).m_171488_(11.0F, -30.0F, -8.0F, 4.0F, 4.0F, 16.0F, new CubeDeformation(0.0F))
              .m_171514_(236, 48).m_171488_(11.0F, -62.0F, -8.0F, 4.0F, 4.0F, 16.0F, new CubeDeformation(0.0F))
              .m_171514_(100, 228).m_171488_(22.0F, -62.0F, -8.0F, 4.0F, 4.0F, 16.0F, new CubeDeformation(0.0F))
              .m_171514_(0, 0).m_171488_(0.0F, -96.0F, -8.0F, 8.0F, 96.0F, 16.0F, new CubeDeformation(0.0F))
              .m_171514_(144, 48).m_171488_(8.0F, -88.0F, -4.0F, 8.0F, 88.0F, 8.0F, new CubeDeformation(0.0F))
              .m_171514_(0, 112).m_171488_(16.0F, -88.0F, -5.0F, 8.0F, 88.0F, 10.0F, new CubeDeformation(0.0F))
              .m_171514_(208, 48).m_171488_(24.0F, -88.0F, -3.0F, 8.0F, 88.0F, 6.0F, new CubeDeformation(0.0F))
              .m_171514_(144, 144).m_171488_(32.0F, -88.0F, -4.0F, 8.0F, 88.0F, 8.0F, new CubeDeformation(0.0F))
              .m_171514_(144, 0).m_171488_(8.0F, -96.0F, -8.0F, 40.0F, 8.0F, 16.0F, new CubeDeformation(0.0F))
              .m_171514_(96, 0).m_171488_(40.0F, -88.0F, -8.0F, 8.0F, 88.0F, 16.0F, new CubeDeformation(0.0F))
              .m_171514_(208, 222).m_171488_(22.0F, -30.0F, -8.0F, 4.0F, 4.0F, 16.0F, new CubeDeformation(0.0F))
              .m_171514_(0, 210).m_171488_(33.0F, -30.0F, -8.0F, 4.0F, 4.0F, 16.0F, new CubeDeformation(0.0F))
              .m_171514_(0, 230).m_171488_(33.0F, -62.0F, -8.0F, 4.0F, 4.0F, 16.0F, new CubeDeformation(0.0F))
              .m_171514_(208, 162).m_171488_(8.0F, -32.0F, -6.0F, 32.0F, 8.0F, 12.0F, new CubeDeformation(0.0F))
              .m_171514_(208, 142).m_171488_(8.0F, -64.0F, -6.0F, 32.0F, 8.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-48.0F, 0.0F, 0.0F));
      // In the mirrored handle, the x positions and the y and z turns are negated, but the -0.1739
      // x tilt is kept, so both handles lean the same way.
      left_door.m_171599_(LEFT_HANDLE, CubeListBuilder.m_171558_().m_171514_(72, 112).m_171488_(-1.0F, 0.0F, -1.0F, 4.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
              .m_171514_(92, 112).m_171488_(-2.0F, 1.0F, -1.0F, 1.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
              .m_171514_(72, 116).m_171488_(2.0F, 1.0F, -1.0F, 1.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
              .m_171514_(82, 112).m_171488_(-1.0F, 7.0F, -1.0F, 4.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(43.0F, -41.0F, -8.0F, -0.1739F, 0.0151F, 0.0859F));
      // The sheet must be 512 here because a 4x4x16 stud at u 236 unwraps to 2 × (4 + 16) = 40 and
      // ends at u 276, past 256.
      return LayerDefinition.m_171565_(meshdefinition, 512, 512);
   }
}
