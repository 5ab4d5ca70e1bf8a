/*
 * Holding use on the crystal shows particles, and letting go moves the user and nearby allied
 * entities to a fixed point in the Beyond dungeon level. The use handler starts the hold, and the
 * tick handler adds particles while it lasts. On the server, the release handler needs a
 * ServerPlayer, a server and the dungeon level before it moves anyone. Nothing is stored on the
 * stack.
 */
package io.github.Talvovo.trbeyond.items.custom;

import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.network.TensuraNetwork;
import com.github.manasmods.tensura.network.play2client.RequestTotemDisplayPacket;
import com.github.manasmods.tensura.registry.particle.TensuraParticles;
import com.github.manasmods.tensura.util.TensuraRarity;

import io.github.Talvovo.trbeyond.items.BeyondItemGroup;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;

import java.util.Iterator;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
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

public class EscapeCrystalItem extends Item {
    public EscapeCrystalItem() {
        super((new Properties()).m_41491_(BeyondItemGroup.BEYOND_ITEMS).m_41497_(TensuraRarity.UNIQUE).m_41487_(1));
    }

    public void m_7373_(ItemStack stack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        pTooltipComponents.add(Component.m_237115_("trbeyond.tooltip.escape_crystal").m_130940_(ChatFormatting.DARK_AQUA));
    }

    public int m_8105_(ItemStack pStack) {
        // Returned as the use duration: 10000 ticks at 20 ticks per second is 500 seconds, so in
        // ordinary play the hold lasts until release.
        return 10000;
    }

    public UseAnim m_6164_(ItemStack pStack) {
        return UseAnim.BOW;
    }

    @Override
    @NotNull
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand pHand) {
        ItemStack stack = player.m_21120_(pHand);
        // One burst of particles around the player at 1.0 marks the start of the hold.
        TensuraParticleHelper.addServerParticlesAroundSelf(player, ParticleTypes.f_123810_, 1.0D);
        player.m_6672_(pHand);
        return InteractionResultHolder.m_19096_(stack);
    }

    public void m_5929_(Level pLevel, LivingEntity pLivingEntity, ItemStack pStack, int pRemainingUseDuration) {
        // Only even remaining counts pass the test, so the larger burst appears every second tick,
        // e.g. at 9998, 9996, 9994.
        if (pRemainingUseDuration % 2 == 0) {
            TensuraParticleHelper.addServerParticlesAroundSelf(pLivingEntity, ParticleTypes.f_123810_, 3.0D);
        }
    }

    public void m_5551_(@NotNull ItemStack stack, @NotNull Level level, @NotNull LivingEntity entity, int pTimeLeft) {
        if (!level.m_5776_()) {
            // Only a ServerPlayer can trigger the move; any other living user is left as it is.
            if (entity instanceof ServerPlayer) {
                ServerPlayer player = (ServerPlayer)entity;
                MinecraftServer server = level.m_7654_();
                if (server == null) {
                    return;
                }

                // Both early returns come before every sound, packet and particle, so a failed
                // release shows nothing at all.
                ServerLevel lab = server.m_129880_(BeyondDungeon.DUNGEON_LEVEL_KEY);
                if (lab == null) {
                    return;
                }

                // Fixed arrival point inside the dungeon dimension
                Vec3 pos = new Vec3(9.5D, 117.0D, -6.5D);
                // Sends a totem-display request carrying this item's default stack to this player
                // only, before anyone is moved.
                TensuraNetwork.INSTANCE.send(PacketDistributor.PLAYER.with(() -> {
                    return player;
                }), new RequestTotemDisplayPacket(this.m_7968_()));
                entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 1.0F, 1.0F);
                TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123810_, 1.0D);
                TensuraParticleHelper.addServerParticlesAroundSelf(entity, (ParticleOptions)TensuraParticles.SOLAR_FLASH.get(), 2.0D);
                // Collects living entities inside the user's bounds widened by 10.0 that pass
                // m_6084_ and either m_7307_ or m_7306_ against the user. Every listed entity is
                // moved, not just the user.
                List<LivingEntity> list = entity.m_9236_().m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(10.0D), (living) -> {
                    return living.m_6084_() && (living.m_7307_(entity) || living.m_7306_(entity));
                });
                Iterator<LivingEntity> iterator = list.iterator();

                while(iterator.hasNext()) {
                    LivingEntity target = iterator.next();
                    // Each target gets a 20-tick, level-0 effect with all three boolean flags
                    // false. It is then sent to the same fixed point in the dungeon level with
                    // rotation 0, 0.
                    target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 20, 0, false, false, false));
                    SkillHelper.moveAcrossDimensionTo(target, pos.f_82479_, pos.f_82480_, pos.f_82481_, 0.0F, 0.0F, lab);
                }

                // The level and position are read again after the loop, so if the user was moved,
                // the closing sound and particles happen where they now are.
                entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12513_, SoundSource.PLAYERS, 1.0F, 1.0F);
                TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123810_, 1.0D);
                TensuraParticleHelper.addServerParticlesAroundSelf(entity, (ParticleOptions)TensuraParticles.SOLAR_FLASH.get(), 2.0D);
            }
        }
    }
}
