/*
 * Gives the silver chest its own model and texture on top of DungeonChestRenderer. createBodyLayer
 * builds a mesh textured against a 256 by 256 sheet, with a root part All holding bottom, lid and
 * lock children. The constructor bakes that layer by SILVER and stores the three children in the
 * inherited fields. getTexture names the sheet the boxes' texture offsets point into. Part names
 * must agree between the constructor and createBodyLayer, because the constructor looks them up by
 * string.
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

public class SilverChestRenderer<T extends BlockEntity & LidBlockEntity> extends DungeonChestRenderer<T> {

    /**
     * This is the key under which the layer from createBodyLayer is looked up when the renderer
     * bakes its model: namespace trbeyond, path silver_chest, layer main.
     */
    public static final ModelLayerLocation SILVER = new ModelLayerLocation(new ResourceLocation("trbeyond", "silver_chest"), "main");

    public SilverChestRenderer(BlockEntityRendererProvider.Context context) {
        // Baking fails unless a layer definition has been registered for SILVER before renderers
        // are created.
        ModelPart modelpart = context.m_173582_(SILVER);
        // Each part is reached through All, so its pose sits inside All's offset. A misspelt name
        // here makes the child lookup throw rather than return null.
        this.bottom = modelpart.m_171324_("All").m_171324_("bottom");
        this.lid = modelpart.m_171324_("All").m_171324_("lid");
        this.lock = modelpart.m_171324_("All").m_171324_("lock");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // All carries every piece and shifts it by 24 on y. Model y points downward, so this
        // lowers the parts to the floor of the block space.
        PartDefinition All = partdefinition.m_171599_("All", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // The bottom is 11 units tall (y -11 to 0) and 18 deep including the rims (z -9 to 9). Its
        // boxes span x -16 to 16, and the part offset of 8 moves that to -8 to 24, a body two
        // blocks wide. Each texture offset applies to the box added right after it.
        All.m_171599_("bottom", CubeListBuilder.m_171558_().m_171514_(60, 40).m_171488_(-15.0F, -11.0F, -8.0F, 8.0F, 11.0F, 16.0F, new CubeDeformation(0.0F)).m_171514_(0, 65).m_171488_(7.0F, -11.0F, -8.0F, 8.0F, 11.0F, 16.0F, new CubeDeformation(0.0F)).m_171514_(0, 0).m_171488_(-6.0F, -11.0F, -8.0F, 12.0F, 11.0F, 16.0F, new CubeDeformation(0.0F)).m_171514_(0, 92).m_171488_(-16.0F, -11.0F, 8.0F, 1.0F, 11.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(194, 19).m_171488_(-16.0F, -11.0F, -8.0F, 1.0F, 1.0F, 16.0F, new CubeDeformation(0.0F)).m_171514_(194, 57).m_171488_(-16.0F, -1.0F, -8.0F, 1.0F, 1.0F, 16.0F, new CubeDeformation(0.0F)).m_171514_(22, 92).m_171488_(-16.0F, -11.0F, -9.0F, 1.0F, 11.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(100, 67).m_171488_(-15.0F, -11.0F, -9.0F, 8.0F, 1.0F, 18.0F, new CubeDeformation(0.0F)).m_171514_(100, 86).m_171488_(7.0F, -11.0F, -9.0F, 8.0F, 1.0F, 18.0F, new CubeDeformation(0.0F)).m_171514_(0, 46).m_171488_(-6.0F, -11.0F, -9.0F, 12.0F, 1.0F, 18.0F, new CubeDeformation(0.0F)).m_171514_(56, 0).m_171488_(-6.0F, -1.0F, -9.0F, 12.0F, 1.0F, 18.0F, new CubeDeformation(0.0F)).m_171514_(0, 105).m_171488_(7.0F, -1.0F, -9.0F, 8.0F, 1.0F, 18.0F, new CubeDeformation(0.0F)).m_171514_(52, 105).m_171488_(-15.0F, -1.0F, -9.0F, 8.0F, 1.0F, 18.0F, new CubeDeformation(0.0F)).m_171514_(116, 0).m_171488_(-7.0F, -11.0F, -9.0F, 1.0F, 11.0F, 18.0F, new CubeDeformation(0.0F)).m_171514_(0, 153).m_171488_(-6.0F, -8.0F, -9.0F, 1.0F, 3.0F, 18.0F, new CubeDeformation(0.0F)).m_171514_(156, 156).m_171488_(5.0F, -8.0F, -9.0F, 1.0F, 3.0F, 18.0F, new CubeDeformation(0.0F)).m_171514_(80, 166).m_171488_(-5.0F, -9.0F, -9.0F, 1.0F, 1.0F, 18.0F, new CubeDeformation(0.0F)).m_171514_(0, 174).m_171488_(4.0F, -9.0F, -9.0F, 1.0F, 1.0F, 18.0F, new CubeDeformation(0.0F)).m_171514_(118, 166).m_171488_(-4.0F, -10.0F, -9.0F, 1.0F, 1.0F, 18.0F, new CubeDeformation(0.0F)).m_171514_(38, 169).m_171488_(3.0F, -10.0F, -9.0F, 1.0F, 1.0F, 18.0F, new CubeDeformation(0.0F)).m_171514_(38, 92).m_171488_(-1.0F, -4.0F, -9.0F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(48, 65).m_171488_(1.0F, -2.0F, -9.0F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(54, 65).m_171488_(-3.0F, -2.0F, -9.0F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(44, 92).m_171488_(3.0F, -3.0F, -9.0F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(44, 95).m_171488_(-4.0F, -3.0F, -9.0F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(0, 124).m_171488_(6.0F, -11.0F, -9.0F, 1.0F, 11.0F, 18.0F, new CubeDeformation(0.0F)).m_171514_(4, 92).m_171488_(15.0F, -11.0F, -9.0F, 1.0F, 11.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(156, 177).m_171488_(15.0F, -11.0F, -8.0F, 1.0F, 1.0F, 16.0F, new CubeDeformation(0.0F)).m_171514_(38, 188).m_171488_(15.0F, -1.0F, -8.0F, 1.0F, 1.0F, 16.0F, new CubeDeformation(0.0F)).m_171514_(18, 92).m_171488_(15.0F, -11.0F, 8.0F, 1.0F, 11.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(8.0F, 0.0F, 0.0F));

        // The lid's pivot sits at y -11, the top of the bottom part, and z 8, its back edge, so
        // any rotation of this part turns about that rear hinge line. Its boxes run x -8 to 24
        // with no part offset, lining up with the bottom. Their z range of -17 to 1 becomes -9 to
        // 9 after the pivot's 8, matching the bottom's depth. The lid rises at most 6 units above
        // the hinge.
        All.m_171599_("lid", CubeListBuilder.m_171558_().m_171514_(60, 19).m_171488_(2.0F, -5.0F, -16.0F, 12.0F, 5.0F, 16.0F, new CubeDeformation(0.0F)).m_171514_(110, 185).m_171488_(23.0F, -6.0F, -16.0F, 1.0F, 1.0F, 16.0F, new CubeDeformation(0.0F)).m_171514_(76, 185).m_171488_(23.0F, -1.0F, -16.0F, 1.0F, 1.0F, 16.0F, new CubeDeformation(0.0F)).m_171514_(38, 124).m_171488_(1.0F, -6.0F, -17.0F, 1.0F, 6.0F, 18.0F, new CubeDeformation(0.0F)).m_171514_(114, 126).m_171488_(7.0F, -6.0F, -17.0F, 2.0F, 3.0F, 18.0F, new CubeDeformation(0.0F)).m_171514_(114, 147).m_171488_(4.0F, -5.0F, -17.0F, 3.0F, 1.0F, 18.0F, new CubeDeformation(0.0F)).m_171514_(154, 0).m_171488_(-4.0F, -5.0F, -17.0F, 3.0F, 1.0F, 18.0F, new CubeDeformation(0.0F)).m_171514_(38, 150).m_171488_(9.0F, -5.0F, -17.0F, 3.0F, 1.0F, 18.0F, new CubeDeformation(0.0F)).m_171514_(152, 80).m_171488_(17.0F, -5.0F, -17.0F, 3.0F, 1.0F, 18.0F, new CubeDeformation(0.0F)).m_171514_(154, 19).m_171488_(2.0F, -4.0F, -17.0F, 2.0F, 1.0F, 18.0F, new CubeDeformation(0.0F)).m_171514_(156, 137).m_171488_(-1.0F, -4.0F, -17.0F, 2.0F, 1.0F, 18.0F, new CubeDeformation(0.0F)).m_171514_(154, 118).m_171488_(12.0F, -4.0F, -17.0F, 2.0F, 1.0F, 18.0F, new CubeDeformation(0.0F)).m_171514_(152, 61).m_171488_(20.0F, -4.0F, -17.0F, 3.0F, 1.0F, 18.0F, new CubeDeformation(0.0F)).m_171514_(152, 99).m_171488_(-7.0F, -4.0F, -17.0F, 3.0F, 1.0F, 18.0F, new CubeDeformation(0.0F)).m_171514_(156, 38).m_171488_(15.0F, -4.0F, -17.0F, 2.0F, 1.0F, 18.0F, new CubeDeformation(0.0F)).m_171514_(76, 126).m_171488_(14.0F, -6.0F, -17.0F, 1.0F, 6.0F, 18.0F, new CubeDeformation(0.0F)).m_171514_(26, 92).m_171488_(-8.0F, -6.0F, 0.0F, 1.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(190, 177).m_171488_(-8.0F, -6.0F, -16.0F, 1.0F, 1.0F, 16.0F, new CubeDeformation(0.0F)).m_171514_(0, 193).m_171488_(-8.0F, -1.0F, -16.0F, 1.0F, 1.0F, 16.0F, new CubeDeformation(0.0F)).m_171514_(34, 92).m_171488_(-8.0F, -6.0F, -17.0F, 1.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(48, 67).m_171488_(-7.0F, -1.0F, -17.0F, 8.0F, 1.0F, 18.0F, new CubeDeformation(0.0F)).m_171514_(48, 86).m_171488_(15.0F, -1.0F, -17.0F, 8.0F, 1.0F, 18.0F, new CubeDeformation(0.0F)).m_171514_(0, 27).m_171488_(2.0F, -1.0F, -17.0F, 12.0F, 1.0F, 18.0F, new CubeDeformation(0.0F)).m_171514_(56, 19).m_171488_(23.0F, -6.0F, -17.0F, 1.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(30, 92).m_171488_(23.0F, -6.0F, 0.0F, 1.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(104, 105).m_171488_(-7.0F, -5.0F, -16.0F, 8.0F, 5.0F, 16.0F, new CubeDeformation(0.0F)).m_171514_(108, 40).m_171488_(15.0F, -5.0F, -16.0F, 8.0F, 5.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -11.0F, 8.0F));

        // The lock shares the lid's pivot, so the same rotation angle moves it together with the
        // lid. Its box at z -18 becomes -10 after the pivot, one unit in front of the chest face
        // at -9.
        All.m_171599_("lock", CubeListBuilder.m_171558_().m_171514_(8, 92).m_171488_(6.0F, -2.0F, -18.0F, 4.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -11.0F, 8.0F));

        // Texture offsets are measured against this 256 by 256 size; the offsets above, up to 194,
        // fall inside it.
        return LayerDefinition.m_171565_(meshdefinition, 256, 256);
    }

    @Override
    protected ResourceLocation getTexture() {
        // This is the sheet the texture offsets in createBodyLayer index into, built anew on each
        // call.
        return new ResourceLocation("trbeyond", "textures/block/silver_chest.png");
    }
}
