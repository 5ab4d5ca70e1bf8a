/*
 * Runs a slime floor's timed open, exposed and close cycle, and picks the matching GeckoLib
 * animation from the block state's STAGE property. The static tick advances animationTick while
 * STAGE is 1, 2 or 3. When the stage's threshold is reached it resets the counter and writes the
 * next stage into the level: 1 to 2 after 34 ticks, 2 to 3 after 1200, and 3 to 0 after 69.
 * Nothing here moves a block out of stage 0. The animation predicate reads the same STAGE each
 * frame to choose an animation, and animationTick travels to clients through the saved tag, the
 * update tag and the update packet.
 */
package io.github.Talvovo.trbeyond.block.entity;

import io.github.Talvovo.trbeyond.block.SlimeFloorBlock;
import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.builder.ILoopType;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class SlimeFloorBlockEntity extends BlockEntity implements IAnimatable {
    /**
     * Ticks spent in the current stage; each stage change sets it back to 0, and it is saved and
     * loaded under "animationTick".
     */
    public int animationTick;
    /**
     * Incremented on every tick before the level check, so it advances even when the stage logic
     * is skipped; it is neither saved nor reset.
     */
    public int tickCount;
    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);

    public SlimeFloorBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(BeyondBlockEntities.SLIME_FLOOR.get(), pPos, pBlockState);
    }

    /**
     * Writes animationTick under the same key that the load override below reads back.
     */
    @Override
    protected void m_183515_(CompoundTag pTag) {
        super.m_183515_(pTag);
        pTag.m_128405_("animationTick", this.animationTick);
    }

    @Override
    public void m_142466_(CompoundTag pTag) {
        super.m_142466_(pTag);
        this.animationTick = pTag.m_128451_("animationTick");
    }

    /**
     * Builds the data packet from this entity, so its payload is the tag produced by the
     * update-tag override.
     */
    public ClientboundBlockEntityDataPacket getUpdatePacket () {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tags = super.m_5995_();
        this.m_183515_(tags);
        return tags;
    }

    public static void tick(Level pLevel, BlockPos pPos, BlockState pState, SlimeFloorBlockEntity pEntity) {
        // This runs before the early return, so tickCount also counts ticks that skip the stage
        // logic.
        pEntity.tickCount++;
        // When pLevel.m_5776_() is true the method stops here, and the stage timer and state
        // changes are left alone.
        if (pLevel.m_5776_()) {
            return;
        }

        if (pState.m_61143_(SlimeFloorBlock.STAGE) == 1) {
            // The counter reaches 34 on the 34th tick in stage 1; that tick resets it and sets
            // STAGE to 2.
            pEntity.animationTick++;
            if (pEntity.getAnimationTick() >= 34) {
                pEntity.setAnimationTick(0);
                pLevel.m_46597_(pPos, pState.m_61124_(SlimeFloorBlock.STAGE, 2));
            }
        } else if (pState.m_61143_(SlimeFloorBlock.STAGE) == 2) {
            pEntity.animationTick++;
            // 20 * 4 * 15 = 1200 ticks spent in stage 2 before STAGE becomes 3.
            if (pEntity.getAnimationTick() >= 20 * 4 * 15) {
                pEntity.setAnimationTick(0);
                pLevel.m_46597_(pPos, pState.m_61124_(SlimeFloorBlock.STAGE, 3));
            }
        } else if (pState.m_61143_(SlimeFloorBlock.STAGE) == 3) {
            pEntity.animationTick++;
            // After 69 ticks in stage 3 the block returns to STAGE 0, which this method never
            // advances.
            if (pEntity.getAnimationTick() >= 69) {
                pEntity.setAnimationTick(0);
                pLevel.m_46597_(pPos, pState.m_61124_(SlimeFloorBlock.STAGE, 0));
            }
        }
    }

    /**
     * Setting the transition length to 0 makes animations switch at once when the stage changes.
     * Open and close names end with the TYPE value, for example "animation.slime_floor.open_"
     * followed by that value. The open animation plays at double speed, every choice loops, and
     * the result is always CONTINUE.
     */
    private <E extends BlockEntity & IAnimatable> PlayState predicate(AnimationEvent<E> event) {
        AnimationController<?> controller = event.getController();
        controller.transitionLengthTicks = 0;
        if (event.getAnimatable().m_58900_().m_61143_(SlimeFloorBlock.STAGE) == 1) {
            String open = "animation.slime_floor.open_" + this.m_58900_().m_61143_(SlimeFloorBlock.TYPE);
            controller.setAnimation(new AnimationBuilder().addAnimation(open, ILoopType.EDefaultLoopTypes.LOOP));
            controller.setAnimationSpeed(2);
        } else if (event.getAnimatable().m_58900_().m_61143_(SlimeFloorBlock.STAGE) == 2) {
            controller.setAnimation(new AnimationBuilder().addAnimation("animation.slime_floor.exposed", ILoopType.EDefaultLoopTypes.LOOP));
            controller.setAnimationSpeed(1);
        } else if (event.getAnimatable().m_58900_().m_61143_(SlimeFloorBlock.STAGE) == 3) {
            String close = "animation.slime_floor.close_" + this.m_58900_().m_61143_(SlimeFloorBlock.TYPE);
            controller.setAnimation(new AnimationBuilder().addAnimation(close, ILoopType.EDefaultLoopTypes.LOOP));
            controller.setAnimationSpeed(1);
        } else {
            controller.setAnimation(new AnimationBuilder().addAnimation("animation.slime_floor.hidden", ILoopType.EDefaultLoopTypes.LOOP));
            controller.setAnimationSpeed(1);
        }
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimationData animationData) {
        // A single controller with no transition ticks, driven by predicate.
        animationData.addAnimationController(new AnimationController<>(this, "controller",
                0, this::predicate));
    }

    public void setAnimationTick(int animationTick) { this.animationTick = animationTick; }

    public int getAnimationTick() {
        return this.animationTick;
    }

    public AnimationFactory getFactory() { return factory; }

    @Override
    public Packet m_58483_() {
        return getUpdatePacket();
    }
}
