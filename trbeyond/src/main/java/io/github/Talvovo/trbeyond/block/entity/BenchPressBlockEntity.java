/*
 * Bench press block entity bound to the BENCH_PRESS type. It takes part in GeckoLib animation
 * through a per-instance factory but registers no controllers.
 */
package io.github.Talvovo.trbeyond.block.entity;

import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class BenchPressBlockEntity extends BlockEntity implements IAnimatable {
    /**
     * Built once from this entity; getFactory returns the same object on each call.
     */
    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);

    public BenchPressBlockEntity(BlockPos pos, BlockState state) {
        super(BeyondBlockEntities.BENCH_PRESS.get(), pos, state);
    }

    /**
     * Adds nothing to animationData, so no controller drives this entity's animations from here.
     */
    @Override
    public void registerControllers(AnimationData animationData) {

    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }
}
