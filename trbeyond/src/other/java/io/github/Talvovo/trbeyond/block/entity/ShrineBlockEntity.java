/*
 * Backs the shrine block with a GeckoLib animation factory that registers no controllers, and
 * hands ticking to the block itself once every 20 ticks. tick forwards only when the state's block
 * is a ShrineBlock, passing along the entity's own level and the position.
 */
package io.github.Talvovo.trbeyond.block.entity;

import io.github.Talvovo.trbeyond.block.ShrineBlock;
import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class ShrineBlockEntity extends BlockEntity implements IAnimatable {

    /**
     * One factory per entity instance.
     */
    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);


    public ShrineBlockEntity(BlockPos pWorldPosition, BlockState pBlockState) {
        super((BlockEntityType<?>) BeyondBlockEntities.SHRINE.get(), pWorldPosition, pBlockState);


    }

    @Override
    public void registerControllers(AnimationData data) {

    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }

    public static <T extends BlockEntity> void tick(Level level, BlockPos blockPos, BlockState blockState, T t) {

        // Only game times divisible by 20 pass, so the block's tick runs once every 20 ticks.
        if (level.m_46467_() % 20 != 0) return;

        if (blockState.m_60734_() instanceof ShrineBlock shrine) {
            shrine.tick(blockState, t.m_58904_(), blockPos);
        }
    }

}
