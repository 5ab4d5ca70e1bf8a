// Stand-in for Minecraft's BlockGetter: reads blocks, block entities and fluids, and traces rays through blocks.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface BlockGetter extends LevelHeightAccessor {
    /** getBlockEntity */
    BlockEntity m_7702_(BlockPos pos);

    /** getBlockState */
    BlockState m_8055_(BlockPos pos);

    /** getFluidState */
    default FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60819_();
    }

    /**
     * clip: walks the ray in small steps and stops in the first block whose shape (collision or outline, as the
     * context asks) it enters; a miss when it reaches the end.
     */
    default BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.m_45702_(), to = context.m_45693_();
        Vec3 delta = to.m_82546_(from);
        double length = delta.m_82553_();
        // Vanilla walks each block the ray crosses and clips shapes exactly; this samples points
        // 0.05 apart, so thin shapes can be skipped and the hit point is a sample.
        int steps = Math.max(1, (int) Math.ceil(length / 0.05));
        Vec3 previous = from;
        for (int i = 0; i <= steps; i++) {
            Vec3 point = from.m_82549_(delta.m_82490_((double) i / steps));
            BlockPos pos = new BlockPos(point.f_82479_, point.f_82480_, point.f_82481_);
            BlockState state = m_8055_(pos);
            if (!state.m_60795_()) {
                // Fluids are never checked here, though vanilla also stops at those the context's
                // fluid mode asks for.
                CollisionContext collision = context.entity() == null ? CollisionContext.m_82749_() : CollisionContext.m_82750_(context.entity());
                VoxelShape shape = context.block() == ClipContext.Block.COLLIDER ? state.m_60742_(this, pos, collision) : state.m_60651_(this, pos, collision);
                for (AABB part : shape.m_83299_()) {
                    AABB box = part.m_82386_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
                    if (box.m_82393_(point.f_82479_, point.f_82480_, point.f_82481_)) {
                        return new BlockHitResult(point, faceEntered(previous, pos), pos, i == 0);
                    }
                }
            }
            previous = point;
        }
        Vec3 back = from.m_82546_(to);
        return BlockHitResult.m_82426_(to, Direction.m_122372_(back.f_82479_, back.f_82480_, back.f_82481_), new BlockPos(to.f_82479_, to.f_82480_, to.f_82481_));
    }

    private static Direction faceEntered(Vec3 outside, BlockPos pos) {
        double dx = outside.f_82479_ - (pos.m_123341_() + 0.5), dy = outside.f_82480_ - (pos.m_123342_() + 0.5), dz = outside.f_82481_ - (pos.m_123343_() + 0.5);
        return Direction.m_122372_(dx, dy, dz);
    }
}
