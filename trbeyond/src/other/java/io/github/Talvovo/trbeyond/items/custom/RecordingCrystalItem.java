/*
 * Implements a two-step crystal: a use with nothing saved records a position into the stack tag,
 * and a later held use releases a teleport to it. m_7203_ records only while the player is in the
 * dungeon level and returns without starting use, so recording and teleporting always take
 * separate uses. m_5551_ gathers the user and nearby allies, moves them to a fixed lobby in the
 * dungeon, and calls isSafeLocation to choose between a second move plus consumption and a reset
 * of the saved entries. isSafeLocation is public and static and is also the check
 * AutoRecordingCrystalItem relies on.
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
        super(new Properties().m_41491_(BeyondItemGroup.BEYOND_ITEMS).m_41497_(TensuraRarity.UNIQUE).m_41487_(1));
    }


    public void m_7373_(ItemStack stack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // Coordinate and dimension lines appear only when savedY exists; the dimension text is the
        // string m_7203_ stored.
        if (stack.m_41783_() != null && stack.m_41783_().m_128441_("savedY")) {
            String dimensionKey = stack.m_41783_().m_128461_("savedDimension");
            pTooltipComponents.add(Component.m_237110_(
                    "trbeyond.tooltip.recording_crystal.saved",
                    stack.m_41783_().m_128459_("savedX"),
                    stack.m_41783_().m_128459_("savedY"),
                    stack.m_41783_().m_128459_("savedZ")
            ).m_130940_(ChatFormatting.LIGHT_PURPLE));
            pTooltipComponents.add(Component.m_237113_("Dimension: " + dimensionKey).m_130940_(ChatFormatting.GOLD));
        }

        pTooltipComponents.add(Component.m_237115_("trbeyond.tooltip.recording_crystal")
                .m_130940_(ChatFormatting.DARK_AQUA));
    }


    public int m_8105_(ItemStack pStack) {
        // m_5551_ computes elapsed ticks by subtracting the remaining time from this same call, so
        // the value must stay at least 10 for a release ever to pass.
        return 10000;
    }

    public UseAnim m_6164_(ItemStack pStack) {

        return UseAnim.BOW;
    }

    public boolean m_5812_(ItemStack stack) {
        // Same savedY test that decides in m_7203_ between starting use and recording.
        return stack.m_41783_() != null && stack.m_41783_().m_128441_("savedY");
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand pHand) {
        ItemStack stack = player.m_21120_(pHand);
        if (stack.m_41783_() != null && stack.m_41783_().m_128441_("savedY")) {
            player.m_6672_(pHand);
            return InteractionResultHolder.m_19096_(stack);
        } else {
            // Recording is refused outside the dungeon level with a red message that includes
            // stack.m_41786_(); the tag is left unchanged.
            if (!level.m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {
                player.m_5661_(Component.m_237110_(
                        "trbeyond.tooltip.items_dungeon_only",
                        stack.m_41786_()
                        ).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)),
                        false
                );
                return InteractionResultHolder.m_19100_(stack);
            }

            // The stored values come from the player's block position passed through
            // Vec3.m_82512_, not from the exact entity coordinates, and m_5551_ later turns them
            // back into a BlockPos.
            Vec3 pos = Vec3.m_82512_(player.m_20183_());
            stack.m_41784_().m_128347_("savedX", pos.m_7096_());
            // savedY is the entry that every check in this class and in AutoRecordingCrystalItem
            // tests, so writing it is what marks the crystal as holding a position.
            stack.m_41784_().m_128347_("savedY", pos.m_7098_());
            stack.m_41784_().m_128347_("savedZ", pos.m_7094_());
            // Kept for display in the tooltip; the teleport in m_5551_ targets the dungeon level
            // whatever this string says.
            stack.m_41784_().m_128359_("savedDimension", level.m_46472_().m_135782_().toString());

            level.m_6263_(null, pos.m_7096_(), pos.m_7098_(), pos.m_7094_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 1.0F, 1.0F);
            TensuraParticleHelper.addServerParticlesAroundSelf(player, ParticleTypes.f_123810_, 1);
            // Use is not started here, so a teleport needs another use after this one.
            return InteractionResultHolder.m_19090_(stack);
        }
    }


    public void m_5929_(Level pLevel, LivingEntity pLivingEntity, ItemStack pStack, int pRemainingUseDuration) {
        if (pRemainingUseDuration % 2 == 0) {
            TensuraParticleHelper.addServerParticlesAroundSelf(pLivingEntity, ParticleTypes.f_123810_, 3);

        }
    }

    @Override
    public void m_5551_(@NotNull ItemStack stack, @NotNull Level level, @NotNull LivingEntity entity, int pTimeLeft) {
        if (level.m_5776_()) return;
        if (stack.m_41783_() == null) return;

        if (!stack.m_41783_().m_128441_("savedY")) return;


        // Released with 9991 ticks left gives 10000 minus 9991, or 9, which returns here with the
        // tag untouched; with 9990 left it gives 10 and goes on.
        int useTicks = this.m_8105_(stack) - pTimeLeft;
        if (useTicks < 10) return;

        BlockPos pos = new BlockPos(stack.m_41783_().m_128459_("savedX"), stack.m_41783_().m_128459_("savedY"), stack.m_41783_().m_128459_("savedZ"));
        stack.m_41783_().m_128461_("savedDimension");

        if (entity instanceof ServerPlayer player) {
            MinecraftServer server = level.m_7654_();
            if (server == null) return;

            // A missing dungeon level stops everything before any entity moves or the stack
            // changes.
            ServerLevel targetLevel = server.m_129880_(BeyondDungeon.DUNGEON_LEVEL_KEY);
            if (targetLevel == null) {
                player.m_5661_(Component.m_237113_("Teleport failed: Dungeon dimension not found.")
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
                return;
            }

            BlockPos lobbyPos = new BlockPos(9, 117, 7);
            // Listed once from the user's level before any move and reused for both moves, so
            // every entity that was near the user follows the same path.
            List<LivingEntity> list = entity.m_9236_().m_6443_(
                    LivingEntity.class,
                    entity.m_20191_().m_82400_(10.0D),
                    living -> living.m_6084_() && (living.m_7307_(entity) || living.m_7306_(entity))
            );
            // Every target is placed at the fixed lobby at 9, 117, 7 before the saved spot is
            // examined, and stays there when the check fails.
            for (LivingEntity target : list) {
                SkillHelper.moveAcrossDimensionTo(target, lobbyPos.m_123341_(), lobbyPos.m_123342_(), lobbyPos.m_123343_(), 0.0F, 0.0F, targetLevel);
            }
            // An unsafe spot leaves the targets at the lobby.
            boolean isSafeLocation = isSafeLocation(targetLevel, pos);
            // The branches below test isSafeLocation and then teleportedToLobby, one the negation
            // of the other. A safe spot therefore always leads to the second move and consumption
            // outside creative, and an unsafe one always to the reset.
            boolean teleportedToLobby = !isSafeLocation;

                System.out.println("DEBUG: Now in dungeon, checking safety for coordinates (" + 
                                 pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_() + ")");
                System.out.println("DEBUG: Location is safe: " + isSafeLocation);

                // Sent before the outcome is known, so it also appears on releases that end with a
                // reset.
                player.m_5661_(Component.m_237113_("Teleporting to saved location...")
                                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                        false
                );
            if (isSafeLocation) {
                for (LivingEntity target : list) {
                    SkillHelper.moveAcrossDimensionTo(target, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), 0.0F, 0.0F, targetLevel);
                }
            }

            // targetLevel was fetched by DUNGEON_LEVEL_KEY, so this test holds on every release
            // that gets here, and the three flags are set even when targets stay at the lobby.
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

            // These effects repeat after the stack is updated, so each release plays them twice,
            // each time at the user's position after the moves.
            entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 1.0F, 1.0F);
            TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123810_, 1);
            TensuraParticleHelper.addServerParticlesAroundSelf(entity, TensuraParticles.SOLAR_FLASH.get(), 2);

            // On an unsafe spot the crystal is reset instead of consumed; otherwise it is
            // consumed outside creative mode.
            if (teleportedToLobby) {
                // Reset the recording crystal and don't consume it
                if (stack.m_41783_() != null) {
                    stack.m_41783_().m_128473_("savedX");
                    stack.m_41783_().m_128473_("savedY");
                    stack.m_41783_().m_128473_("savedZ");
                    stack.m_41783_().m_128473_("savedDimension");
                    // When no other entries remain, the whole tag is dropped with m_41751_(null),
                    // leaving a stack that m_7203_ treats as holding no position.
                    if (stack.m_41783_().m_128456_()) {
                        stack.m_41751_(null);
                    }
                }
                player.m_5661_(Component.m_237113_("Recording Crystal has been reset due to unsafe teleport.")
                                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.AQUA)),
                        false
                );
            } else {
                // Consume the crystal only if not in creative mode
                if (!player.m_150110_().f_35937_) {
                    stack.m_41774_(1);
                }
            }

            entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 1.0F, 1.0F);
            TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123810_, 1);
            TensuraParticleHelper.addServerParticlesAroundSelf(entity, TensuraParticles.SOLAR_FLASH.get(), 2);
        }
    }

    /**
     * Decides usability in two stages: first it makes sure the chunk holding pos can be had, then
     * it looks for a block at or below pos whose state fails m_60795_. Chunk coordinates come from
     * shifting by 4, which floors, so x 37 gives chunk 2 and x -1 gives chunk -1.
     */
    public static boolean isSafeLocation(ServerLevel level, BlockPos pos) {
        System.out.println("DEBUG: Checking safety at " + pos);
        
        // Check if chunk is loaded
        if (level.m_7726_().m_7131_(pos.m_123341_() >> 4, pos.m_123343_() >> 4) == null) {
            System.out.println("DEBUG: Chunk not loaded \u2014 attempting to load...");
            // Reached only when m_7131_ returned null; any exception thrown while calling m_6325_
            // makes the whole check false.
            try {
                level.m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
                System.out.println("DEBUG: Chunk loaded successfully.");
            } catch (Exception e) {
                System.out.println("DEBUG: Failed to load chunk: " + e.getMessage());
                return false;
            }
        }

        // Check for solid blocks below the location
        BlockPos checkPos = pos;
        boolean foundSolid = false;
        // At most 15 positions are tested, starting with pos itself, so a matching block at the
        // saved spot already counts; from Y 64 the scan covers 64 down to 50.
        for (int i = 0; i < 15; i++) {
            if (!level.m_8055_(checkPos).m_60795_()) {
                foundSolid = true;
                System.out.println("DEBUG: Found solid block at Y=" + checkPos.m_123342_() + 
                                 " (block: " + level.m_8055_(checkPos).m_60734_().m_49954_().getString() + ")");
                break;
            }
            checkPos = checkPos.m_7495_();
            // Stops once below level.m_141937_(). With that at 0 and pos at Y 5, Y 5 down to 0 are
            // tested, six positions, before Y -1 ends the loop and the result is false.
            if (checkPos.m_123342_() < level.m_141937_()) {
                System.out.println("DEBUG: Reached build floor");
                break;
            }
        }
        
        if (!foundSolid) {
            System.out.println("DEBUG: No solid blocks found \u2014 location is in void or dungeon was reset");
            return false;
        }
        
        System.out.println("DEBUG: Location appears safe");
        return true;
    }
}
