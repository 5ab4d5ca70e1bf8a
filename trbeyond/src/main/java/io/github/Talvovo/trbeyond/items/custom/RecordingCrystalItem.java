/*
 * Records a position inside the Beyond dungeon level on the stack's tag, and later returns the
 * user and nearby allied entities to it. The "savedX", "savedY" and "savedZ" doubles are the only
 * state, and the presence of "savedY" alone marks the crystal as recorded. The use handler either
 * records a position (empty crystal, dungeon only) or starts a hold (recorded crystal). After a
 * hold of at least 10 ticks, the server-side release handler takes one crystal, moves the group
 * and updates the player's Beyond capability.
 */
package io.github.Talvovo.trbeyond.items.custom;

import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.network.TensuraNetwork;
import com.github.manasmods.tensura.network.play2client.RequestTotemDisplayPacket;
import com.github.manasmods.tensura.registry.particle.TensuraParticles;
import com.github.manasmods.tensura.util.TensuraRarity;

import io.github.Talvovo.trbeyond.capability.player.BeyondPlayerCapability;
import io.github.Talvovo.trbeyond.items.BeyondItemGroup;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;

import java.util.Iterator;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RecordingCrystalItem extends Item {
    public RecordingCrystalItem() {
        super((new Properties()).m_41491_(BeyondItemGroup.BEYOND_ITEMS).m_41497_(TensuraRarity.UNIQUE).m_41487_(1));
    }

    public void m_7373_(ItemStack stack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // The saved coordinates are listed only once "savedY" exists; savedX and savedZ are read
        // without their own check.
        if (stack.m_41783_() != null && stack.m_41783_().m_128441_("savedY")) {
            pTooltipComponents.add(Component.m_237110_("trbeyond.tooltip.recording_crystal.saved", new Object[]{stack.m_41783_().m_128459_("savedX"), stack.m_41783_().m_128459_("savedY"), stack.m_41783_().m_128459_("savedZ")}).m_130940_(ChatFormatting.LIGHT_PURPLE));
        }

        pTooltipComponents.add(Component.m_237115_("trbeyond.tooltip.recording_crystal").m_130940_(ChatFormatting.DARK_AQUA));
    }

    public int m_8105_(ItemStack pStack) {
        return 10000;
    }

    public UseAnim m_6164_(ItemStack pStack) {
        return UseAnim.BOW;
    }

    public boolean m_5812_(ItemStack stack) {
        // True exactly when a position is recorded, using the same "savedY" test as the tooltip,
        // use and release code.
        return stack.m_41783_() != null && stack.m_41783_().m_128441_("savedY");
    }

    @Override
    @NotNull
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand pHand) {
        ItemStack stack = player.m_21120_(pHand);
        // A recorded crystal starts a hold in any level; only recording is limited to the dungeon
        // level.
        if (stack.m_41783_() != null && stack.m_41783_().m_128441_("savedY")) {
            player.m_6672_(pHand);
            return InteractionResultHolder.m_19096_(stack);
        } else if (!level.m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {
            // Outside the dungeon, an unrecorded crystal only sends a red message naming the stack
            // and returns m_19100_ with the stack untouched.
            player.m_5661_(Component.m_237110_("trbeyond.tooltip.items_dungeon_only", new Object[]{stack.m_41786_()}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
            return InteractionResultHolder.m_19100_(stack);
        } else {
            // Record the current position inside the dungeon
            Vec3 pos = Vec3.m_82512_(player.m_20183_());
            // A recorded crystal never reaches this branch, so a saved position is never
            // overwritten. The three doubles go into the tag from m_41784_.
            stack.m_41784_().m_128347_("savedX", pos.m_7096_());
            stack.m_41784_().m_128347_("savedY", pos.m_7098_());
            stack.m_41784_().m_128347_("savedZ", pos.m_7094_());
            // The sound plays at the recorded point and m_6672_ is not called, so recording ends
            // the interaction without starting a hold.
            level.m_6263_((Player)null, pos.m_7096_(), pos.m_7098_(), pos.m_7094_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 1.0F, 1.0F);
            TensuraParticleHelper.addServerParticlesAroundSelf(player, ParticleTypes.f_123810_, 1.0D);
            return InteractionResultHolder.m_19090_(stack);
        }
    }

    public void m_5929_(Level pLevel, LivingEntity pLivingEntity, ItemStack pStack, int pRemainingUseDuration) {
        if (pRemainingUseDuration % 2 == 0) {
            TensuraParticleHelper.addServerParticlesAroundSelf(pLivingEntity, ParticleTypes.f_123810_, 3.0D);
        }

    }

    public void m_5551_(@NotNull ItemStack stack, @NotNull Level level, @NotNull LivingEntity entity, int pTimeLeft) {
        if (!level.m_5776_()) {
            // Each nested check ends without effect: client side, no tag, no "savedY", or fewer
            // than 10 held ticks.
            if (stack.m_41783_() != null) {
                if (stack.m_41783_().m_128441_("savedY")) {
                    // m_8105_ gives 10000, so subtracting pTimeLeft gives the ticks held. With
                    // 9993 left that is 7, under 10, so nothing happens; with 9985 left it is 15
                    // and the teleport proceeds.
                    int useTicks = this.m_8105_(stack) - pTimeLeft;
                    if (useTicks >= 10) {
                        // The saved doubles are floored into a block position, e.g. 12.5, 64.0,
                        // -3.5 becomes 12, 64, -4, and the group arrives at those integer
                        // coordinates.
                        BlockPos pos = new BlockPos(stack.m_41783_().m_128459_("savedX"), stack.m_41783_().m_128459_("savedY"), stack.m_41783_().m_128459_("savedZ"));
                        if (entity instanceof ServerPlayer) {
                            ServerPlayer player = (ServerPlayer)entity;
                            MinecraftServer server = level.m_7654_();
                            if (server == null) {
                                return;
                            }

                            // The destination is always the dungeon level, the only level where a
                            // position can be recorded. Without a server or that level, the
                            // crystal is kept and nothing happens.
                            ServerLevel lab = server.m_129880_(BeyondDungeon.DUNGEON_LEVEL_KEY);
                            if (lab == null) {
                                return;
                            }

                            TensuraNetwork.INSTANCE.send(PacketDistributor.PLAYER.with(() -> {
                                return player;
                            }), new RequestTotemDisplayPacket(this.m_7968_()));
                            entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 1.0F, 1.0F);
                            TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123810_, 1.0D);
                            TensuraParticleHelper.addServerParticlesAroundSelf(entity, (ParticleOptions)TensuraParticles.SOLAR_FLASH.get(), 2.0D);
                            // One crystal is taken only when the player's f_35937_ ability flag is
                            // false; otherwise the stack keeps its recorded position and can be
                            // used again.
                            if (!player.m_150110_().f_35937_) {
                                stack.m_41774_(1);
                            }

                            // Same group rule as the escape crystal: living entities inside the
                            // user's bounds widened by 10.0 that pass m_6084_ and either m_7307_
                            // or m_7306_ against the user.
                            List<LivingEntity> list = entity.m_9236_().m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(10.0D), (living) -> {
                                return living.m_6084_() && (living.m_7307_(entity) || living.m_7306_(entity));
                            });
                            Iterator<LivingEntity> iterator = list.iterator();

                            while(iterator.hasNext()) {
                                LivingEntity target = iterator.next();
                                // Every member goes to the recorded block with rotation 0, 0;
                                // unlike the escape crystal, no effect is applied first.
                                SkillHelper.moveAcrossDimensionTo(target, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), 0.0F, 0.0F, lab);
                            }
                            // The capability flags are set after the teleport: a move into the dungeon
                            // from another level resets them (ServerEventHandler's dimension change).
                            BeyondPlayerCapability.getFrom(player).ifPresent((cap) -> {
                                // The flags are set only when getFrom yields a capability; a
                                // player without one is still moved but not marked.
                                cap.setUsedTicket(true);
                                cap.setReturned(false);
                            });
                            // Runs after both setters, so the synced state carries the new
                            // usedTicket and returned values.
                            BeyondPlayerCapability.sync(player);

                            // Read after the moves, so if the user was moved, these play at their
                            // new location.
                            entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 1.0F, 1.0F);
                            TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123810_, 1.0D);
                            TensuraParticleHelper.addServerParticlesAroundSelf(entity, (ParticleOptions)TensuraParticles.SOLAR_FLASH.get(), 2.0D);
                        }

                    }
                }
            }
        }
    }
}
