/*
 * Builds and draws the bronze chest model on top of the shared dungeon chest rendering.
 * createBodyLayer defines a mesh whose root child All holds bottom, lid and lock parts. The
 * constructor bakes that layer under BRONZE and stores the three parts in the fields the parent
 * renderer draws. So the layer must be registered under BRONZE before a renderer is built, and the
 * part names in the constructor must match createBodyLayer.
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

public class BronzeChestRenderer<T extends BlockEntity & LidBlockEntity> extends DungeonChestRenderer<T> {
    /**
     * The same key registers createBodyLayer and bakes it in the constructor.
     */
    public static final ModelLayerLocation BRONZE = new ModelLayerLocation(new ResourceLocation("trbeyond", "bronze_chest"), "main");

    public BronzeChestRenderer(BlockEntityRendererProvider.Context context) {
        ModelPart modelPart = context.m_173582_(BRONZE);
        // Each lookup walks from the baked root through All, so a part renamed in createBodyLayer
        // must be renamed here too.
        this.bottom = modelPart.m_171324_("All").m_171324_("bottom");
        this.lid = modelPart.m_171324_("All").m_171324_("lid");
        this.lock = modelPart.m_171324_("All").m_171324_("lock");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // All is offset -8 in x and the bottom +8, so the bottom cubes span x from -16 to 16. That
        // is 32 units, or two 16-unit blocks, which fits the parent drawing the whole model from
        // the left half only.
        PartDefinition All = partdefinition.m_171599_("All", CubeListBuilder.m_171558_(), PartPose.m_171419_(-8.0F, 24.0F, 0.0F));

        All.m_171599_("bottom", CubeListBuilder.m_171558_().m_171514_(0, 48).m_171488_(-15.0F, -11.0F, -8.0F, 6.0F, 11.0F, 16.0F, new CubeDeformation(0.0F))
                .m_171514_(44, 48).m_171488_(10.0F, -11.0F, -8.0F, 5.0F, 11.0F, 16.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-8.0F, -11.0F, -8.0F, 17.0F, 11.0F, 16.0F, new CubeDeformation(0.0F))
                .m_171514_(66, 0).m_171488_(-16.0F, -11.0F, -9.0F, 1.0F, 11.0F, 18.0F, new CubeDeformation(0.0F))
                .m_171514_(76, 75).m_171488_(-9.0F, -11.0F, -9.0F, 1.0F, 11.0F, 18.0F, new CubeDeformation(0.0F))
                .m_171514_(66, 35).m_171488_(-0.5F, -2.0F, -9.0F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(38, 75).m_171488_(9.0F, -11.0F, -9.0F, 1.0F, 11.0F, 18.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 75).m_171488_(15.0F, -11.0F, -9.0F, 1.0F, 11.0F, 18.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(8.0F, 0.0F, 0.0F));

        // The lid's pivot sits at y -11, the top of the 11-unit-tall bottom, and at z 8, its back
        // edge. Its cubes reach forward in negative z, so turning about x swings it open around
        // that edge.
        All.m_171599_("lid", CubeListBuilder.m_171558_().m_171514_(0, 27).m_171488_(-8.0F, -5.0F, -16.0F, 17.0F, 5.0F, 16.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 104).m_171488_(-9.0F, -6.0F, -17.0F, 1.0F, 6.0F, 18.0F, new CubeDeformation(0.0F))
                .m_171514_(38, 104).m_171488_(9.0F, -6.0F, -17.0F, 1.0F, 6.0F, 18.0F, new CubeDeformation(0.0F))
                .m_171514_(104, 0).m_171488_(-16.0F, -6.0F, -17.0F, 1.0F, 6.0F, 18.0F, new CubeDeformation(0.0F))
                .m_171514_(76, 104).m_171488_(15.0F, -6.0F, -17.0F, 1.0F, 6.0F, 18.0F, new CubeDeformation(0.0F))
                .m_171514_(86, 29).m_171488_(-15.0F, -5.0F, -16.0F, 6.0F, 5.0F, 16.0F, new CubeDeformation(0.0F))
                .m_171514_(86, 50).m_171488_(9.0F, -5.0F, -16.0F, 6.0F, 5.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(8.0F, -11.0F, 8.0F));

        // The lock shares the lid's pose, and the parent copies the lid's rotation onto it, so the
        // two move together.
        All.m_171599_("lock", CubeListBuilder.m_171558_().m_171514_(66, 29).m_171488_(-1.5F, -2.0F, -17.0F, 4.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(8.0F, -11.0F, 8.0F));
        // The texture offsets above assume a 256 by 256 texture.
        return LayerDefinition.m_171565_(meshdefinition, 256, 256);
    }

    @Override
    protected ResourceLocation getTexture() {
        return new ResourceLocation("trbeyond", "textures/block/bronze_chest.png");
    }
}
