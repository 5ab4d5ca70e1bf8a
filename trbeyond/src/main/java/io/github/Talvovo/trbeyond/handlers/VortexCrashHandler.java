/*
 * Runs a timed water attack for one player. useSkillServerSide plays a sound and registers a new
 * VortexCrashTickHandler on the Forge event bus, and that handler then counts server ticks on its
 * own. On each tick the handler emits particles and may flatten the player's vertical motion. On
 * four fixed counts it damages every entity that findAttackTargetResult keeps in front of the
 * player. The handler unregisters itself when the player is removed or at count 65. Repeated calls
 * register separate handlers with separate counters, so their effects overlap.
 */
package io.github.Talvovo.trbeyond.handlers;

import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.registry.particle.TensuraParticles;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;

import io.github.Talvovo.trbeyond.client.collision.OBB;
import io.github.Talvovo.trbeyond.client.collision.TargetFinder;
import io.github.Talvovo.trbeyond.registry.sounds.BeyondSoundEvents;

import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class VortexCrashHandler {

    public static void useSkillServerSide(ServerPlayer player){
        ItemStack stack = player.m_21205_();
        if(stack.m_41619_()) return;

        // The effect starts only when SkillHelper.outOfAura(player, 0) returns false; otherwise
        // nothing is played or registered.
        if(!SkillHelper.outOfAura(player, 0)){
            player.f_19853_.m_5594_(null, player.m_20183_(), (SoundEvent) BeyondSoundEvents.VORTEX_CRASH.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
            VortexCrashTickHandler handler = new VortexCrashTickHandler(player, stack);
            MinecraftForge.EVENT_BUS.register(handler);
        }
    }

    public static class VortexCrashTickHandler{
        private final ServerPlayer player;
        private final ItemStack stack;
        private int ticks = 0;

        public VortexCrashTickHandler(ServerPlayer player, ItemStack stack){
            this.player = player;
            this.stack = stack;
        }

        @SubscribeEvent
        public void onServerTick(TickEvent.ServerTickEvent event){
            // ServerTickEvent fires in both START and END phases, so filtering to END advances
            // ticks once per server tick. At 20 ticks per second, 65 counts last about 3.25
            // seconds.
            if(event.phase != TickEvent.Phase.END) return;
            if(player.m_213877_()){
                MinecraftForge.EVENT_BUS.unregister(this);
                return;
            }else
                ticks++;

            // While the block state at m_20097_().m_7495_() has Material.f_76296_, the velocity
            // keeps its first and third components and its second becomes 0.
            if(player.f_19853_.m_8055_(player.m_20097_().m_7495_()).m_60767_() == Material.f_76296_) {
                Vec3 deltaMovement = new Vec3(player.m_20184_().f_82479_, 0, player.m_20184_().f_82481_);

                player.m_20256_(deltaMovement);
            }

            TensuraParticleHelper.addServerParticlesAroundSelf(player, (ParticleOptions) TensuraParticles.WATER_EFFECT.get());

            // Hits land on counts 49, 52, 55 and 61, each passing 50 + 250 + 250. An entity caught
            // all four times is passed 2200 in total before any reduction.
            if(ticks == 49 || ticks == 52 || ticks == 55 || ticks == 61){
                TargetFinder.TargetResult result = findAttackTargetResult(player, 22);
                List<Entity> entities = result.entities;
                for (Entity entity : entities){
                    DamageSource source = DamageSource.m_19370_(player).m_19380_();
                    // f_19802_ is reset before each of the three m_6469_ calls, so every call
                    // starts from 0 rather than from the value the previous hit left.
                    entity.f_19802_ = 0;
                    entity.m_6469_(source,50);
                    entity.f_19802_ = 0;
                    entity.m_6469_(TensuraDamageSources.elementalAttack("tensura.water_attack", player, true), 250);
                    entity.f_19802_ = 0;
                    entity.m_6469_(TensuraDamageSources.elementalAttack("tensura.water_attack", player, true).m_19380_(), 250);
                }
            }
            // This check runs after the hit step, so count 61 still deals damage and the handler
            // detaches on count 65.
            if(ticks >= 65){
                MinecraftForge.EVENT_BUS.unregister(this);
            }
        }

        /**
         * Candidates from getInitialTargets are narrowed first by the OBB test and then by a
         * RadialFilter along obb.axisZ; the survivors are returned together with the box. The box
         * is attackRange/6 wide and high and attackRange long, turned by m_146908_, so 22 gives
         * about 3.67 by 3.67 by 22.
         */
        static public TargetFinder.TargetResult findAttackTargetResult(ServerPlayer player, double attackRange) {
            Vec3 origin = TargetFinder.getInitialTracingPoint(player);
            List<Entity> entities = TargetFinder.getInitialTargets(player, attackRange);
            Vec3 size = new Vec3(attackRange / 6, attackRange / 6, attackRange);
            OBB obb = new OBB(origin, size, 0, player.m_146908_());
            obb.updateVertex();

            //Filters out those not colliding with the cube
            TargetFinder.CollisionFilter collisionFilter = new TargetFinder.CollisionFilter(obb);
            entities = collisionFilter.filter(entities);
            //Filters out those not in a circular sector
            TargetFinder.RadialFilter radialFilter = new TargetFinder.RadialFilter(origin, obb.axisZ, attackRange, player.m_146908_());
            entities = radialFilter.filter(entities);

            return new TargetFinder.TargetResult(entities, obb);
        }
    }
}
