// Stand-in for Minecraft's DoubleBlockCombiner: finds the block entities of a two-block structure (a double
// chest) and hands them to a combiner.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

import java.util.function.BiPredicate;
import java.util.function.Function;

public class DoubleBlockCombiner {
    /** combineWithNeigbour */
    public static <S extends BlockEntity> NeighborCombineResult<S> m_52822_(BlockEntityType<S> type, Function<BlockState, BlockType> typeGetter,
            Function<BlockState, Direction> directionGetter, DirectionProperty facing, BlockState state, LevelAccessor level, BlockPos pos,
            BiPredicate<LevelAccessor, BlockPos> blocked) {
        S first = type.m_58949_(level, pos);
        if (first == null || blocked.test(level, pos)) return none();
        BlockType blockType = typeGetter.apply(state);
        if (blockType == BlockType.SINGLE) return single(first);
        BlockPos otherPos = pos.m_121945_(directionGetter.apply(state));
        BlockState otherState = level.m_8055_(otherPos);
        if (otherState.m_60713_(state.m_60734_())) {
            BlockType otherType = typeGetter.apply(otherState);
            if (otherType != BlockType.SINGLE && blockType != otherType && otherState.m_61143_(facing) == state.m_61143_(facing)) {
                if (blocked.test(level, otherPos)) return none();
                S second = type.m_58949_(level, otherPos);
                if (second != null) return blockType == BlockType.FIRST ? pair(first, second) : pair(second, first);
            }
        }
        return single(first);
    }

    private static <S> NeighborCombineResult<S> none() {
        return new NeighborCombineResult<>() {
            @Override
            public <T> T m_5649_(Combiner<? super S, T> combiner) {
                return combiner.m_6502_();
            }
        };
    }

    private static <S> NeighborCombineResult<S> single(S only) {
        return new NeighborCombineResult<>() {
            @Override
            public <T> T m_5649_(Combiner<? super S, T> combiner) {
                return combiner.m_7693_(only);
            }
        };
    }

    private static <S> NeighborCombineResult<S> pair(S first, S second) {
        return new NeighborCombineResult<>() {
            @Override
            public <T> T m_5649_(Combiner<? super S, T> combiner) {
                return combiner.m_6959_(first, second);
            }
        };
    }

    public enum BlockType { SINGLE, FIRST, SECOND }

    public interface Combiner<S, T> {
        /** acceptDouble */
        T m_6959_(S first, S second);

        /** acceptSingle */
        T m_7693_(S single);

        /** acceptNone */
        T m_6502_();
    }

    public interface NeighborCombineResult<S> {
        /** apply */
        <T> T m_5649_(Combiner<? super S, T> combiner);
    }
}
