/*
 * Builds the gold chest mesh and hands its bottom, lid and lock parts, along with the gold chest
 * texture, to DungeonChestRenderer, which this class extends. createBodyLayer describes a tree
 * with one root part, All, that holds those three parts. The constructor fetches the GOLD layer's
 * part from the renderer context and picks the parts out by name, so both methods must use the
 * same names. Only block entities that also implement LidBlockEntity fit the type bound.
 */
package io.github.Talvovo.trbeyond.block.client;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.LidBlockEntity;

public class GoldChestRenderer<T extends BlockEntity & LidBlockEntity> extends DungeonChestRenderer<T> {
    /**
     * Layer key built from the trbeyond namespace, the "gold_chest" path and the "main" layer
     * name.
     */
    public static final ModelLayerLocation GOLD = new ModelLayerLocation(new ResourceLocation("trbeyond", "gold_chest"), "main");

    /**
     * bottom, lid and lock are fields of DungeonChestRenderer that are set here rather than passed
     * up. Each lookup starts again from the top part, so the layer fetched under GOLD must have
     * All with all three children.
     */
    public GoldChestRenderer(BlockEntityRendererProvider.Context context) {
        ModelPart modelpart = context.m_173582_(GOLD);

        this.bottom = modelpart.m_171324_("All").m_171324_("bottom");
        this.lid = modelpart.m_171324_("All").m_171324_("lid");
        this.lock = modelpart.m_171324_("All").m_171324_("lock");
    }

