/*
 * Drives a ceiling trap through the STAGE property of its block state and chooses matching
 * GeckoLib animations. On the server, tick() counts animationTick. Stage 0 polls for targets below
 * and calls SlimeCeilingBlock.activate. After stage 1, stages 1, 2 and 3 each move to the next (3
 * back to 0) after a fixed number of ticks. Stage 2 deals corrosion damage and wears equipment
 * every 20 ticks. animationTick is saved and sent to clients in the update tag. The animation
 * predicate reads STAGE and TYPE to build each animation name.
 */
package io.github.Talvovo.trbeyond.block.entity;

import com.github.manasmods.tensura.util.damage.TensuraDamageSources;

import io.github.Talvovo.trbeyond.block.SlimeCeilingBlock;
import io.github.Talvovo.trbeyond.items.armor.SerpentArmorItem;
import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlockEntities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.builder.ILoopType;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class SlimeCeilingBlockEntity extends BlockEntity implements IAnimatable {
    /**
     * Ticks spent in the current stage; it is reset to 0 at every stage change, so each duration
     * counts from that change.
     */
    public int animationTick;
    /**
     * Incremented on both client and server, but never saved or synced and not read anywhere in
     * this class.
     */
    public int tickCount;
    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);
    
    public SlimeCeilingBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(BeyondBlockEntities.SLIME_CEILING.get(), pPos, pBlockState);
    }
    
    @Override
    protected void m_183515_(CompoundTag pTag) {
        super.m_183515_(pTag);
        // animationTick is persisted, so a trap reloaded mid-stage continues its count instead of
        // restarting it.
        pTag.m_128405_("animationTick", animationTick);
    }
    
    public void m_142466_(CompoundTag pTag) {
        super.m_142466_(pTag);
        this.animationTick = pTag.m_128451_("animationTick");
    }
    
    public ClientboundBlockEntityDataPacket getUpdatePacket(){
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
    
    public CompoundTag m_5995_(){
        CompoundTag tag = super.m_5995_();
        // Putting the saved fields into the update tag gives clients the current animationTick.
        m_183515_(tag);
        return tag;
    }
    
    @Override
    public Packet<ClientGamePacketListener> m_58483_(){
        return getUpdatePacket();
    }
    
    // Stage cycle: 0 waits for entities below, 1 start, 2 loop (damages entities below), 3 end.
    public static void tick(Level level, BlockPos pos, BlockState state, SlimeCeilingBlockEntity pEntity) {
        pEntity.tickCount++;
        // tickCount is bumped before this return, so it also counts on clients; all stage logic
        // runs only on the server.
        if (level.m_5776_()){
            return;
        }
        if (state.m_61143_(SlimeCeilingBlock.STAGE) == 0){
            pEntity.animationTick++;
            // Searches once every 20 ticks rather than every tick.
            if (pEntity.animationTick % 20 == 0){
                // The block's box widened by 0.5 on X and Z and stretched 6 blocks down, so it
                // spans 2 by 2 horizontally from pos.y-6 to pos.y+1.
                AABB searchAABB = new AABB(pos).m_82377_(0.5D, 0, 0.5D).m_82363_(0, -6, 0);
                List<LivingEntity> entities = level.m_6443_(LivingEntity.class, searchAABB, (target) -> {
                    // Creative-mode players and spectators do not trigger the trap.
                    return (!(target instanceof Player player) || !player.m_7500_()) && !target.m_5833_();
                });
                if (!entities.isEmpty()) {
                    // Reset before activating so the next stage counts its duration from zero.
                    pEntity.setAnimationTick(0);
                    SlimeCeilingBlock.activate(state, level, pos);
                }
            }
        }
        else if (state.m_61143_(SlimeCeilingBlock.STAGE) == 1){
            pEntity.animationTick++;
            // The counter is raised before this check, so stage 1 ends on its 29th tick and stage
            // 2 starts from zero.
            if (pEntity.getAnimationTick() >= 29){
                pEntity.setAnimationTick(0);
                level.m_46597_(pos, state.m_61124_(SlimeCeilingBlock.STAGE, 2));
            }
        }
        else if (state.m_61143_(SlimeCeilingBlock.STAGE) == 2){
            pEntity.animationTick++;
            if (pEntity.animationTick % 20 == 0){
                    // Reaches one block lower than the detection box and applies no creative-mode
                    // filter.
                    AABB searchAABB = new AABB(pos).m_82377_(0.5D, 0, 0.5D).m_82363_(0, -7, 0);
                    List<LivingEntity> entities = level.m_45976_(LivingEntity.class, searchAABB);
                    for(LivingEntity entity : entities){
                        // 25 corrosion damage per pulse, then 5 durability off each equipped stack
                        // that is not SerpentArmorItem, hands included; the callback breaks the
                        // item in the slot that ran out.
                        entity.m_6469_(TensuraDamageSources.CORROSION, 25);
                        for(EquipmentSlot slot : EquipmentSlot.values()) {
                            ItemStack slotStack = entity.m_6844_(slot);
                            if(!(slotStack.m_41720_() instanceof SerpentArmorItem)) {
                                slotStack.m_41622_(5, entity, (wearer) -> {
                                    wearer.m_21166_(slot);
                                });
                            }
                        }
                        // Pitch is randomised between 0.6 and 1.0.
                        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12031_, SoundSource.BLOCKS, 0.3F, 0.6F + level.f_46441_.m_188501_() * 0.4F);
                    }
                }
            // 1200 ticks in stage 2 means 60 damage pulses, at ticks 20, 40 and so on up to 1200,
            // before stage 3.
            if (pEntity.getAnimationTick() >= 1200){
                pEntity.setAnimationTick(0);
                level.m_46597_(pos, state.m_61124_(SlimeCeilingBlock.STAGE, 3));
            }
        }
        else if (state.m_61143_(SlimeCeilingBlock.STAGE) == 3){
            pEntity.animationTick++;
            // Stage 3 lasts 59 ticks, then the trap returns to stage 0 and resumes searching.
            if (pEntity.getAnimationTick() >= 59){
                pEntity.setAnimationTick(0);
                level.m_46597_(pos, state.m_61124_(SlimeCeilingBlock.STAGE, 0));
            }
        }
    }
    
    private <E extends BlockEntity & IAnimatable> PlayState predicate(AnimationEvent<E> event) {
        AnimationController<E> controller = event.getController();
        // A zero transition makes each stage's animation switch at once instead of blending.
        controller.transitionLengthTicks = 0;
        if (((BlockEntity)event.getAnimatable()).m_58900_().m_61143_(SlimeCeilingBlock.STAGE) == 1) {
            // The animation name is the stage prefix plus the TYPE property's value, so each trap
            // type needs its own start, loop and end animations.
            String start = "animation.slime_ceiling.start_" + m_58900_().m_61143_(SlimeCeilingBlock.TYPE);
            controller.setAnimation(new AnimationBuilder().addAnimation(start, ILoopType.EDefaultLoopTypes.LOOP));
            // The start animation plays at double speed.
            controller.setAnimationSpeed(2.0D);
        } else if (((BlockEntity)event.getAnimatable()).m_58900_().m_61143_(SlimeCeilingBlock.STAGE) == 2) {
            String loop = "animation.slime_ceiling.loop_" + m_58900_().m_61143_(SlimeCeilingBlock.TYPE);
            controller.setAnimation(new AnimationBuilder().addAnimation(loop, ILoopType.EDefaultLoopTypes.LOOP));
        } else if (((BlockEntity)event.getAnimatable()).m_58900_().m_61143_(SlimeCeilingBlock.STAGE) == 3) {
            String end = "animation.slime_ceiling.end_" + m_58900_().m_61143_(SlimeCeilingBlock.TYPE);
            controller.setAnimation(new AnimationBuilder().addAnimation(end, ILoopType.EDefaultLoopTypes.LOOP));
            controller.setAnimationSpeed(1.0);
        } else {
            // Any other stage, 0 included, shows the hidden animation at normal speed.
            controller.setAnimation(new AnimationBuilder().addAnimation("animation.slime_ceiling.hidden", ILoopType.EDefaultLoopTypes.LOOP));
            controller.setAnimationSpeed(1.0D);
        }
        return PlayState.CONTINUE;
    }
    
    @Override
    public void registerControllers(AnimationData animationData) {
        // One controller with a zero transition, driven by the predicate above each frame.
        animationData.addAnimationController(new AnimationController(this, "controller", 0.0F, this::predicate));
    }
    
    public void setAnimationTick(int animationTick) {
        this.animationTick = animationTick;
    }
    
    public int getAnimationTick() {
        return animationTick;
    }
    
    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }
}
