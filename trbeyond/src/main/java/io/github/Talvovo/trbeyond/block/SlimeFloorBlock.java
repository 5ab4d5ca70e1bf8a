/*
 * Drives a floor block with the same STAGE (0–3) and TYPE (1–3) state and an animated
 * SlimeFloorBlockEntity, and adds contact effects. Placement gives STAGE 0 and a random TYPE; both
 * m_141947_ and m_213897_ funnel into the private activate, which acts only at STAGE 0, writes
 * STAGE 1, plays two sounds and hands each neighbour, with this block and the value 5, to
 * m_186460_. m_7892_ passes a 0.7 Vec3 to the entity's m_7601_, and once every ten ticks of the
 * entity's counter deals 25 CORROSION damage, wears 3 durability off every equipment stack that is
 * not a SerpentArmorItem, and plays a sound. The collision shape switches with STAGE, and
 * m_214162_ plays ambient sounds only for activated blocks.
 */
package io.github.Talvovo.trbeyond.block;

import com.github.manasmods.tensura.util.damage.TensuraDamageSources;

import io.github.Talvovo.trbeyond.block.entity.SlimeFloorBlockEntity;
import io.github.Talvovo.trbeyond.items.armor.SerpentArmorItem;
import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlockEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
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
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class SlimeFloorBlock extends BaseEntityBlock {

    /**
     * Only 0 (placement) and 1 (activate) are written here; activate, m_5939_ and m_214162_ all
     * branch on whether it is 0.
     */
    public static final IntegerProperty STAGE = IntegerProperty.m_61631_("stage", 0, 3);
    public static final IntegerProperty TYPE = IntegerProperty.m_61631_("type", 1, 3);

    public SlimeFloorBlock() {
        // Uses the same property chain as the ceiling block, with strength 100.
        super(BlockBehaviour.Properties.m_60939_(Material.f_76282_)
                .m_222994_()
                .m_60978_(100.0F));
    }

    @Override
    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public VoxelShape m_7952_(BlockState pState, BlockGetter pLevel, BlockPos pPos) {
        return Shapes.m_83040_();
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(STAGE, TYPE);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext pContext) {
        // Every placement starts untriggered, whatever the default state holds.
        BlockState state = m_49966_().m_61124_(STAGE, 0);
        // TYPE comes from the level's random source via m_216339_ with the bounds 1 and 4.
        int type = pContext.m_43725_().f_46441_.m_216339_(1, 4);
        return state.m_61124_(TYPE, type);
    }


    @Override
    public void m_7892_(BlockState pState, Level pLevel, BlockPos pPos, Entity pEntity) {
        // Entities that are not living are always affected; living ones only when m_146900_
        // reports this block.
        if (!(pEntity instanceof LivingEntity) || pEntity.m_146900_().m_60713_(this)) {
            // The same 0.7 factor goes on all three axes.
            pEntity.m_7601_(pState, new Vec3((double)0.7F, 0.7D, (double)0.7F));
            // One value in ten of the entity's tick counter triggers damage; for example, counters
            // 20 and 30 fire while 21 to 29 do not.
            if (pEntity.f_19797_ % 10 == 0) {
                pEntity.m_6469_(TensuraDamageSources.CORROSION, 25F);
                if (pEntity instanceof LivingEntity target) {
                    // Every equipment slot is visited; SerpentArmorItem stacks are skipped, and
                    // each other stack loses 3 via m_41622_, whose callback receives the slot.
                    for (EquipmentSlot slot : EquipmentSlot.values()) {
                        ItemStack slotStack = target.m_6844_(slot);
                        if (!(slotStack.m_41720_() instanceof SerpentArmorItem)) {
                            slotStack.m_41622_(3, target, player -> player.m_21166_(slot));
                        }
                    }
                }
                // A quieter sound than on activation: volume 0.3, pitch 0.6 plus a random float
                // times 0.4 (a roll of 0.5 gives 0.8).
                pLevel.m_5594_(null, pPos, SoundEvents.f_12031_, SoundSource.BLOCKS, 0.3F, 0.6F + pLevel.f_46441_.m_188501_() * 0.4F);
            }
        }
    }

    @Override
    public void m_141947_(Level pLevel, BlockPos pPos, BlockState pState, Entity pEntity) {activate(pState, pLevel, pPos);
        super.m_141947_(pLevel, pPos, pState, pEntity);
    }

    @Override
    public void m_213897_(BlockState pState, ServerLevel pLevel, BlockPos pPos, RandomSource pRandom) {
        // Unlike the ceiling block, the STAGE check sits inside activate, so both entry points
        // share it.
        activate(pState, pLevel, pPos);
    }

    /**
     * Private, whereas the ceiling's version is public static and unguarded; neighbours receive
     * this block and 5 rather than 3.
     */
    private void activate(BlockState pState, Level pLevel, BlockPos pPos){
        if (pState.m_61143_(STAGE) == 0) {
            pLevel.m_46597_(pPos, pState.m_61124_(STAGE, 1));
            pLevel.m_5594_(null, pPos, SoundEvents.f_144108_, SoundSource.BLOCKS, 1F, 0.8F + pLevel.f_46441_.m_188501_() * 0.4F);
            pLevel.m_5594_(null, pPos, SoundEvents.f_12031_, SoundSource.BLOCKS, 1F, 0.8F + pLevel.f_46441_.m_188501_() * 0.4F);

            // All six directions are visited, including up and down.
            for (Direction direction : Direction.values()) {
                pLevel.m_186460_(pPos.m_121945_(direction), this, 5);
            }
        }
    }

    @Override
    public VoxelShape m_5939_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        // An untriggered floor returns Shapes.m_83144_; after activation it returns
        // Shapes.m_83040_.
        if (pState.m_61143_(STAGE) == 0) {
            return Shapes.m_83144_();
        }
        return Shapes.m_83040_();
    }

    @Override
    public boolean m_7357_(BlockState pState, BlockGetter pLevel, BlockPos pPos, PathComputationType pType) {
        // Returns true for every computation type and every stage.
        return true;
    }


    @Override
    public void m_214162_(BlockState pState, Level pLevel, BlockPos pPos, RandomSource pRandom) {
        // Untriggered floors stay silent.
        if (pState.m_61143_(STAGE) == 0) {
            return;
        }
        BlockPos abovePos = pPos.m_7494_();
        // Same test on the block above as the ceiling block: m_60795_ true and m_60804_ false.
        if (pLevel.m_8055_(abovePos).m_60795_() && !pLevel.m_8055_(abovePos).m_60804_(pLevel, abovePos)) {
            if (pRandom.m_188503_(100) == 0) {
                double x = pPos.m_123341_() + pRandom.m_188500_();
                // One block above the floor, with x and z jittered; the ceiling block uses four
                // below.
                double y = pPos.m_123342_() + 1;
                double z = pPos.m_123343_() + pRandom.m_188500_();
                // Volume starts at 0.2 here instead of the ceiling's 0.5, for example 0.2 + 0.5 ×
                // 0.2 = 0.3 on a roll of 0.5.
                pLevel.m_7785_(x, y, z, SoundEvents.f_12032_, SoundSource.BLOCKS, 0.2f + pRandom.m_188501_() * 0.2f, 0.9f + pRandom.m_188501_() * 0.15f, false);
            }
            if (pRandom.m_188503_(200) == 0) {
                // This rarer sound plays at the block's own corner position without jitter.
                pLevel.m_7785_(pPos.m_123341_(), pPos.m_123342_(), pPos.m_123343_(), SoundEvents.f_12030_, SoundSource.BLOCKS, 0.2f + pRandom.m_188501_() * 0.2f, 0.9f + pRandom.m_188501_() * 0.15f, false);
            }
        }
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        return new SlimeFloorBlockEntity(pPos, pState);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level pLevel, BlockState pState, BlockEntityType<T> type) {
        // The lambda casts to SlimeFloorBlockEntity and forwards to its static tick; m_152132_
        // receives the SLIME_FLOOR type.
        return m_152132_(type, BeyondBlockEntities.SLIME_FLOOR.get(), (level, pos, state, blockEntity) -> SlimeFloorBlockEntity.tick(level, pos, state, (SlimeFloorBlockEntity) blockEntity));
    }
}
