/*
 * Turns a held use into a group teleport whose destination comes from savedX, savedY and savedZ in
 * the stack tag; nothing in this class writes those entries. The tooltip, m_5812_ and m_7203_ test
 * only for savedY, and the work happens in m_5551_ once at least 10 ticks have passed since use
 * began. m_5551_ looks up the dungeon level on the server, moves the gathered targets via
 * SkillHelper and asks RecordingCrystalItem.isSafeLocation whether a second move is allowed. It
 * then updates and syncs the player's Beyond capability, sends a totem display packet, and either
 * shrinks or wipes the stack.
 */
package io.github.Talvovo.trbeyond.items.custom;

import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.network.TensuraNetwork;
import com.github.manasmods.tensura.network.play2client.RequestTotemDisplayPacket;
import com.github.manasmods.tensura.registry.particle.TensuraParticles;
import com.github.manasmods.tensura.util.TensuraRarity;

import io.github.Talvovo.trbeyond.capability.player.BeyondPlayerCapability;
import io.github.Talvovo.trbeyond.capability.player.IBeyondPlayerCapability;
import io.github.Talvovo.trbeyond.items.BeyondItemGroup;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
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
import net.minecraftforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Teleports the user and allies within 10 blocks to a position stored in the stack's tag, always
 * inside the dungeon level, then consumes the item unless the player is in creative mode. If the
 * saved position is unsafe, targets stay at the dungeon lobby and the item is reset instead.
 */
public class AutoRecordingCrystalItem extends Item {

    public AutoRecordingCrystalItem() {
        super(new Properties().m_41491_(BeyondItemGroup.BEYOND_ITEMS).m_41497_(TensuraRarity.UNIQUE).m_41487_(1));
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level pLevel, @NotNull List<Component> pTooltipComponents, @NotNull TooltipFlag pIsAdvanced) {
        // Only savedY is tested; the other three entries are read without their own check, and the
        // coordinate lines appear only when a position is saved.
        if (stack.m_41783_() != null && stack.m_41783_().m_128441_("savedY")) {
            CompoundTag tag = stack.m_41783_();
            String dimensionKey = tag.m_128461_("savedDimension");
            pTooltipComponents.add(Component.m_237110_(
                    "trbeyond.tooltip.auto_recording_crystal.saved",
                    tag.m_128459_("savedX"),
                    tag.m_128459_("savedY"),
                    tag.m_128459_("savedZ")
            ).m_130940_(ChatFormatting.LIGHT_PURPLE));
            pTooltipComponents.add(Component.m_237113_("Dimension: " + dimensionKey).m_130940_(ChatFormatting.GOLD));
        }

        // Added in every case, so this general line always comes after any saved-position lines.
        pTooltipComponents.add(Component.m_237115_("trbeyond.tooltip.auto_recording_crystal")
                .m_130940_(ChatFormatting.DARK_AQUA));
    }

    @Override
    public int m_8105_(@NotNull ItemStack pStack) {
        // m_5551_ subtracts the remaining time from this same call, so the elapsed-tick count
        // stays right if this value changes; it must stay at least 10 for a release ever to count.
        return 10000;
    }

    @Override
    public @NotNull UseAnim m_6164_(@NotNull ItemStack pStack) {
        return UseAnim.BOW;
    }

