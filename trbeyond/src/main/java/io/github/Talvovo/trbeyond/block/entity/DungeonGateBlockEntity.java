/*
 * Block entity for the dungeon gate, bound to the DUNGEON_GATE type. It gives GeckoLib an
 * animation factory but registers no controllers, so this class drives no animation.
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

public class DungeonGateBlockEntity extends BlockEntity implements IAnimatable {
    /**
     * One factory per instance, created with this entity so GeckoLib can keep its animation data
     * against it.
     */
    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);
    
    public DungeonGateBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(BeyondBlockEntities.DUNGEON_GATE.get(), pPos, pBlockState);
    }
    
    /**
     * With no controller added, GeckoLib has no predicate here to choose an animation.
     */
    @Override
    public void registerControllers(AnimationData animationData) {
    }
    
    
    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }
}