    /**
     * All sits at (0, 24, 0). The bottom is shifted 8 in x and its cubes run x -16 to 16, so in
     * All space it spans -8 to 24. The lid cubes cover the same -8 to 24, making the chest 32
     * units wide.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();


        // All has no cubes; it only positions the three parts together.
        PartDefinition All = partdefinition.m_171599_("All", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // Four corner posts reach y -13, the walls top out at y -11 where the lid pivot sits, and
        // the feet set the z range at -9 to 9.
        All.m_171599_("bottom", CubeListBuilder.m_171558_().m_171514_(56, 56).m_171488_(-14.0F, -11.0F, -7.0F, 6.0F, 9.0F, 14.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 79).m_171488_(8.0F, -11.0F, -7.0F, 6.0F, 9.0F, 14.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 56).m_171488_(-7.0F, -11.0F, -7.0F, 14.0F, 9.0F, 14.0F, new CubeDeformation(0.0F))
                .m_171514_(154, 63).m_171488_(-16.0F, -13.0F, -9.0F, 2.0F, 13.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(92, 27).m_171488_(-9.0F, -1.0F, -9.0F, 3.0F, 1.0F, 18.0F, new CubeDeformation(0.0F))
                .m_171514_(40, 79).m_171488_(-2.0F, -1.0F, -9.0F, 4.0F, 1.0F, 18.0F, new CubeDeformation(0.0F))
                .m_171514_(96, 46).m_171488_(6.0F, -1.0F, -9.0F, 3.0F, 1.0F, 18.0F, new CubeDeformation(0.0F))
                .m_171514_(154, 78).m_171488_(14.0F, -13.0F, -9.0F, 2.0F, 13.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(32, 157).m_171488_(14.0F, -13.0F, 7.0F, 2.0F, 13.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(40, 157).m_171488_(-16.0F, -13.0F, 7.0F, 2.0F, 13.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(92, 0).m_171488_(-15.0F, -11.0F, -8.0F, 1.0F, 11.0F, 16.0F, new CubeDeformation(0.0F))
                .m_171514_(40, 98).m_171488_(-8.0F, -11.0F, -8.0F, 1.0F, 9.0F, 16.0F, new CubeDeformation(0.0F))
                .m_171514_(138, 36).m_171488_(-10.0F, -9.0F, -8.0F, 1.0F, 1.0F, 16.0F, new CubeDeformation(0.0F))
                .m_171514_(138, 142).m_171488_(-6.0F, -8.0F, -8.0F, 1.0F, 1.0F, 16.0F, new CubeDeformation(0.0F))
                .m_171514_(102, 143).m_171488_(5.0F, -8.0F, -8.0F, 1.0F, 1.0F, 16.0F, new CubeDeformation(0.0F))
                .m_171514_(113, 107).m_171488_(-5.0F, -10.0F, -8.0F, 1.0F, 2.0F, 16.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 127).m_171488_(4.0F, -10.0F, -8.0F, 1.0F, 2.0F, 16.0F, new CubeDeformation(0.0F))
                .m_171514_(34, 140).m_171488_(9.0F, -9.0F, -8.0F, 1.0F, 1.0F, 16.0F, new CubeDeformation(0.0F))
                .m_171514_(68, 142).m_171488_(10.0F, -10.0F, -8.0F, 1.0F, 1.0F, 16.0F, new CubeDeformation(0.0F))
                .m_171514_(138, 125).m_171488_(-11.0F, -10.0F, -8.0F, 1.0F, 1.0F, 16.0F, new CubeDeformation(0.0F))
                .m_171514_(118, 65).m_171488_(2.0F, -11.0F, -8.0F, 2.0F, 1.0F, 16.0F, new CubeDeformation(0.0F))
                .m_171514_(75, 107).m_171488_(-4.0F, -11.0F, -8.0F, 2.0F, 1.0F, 16.0F, new CubeDeformation(0.0F))
                .m_171514_(34, 123).m_171488_(-13.0F, -11.0F, -8.0F, 2.0F, 1.0F, 16.0F, new CubeDeformation(0.0F))
                .m_171514_(118, 82).m_171488_(11.0F, -11.0F, -8.0F, 2.0F, 1.0F, 16.0F, new CubeDeformation(0.0F))
                .m_171514_(70, 124).m_171488_(-9.0F, -8.0F, -8.0F, 1.0F, 2.0F, 16.0F, new CubeDeformation(0.0F))
                .m_171514_(126, 0).m_171488_(-7.0F, -7.0F, -8.0F, 1.0F, 2.0F, 16.0F, new CubeDeformation(0.0F))
                .m_171514_(134, 18).m_171488_(6.0F, -7.0F, -8.0F, 1.0F, 2.0F, 16.0F, new CubeDeformation(0.0F))
                .m_171514_(104, 125).m_171488_(8.0F, -8.0F, -8.0F, 1.0F, 2.0F, 16.0F, new CubeDeformation(0.0F))
                .m_171514_(88, 38).m_171488_(-2.0F, -5.0F, -8.0F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(96, 76).m_171488_(-1.0F, -6.0F, -8.0F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 38).m_171488_(-14.0F, -2.0F, -8.0F, 28.0F, 2.0F, 16.0F, new CubeDeformation(0.0F))
                .m_171514_(88, 42).m_171488_(1.0F, -5.0F, -8.0F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 103).m_171488_(4.0F, -4.0F, -8.0F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(78, 103).m_171488_(-5.0F, -4.0F, -8.0F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 102).m_171488_(7.0F, -11.0F, -8.0F, 1.0F, 9.0F, 16.0F, new CubeDeformation(0.0F))
                .m_171514_(84, 79).m_171488_(14.0F, -11.0F, -8.0F, 1.0F, 11.0F, 16.0F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(8.0F, 0.0F, 0.0F));

        // The lid pivot is (0, -11, 8): on top of the walls, near the +z edge. Its cubes run from
        // local z -17 to 1, which is -9 to 9 in All space, so turning about the pivot lifts the -z
        // side of the lid while the +z side stays put.
        PartDefinition lid = All.m_171599_("lid", CubeListBuilder.m_171558_().m_171514_(0, 21).m_171488_(-7.0F, -4.0F, -16.0F, 30.0F, 1.0F, 16.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 145).m_171488_(22.0F, -3.0F, -15.0F, 2.0F, 3.0F, 14.0F, new CubeDeformation(0.0F))
                .m_171514_(106, 67).m_171488_(5.0F, -9.0F, -16.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(106, 69).m_171488_(10.0F, -9.0F, -16.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(138, 53).m_171488_(1.0F, -6.0F, -9.0F, 14.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(88, 51).m_171488_(21.0F, -5.0F, -2.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(96, 71).m_171488_(-7.0F, -5.0F, -2.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(34, 106).m_171488_(10.0F, -7.0F, -16.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(104, 75).m_171488_(6.0F, -8.0F, -16.0F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 98).m_171488_(-7.0F, -5.0F, -16.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(106, 65).m_171488_(5.0F, -7.0F, -16.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(88, 46).m_171488_(21.0F, -5.0F, -16.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(104, 71).m_171488_(9.0F, -8.0F, -16.0F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(148, 99).m_171488_(-8.0F, -3.0F, -15.0F, 2.0F, 3.0F, 14.0F, new CubeDeformation(0.0F))
                .m_171514_(34, 102).m_171488_(7.0F, -7.0F, -16.0F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-6.0F, -3.0F, -17.0F, 28.0F, 3.0F, 18.0F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(0.0F, -11.0F, 8.0F));

        // The four cube_r parts are children of the lid, so they move with it. Each is turned
        // 0.7854 radians (45 degrees) about y: cube_r1 and cube_r2 at z -3 turn in opposite
        // directions, as do cube_r3 and cube_r4 at z -13.
        lid.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(138, 57).m_171488_(-7.0F, 0.0F, -1.0F, 10.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(20.0F, -5.0F, -3.0F, 0.0F, -0.7854F, 0.0F));

        lid.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(138, 60).m_171488_(-3.0F, 0.0F, -1.0F, 10.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-4.0F, -5.0F, -3.0F, 0.0F, 0.7854F, 0.0F));

        lid.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(118, 99).m_171488_(-3.0F, 0.0F, -1.0F, 10.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-4.0F, -5.0F, -13.0F, 0.0F, -0.7854F, 0.0F));

        lid.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(118, 102).m_171488_(-7.0F, 0.0F, -1.0F, 10.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(20.0F, -5.0F, -13.0F, 0.0F, 0.7854F, 0.0F));

        // The lock is a sibling of the lid, not its child, but it shares the pivot (0, -11, 8).
        // Giving both the same rotation keeps the lock, at local z -18 to -17, against the lid's
        // front face at -17.
        All.m_171599_("lock", CubeListBuilder.m_171558_().m_171514_(96, 65).m_171488_(6.0F, -2.0F, -18.0F, 4.0F, 5.0F, 1.0F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(0.0F, -11.0F, 8.0F));
        // The texture is 256 by 256; the largest offsets above, such as (154, 78) and (40, 157),
        // fit inside it.
        return LayerDefinition.m_171565_(meshdefinition, 256, 256);
    }

    /**
     * Creates a new location on every call, pointing at the gold chest texture, whose layout must
     * match the UV offsets in createBodyLayer.
     */
    @Override
    protected ResourceLocation getTexture() {
        return new ResourceLocation("trbeyond", "textures/block/gold_chest.png");
    }
}
