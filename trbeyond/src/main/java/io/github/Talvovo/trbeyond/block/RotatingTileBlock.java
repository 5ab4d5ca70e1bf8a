/*
 * A floor tile backed by an IllusionaryBlockEntity that turns entities each time m_141947_ runs
 * for them. It subtracts a fixed 32 from the entity's m_146908_ value. For living entities it also
 * sets two more angles to m_6080_ minus 32 and calls m_21310_ with 20. With no state properties or
 * placement logic, every tile acts the same.
 */
package io.github.Talvovo.trbeyond.block;

import io.github.Talvovo.trbeyond.block.entity.IllusionaryBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class RotatingTileBlock extends BaseEntityBlock {

    public RotatingTileBlock() {
        super(BlockBehaviour.Properties
                .m_60939_(Material.f_76282_)
                .m_222994_()
                .m_60978_(100F)
        );
    }

    @Override
    public void m_141947_(Level pLevel, BlockPos pPos, BlockState pState, Entity entity) {
        super.m_141947_(pLevel, pPos, pState, entity);

        // 32 is applied on every call, so the turn rate depends on how often m_141947_ runs. For
        // example, a value of 90 becomes 58.
        float speed = 32.0F;

        if(entity instanceof LivingEntity livingEntity){
            // diff is read from m_6080_ rather than m_146908_, and is taken before the change
            // below alters anything.
            float diff = entity.m_6080_() - speed;
            livingEntity.m_21310_(20);
            entity.m_5618_(diff);
            entity.m_5616_(diff);
            entity.f_19864_ = true;
        }
        // This runs for every entity, living or not.
        entity.m_146922_(entity.m_146908_() - speed);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public VoxelShape m_7952_(BlockState pState, BlockGetter pLevel, BlockPos pPos) {
        return Shapes.m_83040_();
    }

    @Override
    public VoxelShape m_5939_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return Shapes.m_83144_();
    }

    @Override
    public boolean m_7357_(BlockState pState, BlockGetter pLevel, BlockPos pPos, PathComputationType pType) {
        return true;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        return new IllusionaryBlockEntity(pPos, pState);
    }

}
