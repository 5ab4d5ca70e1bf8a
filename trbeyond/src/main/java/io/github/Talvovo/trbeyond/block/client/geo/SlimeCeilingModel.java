/*
 * Tells GeckoLib which model, animation and texture files draw the slime ceiling block entity, and
 * adjusts its bones each frame. The texture steps through seven images by the entity's tickCount.
 * After the parent's custom-animation step, one of three bones is shown according to the block's
 * TYPE value and the other two are hidden.
 */
package io.github.Talvovo.trbeyond.block.client.geo;

import io.github.Talvovo.trbeyond.block.SlimeCeilingBlock;
import io.github.Talvovo.trbeyond.block.entity.SlimeCeilingBlockEntity;

import java.util.Arrays;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.model.AnimatedGeoModel;

public class SlimeCeilingModel extends AnimatedGeoModel<SlimeCeilingBlockEntity> {

    /**
     * Array order sets the frame order, and the array length sets the cycle length used in
     * getTextureResource.
     */
    protected static final ResourceLocation[] TEXTURES = new ResourceLocation[]{
            new ResourceLocation("trbeyond", "textures/block/slime_ceiling/slime_ceiling_1.png"),
            new ResourceLocation("trbeyond", "textures/block/slime_ceiling/slime_ceiling_2.png"),
            new ResourceLocation("trbeyond", "textures/block/slime_ceiling/slime_ceiling_3.png"),
            new ResourceLocation("trbeyond", "textures/block/slime_ceiling/slime_ceiling_4.png"),
            new ResourceLocation("trbeyond", "textures/block/slime_ceiling/slime_ceiling_5.png"),
            new ResourceLocation("trbeyond", "textures/block/slime_ceiling/slime_ceiling_6.png"),
            new ResourceLocation("trbeyond", "textures/block/slime_ceiling/slime_ceiling_7.png")
    };

    @Override
    public ResourceLocation getAnimationResource(SlimeCeilingBlockEntity animatable) {
        return new ResourceLocation("trbeyond", "animations/block/slime_ceiling.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(SlimeCeilingBlockEntity object) {
        return new ResourceLocation("trbeyond", "geo/block/slime_ceiling.geo.json");
    }

    /**
     * Each image lasts three ticks, so the seven repeat every 21 ticks. For tickCount 10, 10 / 3 =
     * 3 and 3 % 7 = 3, giving slime_ceiling_4. For tickCount 22, 22 / 3 = 7, which wraps to
     * slime_ceiling_1.
     */
    @Override
    public ResourceLocation getTextureResource(SlimeCeilingBlockEntity entity) {
      return Arrays.stream(TEXTURES).toList().get((entity.tickCount / 3) % TEXTURES.length);
    }

    @Override
    public void setCustomAnimations(SlimeCeilingBlockEntity slimeCeiling, int instanceId, AnimationEvent customPredicate) {
        super.setCustomAnimations(slimeCeiling, instanceId, customPredicate);
        // Every case sets all three bones, so the result does not depend on the previous frame. A
        // value other than 1, 2 or 3 matches no case and leaves bone visibility as it was.
        switch (slimeCeiling.m_58900_().m_61143_(SlimeCeilingBlock.TYPE)) {
            case 1 -> {
                this.getAnimationProcessor().getBone("Slime_Ceiling1").setHidden(false);
                this.getAnimationProcessor().getBone("Slime_Ceiling2").setHidden(true);
                this.getAnimationProcessor().getBone("Slime_Ceiling3").setHidden(true);
            }
            case 2 -> {
                this.getAnimationProcessor().getBone("Slime_Ceiling2").setHidden(false);
                this.getAnimationProcessor().getBone("Slime_Ceiling1").setHidden(true);
                this.getAnimationProcessor().getBone("Slime_Ceiling3").setHidden(true);
            }
            case 3 -> {
                this.getAnimationProcessor().getBone("Slime_Ceiling3").setHidden(false);
                this.getAnimationProcessor().getBone("Slime_Ceiling2").setHidden(true);
                this.getAnimationProcessor().getBone("Slime_Ceiling1").setHidden(true);
            }
        }
    }
}