    @Override
    public boolean m_5812_(@NotNull ItemStack stack) {
        // Same savedY test as the tooltip and m_7203_, so this is true exactly when use can start.
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128441_("savedY");
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(@NotNull Level level, @NotNull Player player, @NotNull InteractionHand pHand) {
        ItemStack stack = player.m_21120_(pHand);
        CompoundTag tag = stack.m_41783_();
        // With a saved position the hand starts using the item, and the outcome is decided on
        // release in m_5551_. Without one, a red message is shown and use never starts.
        if (tag != null && tag.m_128441_("savedY")) {
            player.m_6672_(pHand);
            return InteractionResultHolder.m_19096_(stack);
        }
        player.m_5661_(Component.m_237115_("trbeyond.tooltip.auto_recording_crystal.no_saved").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
        return InteractionResultHolder.m_19100_(stack);
    }

    @Override
    public void m_5929_(@NotNull Level pLevel, @NotNull LivingEntity pLivingEntity, @NotNull ItemStack pStack, int pRemainingUseDuration) {
        // Emits particles only on even remaining-tick counts: at 9998 and 9996, for example, but
        // not at 9997.
        if (pRemainingUseDuration % 2 == 0) {
            TensuraParticleHelper.addServerParticlesAroundSelf(pLivingEntity, ParticleTypes.f_123810_, 3);
        }
    }

    @Override
    public void m_5551_(@NotNull ItemStack stack, @NotNull Level level, @NotNull LivingEntity entity, int pTimeLeft) {
        // Returns when level.m_5776_() is true; the rest relies on server objects such as
        // MinecraftServer and ServerPlayer.
        if (level.m_5776_()) return;
        CompoundTag tag = stack.m_41783_();
        if (tag == null) return;
        if (!tag.m_128441_("savedY")) return;

        // Elapsed ticks are the use duration minus what is left. Released with 9995 left gives 5
        // and does nothing; with 9990 left it gives 10 and proceeds. A release that comes too
        // early leaves the stack unchanged.
        int useTicks = this.m_8105_(stack) - pTimeLeft;
        if (useTicks < 10) return;

        // savedDimension is not read here, so the stored dimension never affects where targets go.
        BlockPos pos = new BlockPos(
                tag.m_128459_("savedX"),
                tag.m_128459_("savedY"),
                tag.m_128459_("savedZ")
        );

        // Only a ServerPlayer user gets past this point; for any other living user the release
        // ends without effect.
        if (entity instanceof ServerPlayer player) {
            MinecraftServer server = level.m_7654_();
            if (server == null) return;

            ServerLevel targetLevel = server.m_129880_(BeyondDungeon.DUNGEON_LEVEL_KEY);
            // Without the dungeon level nothing moves, and the stack is neither consumed nor
            // reset.
            if (targetLevel == null) {
                player.m_5661_(Component.m_237113_("Teleport failed: Dungeon dimension not found.")
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
                return;
            }
            BlockPos lobbyPos = new BlockPos(9, 117, 7);
            // Gathered once, from the user's level before any move, and reused for both moves. The
            // same entities therefore go to the lobby and then, if allowed, on to the saved spot.
            List<LivingEntity> list = entity.m_9236_().m_6443_(
                    LivingEntity.class,
                    entity.m_20191_().m_82400_(10.0D),
                    living -> living.m_6084_() && (living.m_7307_(entity) || living.m_7306_(entity))
            );
            // Each target is first sent to the fixed lobby position in the dungeon, then moved
            // again to the saved position below when that position is safe.
            for (LivingEntity target : list) {
                SkillHelper.moveAcrossDimensionTo(target, lobbyPos.m_123341_(), lobbyPos.m_123342_(), lobbyPos.m_123343_(), 0.0F, 0.0F, targetLevel);
            }
            // The check also loads the target chunk.
            boolean safe = RecordingCrystalItem.isSafeLocation(targetLevel, pos);

            // Set when the saved position is unsafe, so targets stay at the lobby and the crystal
            // is reset instead of consumed.
            boolean teleportedToLobby = !safe;

            // Sent on every release that gets this far, including ones that end at the lobby with
            // a reset.
            player.m_5661_(Component.m_237113_("Teleporting to saved location...")
                            .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                    false
            );
            if (!teleportedToLobby) {
                for (LivingEntity target : list) {
                    SkillHelper.moveAcrossDimensionTo(target, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), 0.0F, 0.0F, targetLevel);
                }
            }
            // targetLevel was fetched by DUNGEON_LEVEL_KEY, so its key matches and this branch
            // runs on every release that reaches it, lobby-only ones included. sync(player) is
            // called only after all three setters have run.
            if (level.m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY) || targetLevel.m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {
                BeyondPlayerCapability.getFrom(player).ifPresent(capability -> {
                    IBeyondPlayerCapability cap = (IBeyondPlayerCapability) capability;
                    cap.setUsedTicket(true);    // Mark ticket as used
                    cap.setReturned(false);      // Mark as not returned
                    cap.setUsedCrystal(true); // Mark crystal as used
                });
                BeyondPlayerCapability.sync(player);
            }

            TensuraNetwork.INSTANCE.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new RequestTotemDisplayPacket(this.m_7968_())
            );


            // This sound and particle burst runs again after the stack is updated, so each release
            // plays it twice. Each time the positions are read from the user as it stands after
            // the moves.
            entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 1.0F, 1.0F);
            TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123810_, 1.0);
            TensuraParticleHelper.addServerParticlesAroundSelf(entity, TensuraParticles.SOLAR_FLASH.get(), 2.0);


            if (teleportedToLobby) {
                // Reset the auto crystal and don't consume it
                CompoundTag tag2 = stack.m_41783_();
                if (tag2 != null) {
                    tag2.m_128473_("savedX");
                    tag2.m_128473_("savedY");
                    tag2.m_128473_("savedZ");
                    tag2.m_128473_("savedDimension");
                    // If the four saved entries were the only ones, the tag is cleared with
                    // m_41751_(null). The stack then has no tag, and m_7203_ will refuse to start
                    // use.
                    if (tag2.m_128456_()) {
                        stack.m_41751_(null);
                    }
                }
                player.m_5661_(Component.m_237113_("Auto Recording Crystal has been reset due to unsafe teleport.")
                                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.AQUA)),
                        false
                );
            } else {
                // Consume the auto crystal only if not in creative mode
                if (!player.m_150110_().f_35937_) {
                    stack.m_41774_(1);
                }
            }

            entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 1.0F, 1.0F);
            TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123810_, 1.0);
            TensuraParticleHelper.addServerParticlesAroundSelf(entity, TensuraParticles.SOLAR_FLASH.get(), 2.0);

        }
    }
}
