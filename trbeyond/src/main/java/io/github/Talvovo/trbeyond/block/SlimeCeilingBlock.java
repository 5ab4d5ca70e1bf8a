/*
 * Drives a ceiling block whose state carries STAGE (0–3) and TYPE (1–3) and whose visuals come
 * from a SlimeCeilingBlockEntity ticked through its static tick method. Placement always yields
 * STAGE 0 with a random TYPE. When m_213897_ runs on a STAGE 0 block it calls activate, which
 * writes STAGE 1, plays two sounds and hands every neighbouring position, with the slime-ceiling
 * block and the value 3, to m_186460_. Once STAGE is no longer 0, m_214162_ occasionally plays
 * ambient sounds four blocks below, provided the space above passes its checks.
 */
package io.github.Talvovo.trbeyond.block;

import io.github.Talvovo.trbeyond.block.entity.SlimeCeilingBlockEntity;
import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlockEntities;
import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlocks;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class SlimeCeilingBlock extends BaseEntityBlock {

    /**
     * STAGE 0 marks an untriggered block; m_213897_ and m_214162_ both test for it, and this file
     * only ever writes 0 (placement) and 1 (activate).
     */
    public static final IntegerProperty STAGE = IntegerProperty.m_61631_("stage", 0, 3);
    /**
     * TYPE is picked once at placement and never changed in this file.
     */
    public static final IntegerProperty TYPE = IntegerProperty.m_61631_("type", 1, 3);

    public SlimeCeilingBlock() {
        super(BlockBehaviour.Properties.m_60939_(Material.f_76282_)
                .m_222994_()
                .m_60978_(100.0F));
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // Drawing is left to the block entity's animated renderer rather than a static block
        // model.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public VoxelShape m_7952_(BlockState pState, BlockGetter pLevel, BlockPos pPos) {
        return Shapes.m_83040_();
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // STAGE and TYPE are the only properties registered, and placement and activate write both
        // of them.
        builder.m_61104_(STAGE, TYPE);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // New blocks start at STAGE 0 whatever the default state holds, so each one has to be
        // activated.
        BlockState state = m_49966_().m_61124_(STAGE, 0);
        // TYPE comes from the level's random source via m_216339_ with the bounds 1 and 4.
        int type = context.m_43725_().f_46441_.m_216339_(1, 4);
        return state.m_61124_(TYPE, type);
    }

    @Override
    public void m_213897_(BlockState pState, ServerLevel pLevel, BlockPos pPos, RandomSource pRandom) {
        // Only untriggered blocks react, so a neighbour handing the call back to an already active
        // block does not restart activation.
        if (pState.m_61143_(STAGE) == 0) {
            activate(pState, pLevel, pPos);
        }
    }

    /**
     * Public and static so other code can trigger a block; unlike m_213897_ it does not test
     * STAGE, so calling it on an active block rewrites STAGE 1 and replays both sounds.
     */
    public static void activate(BlockState pState, Level pLevel, BlockPos pPos) {
        pLevel.m_46597_(pPos, pState.m_61124_(STAGE, 1));
        // Pitch is 0.8 plus a random float times 0.4; for example, a roll of 0.5 gives 0.8 + 0.2 =
        // 1.0.
        pLevel.m_5594_(null, pPos, SoundEvents.f_144108_, SoundSource.BLOCKS, 1F, 0.8F + pLevel.f_46441_.m_188501_() * 0.4F);
        pLevel.m_5594_(null, pPos, SoundEvents.f_12031_, SoundSource.BLOCKS, 1F, 0.8F + pLevel.f_46441_.m_188501_() * 0.4F);

        // Direction.values() yields all six neighbours, including the ones above and below.
        for (Direction direction : Direction.values()) {
            pLevel.m_186460_(pPos.m_121945_(direction), BeyondBlocks.SLIME_CEILING.get(), 3);
        }
    }

    @Override
    public void m_214162_(BlockState pState, Level pLevel, BlockPos pPos, RandomSource pRandom) {
        // Blocks that have not been activated make no ambient sound.
        if (pState.m_61143_(STAGE) == 0) {
            return;
        }
        BlockPos abovePos = pPos.m_7494_();
        // Sounds play only when the state above returns true from m_60795_ and false from
        // m_60804_.
        if (pLevel.m_8055_(abovePos).m_60795_() && !pLevel.m_8055_(abovePos).m_60804_(pLevel, abovePos)) {
            // The two sounds roll independently, so one call may play both, either or neither.
            if (pRandom.m_188503_(100) == 0) {
                double x = pPos.m_123341_() + pRandom.m_188500_();
                // Four blocks below the ceiling; x and z are jittered inside the block column,
                // while the second sound uses the unjittered block corner.
                double y = pPos.m_123342_() - 4;
                double z = pPos.m_123343_() + pRandom.m_188500_();
                pLevel.m_7785_(x, y, z, SoundEvents.f_12032_, SoundSource.BLOCKS, 0.5f + pRandom.m_188501_() * 0.2f, 0.9f + pRandom.m_188501_() * 0.15f, false);
            }
            if (pRandom.m_188503_(200) == 0) {
                pLevel.m_7785_(pPos.m_123341_(), pPos.m_123342_() - 4, pPos.m_123343_(), SoundEvents.f_12030_, SoundSource.BLOCKS, 0.5f + pRandom.m_188501_() * 0.2f, 0.9f + pRandom.m_188501_() * 0.15f, false);
            }
        }
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        return new SlimeCeilingBlockEntity(pPos, pState);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level pLevel, BlockState pState, BlockEntityType<T> type) {
        // The lambda casts the entity to SlimeCeilingBlockEntity and forwards to its static tick;
        // m_152132_ receives the SLIME_CEILING type to compare against type.
        return m_152132_(type, BeyondBlockEntities.SLIME_CEILING.get(), (level, pos, state, blockEntity) -> SlimeCeilingBlockEntity.tick(level, pos, state, (SlimeCeilingBlockEntity) blockEntity));
    }

}
