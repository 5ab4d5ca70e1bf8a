// Stand-in for Minecraft's Explosion: hurts and pushes the entities around the centre and, unless told not to,
// removes the blocks its force overcomes. No rays, fire, drops or sounds.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import java.util.ArrayList;
import java.util.List;

public class Explosion {
    private final Level level;
    private final Entity source;
    private final double x;
    private final double y;
    private final double z;
    private final float radius;
    private final BlockInteraction blockInteraction;
    private final List<BlockPos> toBlow = new ArrayList<>();

    /**
     * The fire flag is ignored here; vanilla sets fires with it.
     */
    public Explosion(Level level, Entity source, double x, double y, double z, float radius, boolean fire, BlockInteraction blockInteraction) {
        this.level = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.blockInteraction = blockInteraction;
    }

    /** explode: finds the blocks to remove and hurts the entities in reach */
    public void m_46061_() {
        int r = (int) Math.ceil(radius);
        BlockPos center = new BlockPos(x, y, z);
        for (int dx = -r; dx <= r; dx++)
            for (int dy = -r; dy <= r; dy++)
                for (int dz = -r; dz <= r; dz++) {
                    double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
                    if (d > radius) continue;
                    BlockPos pos = center.m_7918_(dx, dy, dz);
                    var state = level.m_8055_(pos);
                    if (state.m_60795_()) continue;
                    // Vanilla casts rays whose power falls by (resistance + 0.3) * 0.3 per step;
                    // here each block alone is tested against one closed-form force, so nearer
                    // blocks shield nothing.
                    float force = radius * (1.0F - (float) d / radius) * 1.3F;
                    float resistance = state.m_60734_().m_7325_();
                    if (state.m_60800_(level, pos) >= 0 && force > (resistance + 0.3F) * 0.3F) toBlow.add(pos);
                }
        double reach = radius * 2.0;
        AABB area = new AABB(x - reach - 1, y - reach - 1, z - reach - 1, x + reach + 1, y + reach + 1, z + reach + 1);
        Vec3 centre = new Vec3(x, y, z);
        for (Entity entity : level.m_45933_(source, area)) {
            double dist = Math.sqrt(entity.m_20238_(centre)) / reach;
            if (dist > 1.0) continue;
            // Vanilla multiplies this by the fraction of the entity the centre can see; walls give
            // no cover here.
            double impact = 1.0 - dist;
            entity.m_6469_(DamageSource.m_19358_(this), (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
            Vec3 push = entity.m_20182_().m_82546_(centre).m_82541_().m_82490_(impact);
            entity.m_20256_(entity.m_20184_().m_82549_(push));
        }
    }

    /** finalizeExplosion: removes the blocks found, unless blocks are left alone */
    public void m_46075_(boolean spawnParticles) {
        if (blockInteraction == BlockInteraction.NONE || level.m_5776_()) return;
        for (BlockPos pos : toBlow) level.m_7731_(pos, net.minecraft.world.level.block.Blocks.f_50016_.m_49966_(), 3);
    }

    /** getSourceMob: the living entity behind the explosion, if any */
    public LivingEntity m_46079_() {
        return source instanceof LivingEntity living ? living : null;
    }

    public enum BlockInteraction { NONE, BREAK, DESTROY }
}
