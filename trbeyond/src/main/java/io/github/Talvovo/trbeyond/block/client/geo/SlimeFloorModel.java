/*
 * Tells GeckoLib which model, animation and texture files draw the slime floor block entity, and
 * adjusts its bones each frame. The texture cycles through seven images by tickCount, more slowly
 * than the ceiling's. After the parent's custom-animation step, one of Floor1, Floor2 and Floor3
 * is shown for TYPE values 1 to 3.
 */
package io.github.Talvovo.trbeyond.block.client.geo;

import io.github.Talvovo.trbeyond.block.SlimeFloorBlock;
import io.github.Talvovo.trbeyond.block.entity.SlimeFloorBlockEntity;

import java.util.Arrays;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.model.AnimatedGeoModel;

public class SlimeFloorModel extends AnimatedGeoModel<SlimeFloorBlockEntity> {

    /**
     * Array order sets the frame order, and the array length sets the cycle length used in
     * getTextureResource.
     */
    protected static final ResourceLocation[] TEXTURES = new ResourceLocation[]{
            new ResourceLocation("trbeyond", "textures/block/slime_floor/slime_floor_1.png"),
            new ResourceLocation("trbeyond", "textures/block/slime_floor/slime_floor_2.png"),
            new ResourceLocation("trbeyond", "textures/block/slime_floor/slime_floor_3.png"),
            new ResourceLocation("trbeyond", "textures/block/slime_floor/slime_floor_4.png"),
            new ResourceLocation("trbeyond", "textures/block/slime_floor/slime_floor_5.png"),
            new ResourceLocation("trbeyond", "textures/block/slime_floor/slime_floor_6.png"),
            new ResourceLocation("trbeyond", "textures/block/slime_floor/slime_floor_7.png")
    };

    @Override
    public ResourceLocation getAnimationResource(SlimeFloorBlockEntity animatable) {
        return new ResourceLocation("trbeyond", "animations/block/slime_floor.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(SlimeFloorBlockEntity object) {
        return new ResourceLocation("trbeyond", "geo/block/slime_floor.geo.json");
    }

    /**
     * Each image lasts five ticks, so the seven repeat every 35 ticks. For tickCount 12, 12 / 5 =
     * 2, giving slime_floor_3. For tickCount 37, 37 / 5 = 7 and 7 % 7 = 0, which wraps to
     * slime_floor_1.
     */
    @Override
    public ResourceLocation getTextureResource(SlimeFloorBlockEntity entity) {
        return Arrays.stream(TEXTURES).toList().get((entity.tickCount / 5) % TEXTURES.length);
    }

    @Override
    public void setCustomAnimations(SlimeFloorBlockEntity slimeFloor, int instanceId, AnimationEvent customPredicate) {
        super.setCustomAnimations(slimeFloor, instanceId, customPredicate);
        // Every case sets all three bones, so the result does not depend on the previous frame.
        // Any other value matches no case and keeps the earlier visibility.
        switch (slimeFloor.m_58900_().m_61143_(SlimeFloorBlock.TYPE)) {
            case 1 -> {
                this.getAnimationProcessor().getBone("Floor1").setHidden(false);
                this.getAnimationProcessor().getBone("Floor2").setHidden(true);
                this.getAnimationProcessor().getBone("Floor3").setHidden(true);
            }
            case 2 -> {
                this.getAnimationProcessor().getBone("Floor2").setHidden(false);
                this.getAnimationProcessor().getBone("Floor1").setHidden(true);
                this.getAnimationProcessor().getBone("Floor3").setHidden(true);
            }
            case 3 -> {
                this.getAnimationProcessor().getBone("Floor3").setHidden(false);
                this.getAnimationProcessor().getBone("Floor2").setHidden(true);
                this.getAnimationProcessor().getBone("Floor1").setHidden(true);
            }
        }
    }
}
