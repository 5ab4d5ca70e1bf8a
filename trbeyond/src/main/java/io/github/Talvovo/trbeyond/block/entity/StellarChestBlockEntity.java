/*
 * Makes the stellar variant of the dungeon chest block entity by supplying its registered block
 * entity type and its title translation key. It has a GeckoLib factory but registers no animation
 * controllers.
 */
package io.github.Talvovo.trbeyond.block.entity;

import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class StellarChestBlockEntity extends DungeonChestBlockEntity implements IAnimatable {
    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);

    public StellarChestBlockEntity(BlockPos pWorldPosition, BlockState pBlockState) {
        super(BeyondBlockEntities.STELLAR_CHEST.get(), pWorldPosition, pBlockState);
    }

    @Override
    protected Component m_6820_() {
        return Component.m_237115_("block.trbeyond.stellar_chest");
    }

    @Override
    public void registerControllers(AnimationData animationData) {}

    @Override
    public AnimationFactory getFactory() { return factory; }
}
