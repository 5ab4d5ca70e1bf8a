// Stand-in for tensura's TensuraParticleHelper: sends particles from the server around entities and positions.
package com.github.manasmods.tensura.client.particle;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class TensuraParticleHelper {
    public static void addServerParticlesAroundSelf(Entity entity, ParticleOptions particle) {
        addServerParticlesAroundSelf(entity, particle, 1.0D);
    }

    /** A ring of particles around the entity's middle, radius blocks out. */
    public static void addServerParticlesAroundSelf(Entity entity, ParticleOptions particle, double radius) {
        Vec3 middle = new Vec3(entity.m_20185_(), entity.m_20186_() + entity.m_20206_() / 2.0D, entity.m_20189_());
        addServerParticlesAroundPos(entity.m_217043_(), entity.f_19853_, middle, particle, radius);
    }

    /** Twenty particles at random spots on a sphere of the radius around the position. */
    public static void addServerParticlesAroundPos(RandomSource random, Level level, Vec3 pos, ParticleOptions particle, double radius) {
        for (int i = 0; i < 20; i++) {
            double yaw = random.m_188500_() * Math.PI * 2.0D, pitch = (random.m_188500_() - 0.5D) * Math.PI;
            spawnServerParticles(level, particle, pos.f_82479_ + Math.cos(yaw) * Math.cos(pitch) * radius,
                    pos.f_82480_ + Math.sin(pitch) * radius, pos.f_82481_ + Math.sin(yaw) * Math.cos(pitch) * radius, 1, 0.0D, 0.0D, 0.0D, 0.0D, false);
        }
    }

    /** Sends the particles to the level's players; only a server level has players to send to. */
    public static void spawnServerParticles(Level level, ParticleOptions particle, double x, double y, double z, int count,
                                            double dx, double dy, double dz, double speed, boolean force) {
        if (level instanceof ServerLevel server) server.m_8767_(particle, x, y, z, count, dx, dy, dz, speed);
    }

    /** Puffs in a ring of the radius around the entity's feet. */
    public static void spawnGroundSlamParticle(Entity entity, int count, float radius) {
        for (int i = 0; i < count; i++) {
            double angle = Math.PI * 2.0D * i / count;
            spawnServerParticles(entity.f_19853_, ParticleTypes.f_123796_, entity.m_20185_() + Math.cos(angle) * radius,
                    entity.m_20186_(), entity.m_20189_() + Math.sin(angle) * radius, 1, 0.0D, 0.1D, 0.0D, 0.1D, false);
        }
    }
}
