/*
 * A spider egg that slows entities inside it, lets them pass through, glows at light level 3 and
 * hatches into a batch of baby black spiders. Random ticks are enabled, and the tick method does
 * the hatching: it plays a sound, removes the egg, shows a break effect and spawns spiders at the
 * egg's corner. Placing it on the server fires level event 2005. Mobs treat it as open space when
 * they plan paths.
 */
package io.github.Talvovo.trbeyond.block;

import com.github.manasmods.tensura.block.AllSidesDirectionalBlock;
import com.github.manasmods.tensura.entity.BlackSpiderEntity;
import com.github.manasmods.tensura.registry.entity.TensuraEntityTypes;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.level.material.MaterialColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BossSpiderEggBlock extends AllSidesDirectionalBlock {
    public BossSpiderEggBlock() {
        // Strength 0.5, friction 0.8, speed factor 0.9; no occlusion, so the shape does not hide
        // neighbouring faces.
        super(BlockBehaviour.Properties.m_60944_(Material.f_76286_, MaterialColor.f_76372_).m_60978_(0.5F).m_60953_((state) -> {
            return 3;
        }).m_60956_(0.8F).m_60967_(0.9F).m_60918_(SoundType.f_56713_).m_60977_().m_60955_());
    }

    public void m_7892_(BlockState pState, Level pLevel, BlockPos pPos, Entity pEntity) {
        // Like cobweb, this scales the entity's motion to 20% horizontally and 4% vertically while
        // it stays inside.
        pEntity.m_7601_(pState, new Vec3(0.2, 0.03999999910593033, 0.2));
    }

    public void m_213897_(BlockState pState, ServerLevel pLevel, BlockPos pPos, RandomSource pRandom) {
        pLevel.m_5594_(null, pPos, SoundEvents.f_12535_, SoundSource.BLOCKS, 0.7F, 0.9F + pRandom.m_188501_() * 0.2F);
        pLevel.m_7471_(pPos, false);
        pLevel.m_46796_(2001, pPos, m_49956_(pState));
        // The number of spiders comes from the level's random source and falls between 6 and 9.
        int count = pLevel.m_213780_().m_216339_(6, 9);

        for(int i = 0; i < count; ++i) {
            // Each spider is created separately; a null result skips that spider and does not stop
            // the loop.
            BlackSpiderEntity spider = (BlackSpiderEntity) TensuraEntityTypes.BLACK_SPIDER.get().m_20615_(pLevel);
            if (spider != null) {
                // An age of -24000 makes the spider a baby that grows up after 24000 ticks.
                spider.m_146762_(-24000);
                // Every spider is placed at the same point, offset 0.3 on X and Z from the block
                // corner, with zero yaw and pitch.
                spider.m_7678_((double)pPos.m_123341_() + 0.3, (double)pPos.m_123342_(), (double)pPos.m_123343_() + 0.3, 0.0F, 0.0F);
                // finalizeSpawn uses the local difficulty at the spider's position and the
                // BREEDING spawn type before the spider is added to the world.
                spider.m_6518_(pLevel, pLevel.m_6436_(spider.m_20183_()), MobSpawnType.BREEDING, null, null);
                pLevel.m_7967_(spider);
            }
        }
    }

    public void m_6807_(BlockState pState, Level pLevel, BlockPos pPos, BlockState pOldState, boolean pIsMoving) {
        if (!pLevel.f_46443_) {
            pLevel.m_46796_(2005, pPos, 0);
        }

    }

    /**
     * Any context that carries an entity gets an empty shape; other contexts fall back to the base
     * shape.
     */
    public VoxelShape m_5939_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        Entity entity;
        EntityCollisionContext entityContext;
        if (pContext instanceof EntityCollisionContext) {
            EntityCollisionContext entityCollision = (EntityCollisionContext)pContext;
            entityContext = entityCollision;
        } else {
            entityContext = null;
        }

        EntityCollisionContext context = entityContext;
        if (context != null) {
            entity = context.m_193113_();
        } else {
            entity = null;
        }

        // Entities pass through the egg
        if (entity != null) {
            return Shapes.m_83040_();
        } else {
            return super.m_5939_(pState, pLevel, pPos, pContext);
        }
    }

    @Nullable
    public BlockPathTypes getBlockPathType(BlockState state, BlockGetter level, BlockPos pos, @Nullable Mob mob) {
        // Returning OPEN lets pathfinding mobs route through the egg, which fits the empty
        // collision shape for entities.
        return BlockPathTypes.OPEN;
    }

    public PushReaction m_5537_(BlockState pState) {
        return PushReaction.NORMAL;
    }
}
