/*
 * Shared base for the door models. It resolves the door part and both panel parts from the part
 * tree, turns the ANIM_STAGE block state into opposite rotations on the panels, and renders the
 * tree from the root. Rendering only draws the rotations the parts hold at that moment, so
 * setupAnim must be called first.
 */
package io.github.Talvovo.trbeyond.block.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.github.Talvovo.trbeyond.block.DungeonUnlockerBlock;

import java.util.function.Function;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public abstract class DungeonDoorModelBase extends Model {

    protected static final String DOOR = "door";
    protected static final String RIGHT_DOOR = "right_door";
    protected static final String LEFT_DOOR = "left_door";

    protected final ModelPart root;
    protected final ModelPart door;
    protected final ModelPart right_door;
    protected final ModelPart left_door;

    public DungeonDoorModelBase(ModelPart root, Function<ResourceLocation, RenderType> renderType) {
        super(renderType);
        this.root = root;
        this.door = root.m_171324_(DOOR);
        this.right_door = door.m_171324_(RIGHT_DOOR);
        this.left_door = door.m_171324_(LEFT_DOOR);
    }

    // Swings both doors apart by 6 degrees per animation stage
    public void setupAnim(BlockState state) {
        // 0.017453292 is pi/180, so stage 5 gives 30 degrees, about 0.5236 radians. The right
        // panel gets the negated value, so the two panels turn in opposite directions.
        right_door.f_104204_ = 0.017453292F * -state.m_61143_(DungeonUnlockerBlock.ANIM_STAGE).intValue() * 6;
        left_door.f_104204_ = 0.017453292F * state.m_61143_(DungeonUnlockerBlock.ANIM_STAGE).intValue() * 6;
    }

    public void m_7695_(PoseStack matrixStack, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float alpha) {
        root.m_104306_(matrixStack, buffer, light, overlay, r, g, b, alpha);
    }
}
