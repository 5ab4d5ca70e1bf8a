/*
 * Block entity bound to the ANIMATE_DOOR type, holding no state beyond its position and block
 * state.
 */
package io.github.Talvovo.trbeyond.block.entity;

import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class AnimateDoorBlockEntity extends BlockEntity {
    /**
     * Box from (-1, -1, -1) to (1, 5, 1): two units wide and deep, and six units tall.
     */
    private static final AABB RENDER_AABB = new AABB(-1, -1, -1, 1, 5,1);

    public AnimateDoorBlockEntity(BlockPos pos, BlockState state) {
        super(BeyondBlockEntities.ANIMATE_DOOR.get(), pos, state);
    }


}
