/*
 * Spawns a single particle through whichever path the calling side supports.
 */
package io.github.Talvovo.trbeyond.util;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class BeyondParticleHelper {

    public static void spawnParticle(Level level, ParticleOptions particle, double xpos, double ypos, double zpos, double xvelocity, double yvelocity, double zvelocity) {
        // The two checks are independent: when f_46443_ is set the particle is added locally
        // through m_7106_, and a ServerLevel instead hands it to m_8767_ with the extra arguments
        // 1 and 0.1.
        if (level.f_46443_)
            level.m_7106_(particle, xpos, ypos, zpos, xvelocity, yvelocity, zvelocity);
        if (level instanceof ServerLevel serverLevel)
            serverLevel.m_8767_(particle, xpos, ypos, zpos, 1, xvelocity, yvelocity, zvelocity, 0.1);
    }



}
