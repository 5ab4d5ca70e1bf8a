/*
 * Handles a client request to start an exam fight on the server. On the main thread it checks the
 * sending player, repeats a sound and a dark-circle effect 25 times three blocks along x and z
 * from the player, then spawns a hound dog at that spot. The packet carries no data, so every
 * position comes from the sender's location when the work runs.
 */
package io.github.Talvovo.trbeyond.network;

import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.entity.BarghestEntity;
import com.github.manasmods.tensura.entity.HoundDogEntity;
import com.github.manasmods.tensura.network.TensuraNetwork;
import com.github.manasmods.tensura.network.play2client.RequestFxSpawningPacket;
import com.github.manasmods.tensura.registry.entity.TensuraEntityTypes;

import io.github.Talvovo.trbeyond.registry.items.BeyondItems;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SummonExamMobPacket {
    private EntityType<BarghestEntity> ent;

    public SummonExamMobPacket(EntityType<BarghestEntity> ent) {this.ent = ent;}

    public SummonExamMobPacket(FriendlyByteBuf buf) {}

    /**
     * Writes nothing, matching the buffer constructor, which reads nothing; any field added here
     * needs a matching read there.
     */
    public void toBytes(FriendlyByteBuf buf) {}

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // Deferred to the server main thread because the work touches the level and spawns an
        // entity.
        ctx.get().enqueueWork(() -> {

            ServerPlayer player = ctx.get().getSender();
            // The same rule as the guild tester: only a player carrying an ID card takes the exam.
            if (!player.m_150109_().m_36063_(BeyondItems.ID_CARD.get().m_7968_())) return;
            LivingEntity tester = player;
            Level level = tester.f_19853_;

            // Each of the 25 rounds sends one effect packet to the player and to everyone tracking
            // them. The circle sits where the mob will appear: a player at (10, 64, 20) gets it at
            // (13, 64, 23).
            for(int i = 0; i < 25; ++i) {
                level.m_6263_((Player)null,tester.m_20185_(),tester.m_20186_(),tester.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5F, 1.0F);
                TensuraNetwork.INSTANCE.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> {
                    return tester;
                }), new RequestFxSpawningPacket(new ResourceLocation("tensura:dark_circle"), new BlockPos(tester.m_20185_() + (double)3.0F, tester.m_20186_(), tester.m_20189_() + (double)3.0F), (double)0.0F, (double)0.0F, (double)0.0F, 0, true));
            }

            EntityType<HoundDogEntity> testMob = TensuraEntityTypes.HOUND_DOG.get();
            HoundDogEntity mob = new HoundDogEntity(testMob, level);
            // Uses the same +3 offset as the circle, so the mob appears inside it.
            mob.m_7678_(tester.m_20185_() + (double)3.0F, tester.m_20186_(), tester.m_20189_() + (double)3.0F, tester.m_6080_(), 0.0F);
            level.m_7967_(mob);
            mob.m_20049_("exam_mob_e");
            mob.m_5496_(SoundEvents.f_11862_, 3.0F, 1.0F);
            // Called twice, with 2.0 and then 3.0, giving two particle bursts around the new mob.
            TensuraParticleHelper.addServerParticlesAroundSelf(mob,ParticleTypes.f_123747_,(double)2.0F);
            TensuraParticleHelper.addServerParticlesAroundSelf(mob,ParticleTypes.f_123747_,(double)3.0F);
        });
        // Marked handled at once, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }
}
