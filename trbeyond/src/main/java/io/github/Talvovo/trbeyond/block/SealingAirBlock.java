/*
 * An invisible, waterloggable block. Its collision query returns m_83144_ only for contexts where
 * m_7142_ holds for the SEALING_AIR item, and m_83040_ otherwise. Living entities inside it for
 * which ShadowMotionSkill.shouldConsumeAir is true have m_20301_ set to 0 and take 1.0 SUFFOCATE
 * damage when their f_19797_ count is a multiple of 20. WATERLOGGED is registered in m_7926_ and
 * starts false. It is set at placement from the fluid already at the position, and it drives both
 * the reported fluid state and the water tick scheduled on neighbour updates.
 */
package io.github.Talvovo.trbeyond.block;

import com.github.manasmods.tensura.ability.skill.extra.ShadowMotionSkill;
import com.github.manasmods.tensura.client.TensuraGUIHelper;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;

import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class SealingAirBlock extends Block implements SimpleWaterloggedBlock {

    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;

    public SealingAirBlock() {
        super(BlockBehaviour.Properties
                .m_60939_(Material.f_76296_)
                .m_60918_(SoundType.f_154654_)
                .m_60978_(100.0F)
                .m_60910_()
                .m_222994_()
                .m_60955_()
        );
        this.m_49959_((
                this.m_49966_())
                .m_61124_(WATERLOGGED, false)
        );
    }

    @Override
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        // Only the m_7142_ test on the SEALING_AIR item decides the shape; the state is not
        // consulted.
        return pContext.m_7142_(BeyondBlocks.SEALING_AIR.get().m_5456_()) ? Shapes.m_83144_() : Shapes.m_83040_();
    }

    @Override
    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.INVISIBLE;
    }

    @Override
    public void m_214162_(BlockState pState, Level pLevel, BlockPos pPos, RandomSource pRandom) {
        TensuraGUIHelper.spawnMarkerParticle(pLevel, pState, pPos, BeyondBlocks.SEALING_AIR.get().m_5456_());
    }

    @Override
    protected void m_142387_(Level pLevel, Player pPlayer, BlockPos pPos, BlockState pState) {}

    @Override
    public boolean m_7420_(BlockState pState, BlockGetter pLevel, BlockPos pPos) {
        return true;
    }

    @Override
    public float m_7749_(BlockState pState, BlockGetter pLevel, BlockPos pPos) {
        // This is a constant 1.0, whatever the position or state.
        return 1.0F;
    }

    @Override
    public void m_213897_(BlockState pState, ServerLevel pLevel, BlockPos pPos, RandomSource pRandom) {
        // Whenever m_213897_ is called on the server, the block removes itself with the false
        // flag.
        pLevel.m_46961_(pPos, false);
    }

    @Override
    public void m_7892_(BlockState pState, Level pLevel, BlockPos pPos, Entity pEntity) {
        // Entities that are not living, or for which shouldConsumeAir is false, are left alone.
        if (pEntity instanceof LivingEntity livingEntity && ShadowMotionSkill.shouldConsumeAir(livingEntity)) {
            livingEntity.m_20301_(0);
            // Air is zeroed on every call, but damage comes only at multiples of 20. For example,
            // counts 40 and 60 hit and 41 to 59 don't, so one call per count gives one damage per
            // 20 counts.
            if(pEntity.f_19797_ % 20 == 0)
                livingEntity.m_6469_(TensuraDamageSources.SUFFOCATE, 1.0F);
        }
    }

    @Override
    public BlockState m_7417_(BlockState pState, Direction pFacing, BlockState pFacingState, LevelAccessor pLevel, BlockPos pCurrentPos, BlockPos pFacingPos) {
        // A waterlogged state schedules a water tick at the fluid's own delay so its water keeps
        // responding to neighbour changes. Dry states skip this.
        if (pState.m_61143_(WATERLOGGED)) {
            pLevel.m_186469_(pCurrentPos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(pLevel));
        }
        return super.m_7417_(pState, pFacing, pFacingState, pLevel, pCurrentPos, pFacingPos);
    }

    @Override
    public FluidState m_5888_(BlockState pState) {
        // A WATERLOGGED state reports m_76068_(false) water; any other state reports the inherited
        // fluid state.
        return pState.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(pState);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(WATERLOGGED);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext pContext) {
        // The fluid at the clicked position is read before placing. Water gives WATERLOGGED true,
        // and any other fluid or none gives false.
        FluidState fluidstate = pContext.m_43725_().m_6425_(pContext.m_8083_());
        return this.m_49966_().m_61124_(WATERLOGGED, fluidstate.m_76152_() == Fluids.f_76193_);
    }

}
