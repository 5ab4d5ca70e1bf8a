// Stand-in for Minecraft's ProjectileUtil: what a moving entity runs into, and turning it along its motion.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import java.util.function.Predicate;

public class ProjectileUtil {
    /** getHitResult: the first entity along the entity's motion this tick, else a miss at the end point */
    public static HitResult m_37294_(Entity projectile, Predicate<Entity> filter) {
        Vec3 from = projectile.m_20182_();
        Vec3 to = from.m_82549_(projectile.m_20184_());
        EntityHitResult hit = m_37304_(projectile.f_19853_, projectile, from, to,
                projectile.m_20191_().m_82369_(projectile.m_20184_()).m_82400_(1.0), filter);
        if (hit != null) return hit;
        // No block check here; Minecraft's version clips against blocks first.
        return new HitResult(to) {
            @Override
            public Type m_6662_() {
                return Type.MISS;
            }
        };
    }

    /** getEntityHitResult: the nearest entity in the area whose box the segment from..to crosses */
    public static EntityHitResult m_37304_(Level level, Entity projectile, Vec3 from, Vec3 to, AABB area, Predicate<Entity> filter) {
        EntityHitResult best = null;
        double bestDist = Double.MAX_VALUE;
        for (Entity entity : level.m_6249_(projectile, area, filter)) {
            AABB box = entity.m_20191_().m_82400_(0.3);
            double t = clip(box, from, to);
            if (t >= 0 && t < bestDist) {
                bestDist = t;
                best = new EntityHitResult(entity, from.m_82549_(to.m_82546_(from).m_82490_(t)));
            }
        }
        return best;
    }

    /** The fraction of the way from..to where it enters the box, or -1 when it misses. */
    private static double clip(AABB box, Vec3 from, Vec3 to) {
        double[] min = {box.f_82288_, box.f_82289_, box.f_82290_}, max = {box.f_82291_, box.f_82292_, box.f_82293_};
        double[] start = {from.f_82479_, from.f_82480_, from.f_82481_}, dir = {to.f_82479_ - from.f_82479_, to.f_82480_ - from.f_82480_, to.f_82481_ - from.f_82481_};
        double enter = 0.0, exit = 1.0;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(dir[i]) < 1.0E-9) {
                if (start[i] < min[i] || start[i] > max[i]) return -1;
                continue;
            }
            double a = (min[i] - start[i]) / dir[i], b = (max[i] - start[i]) / dir[i];
            enter = Math.max(enter, Math.min(a, b));
            exit = Math.min(exit, Math.max(a, b));
            if (enter > exit) return -1;
        }
        return enter;
    }

    /** rotateTowardsMovement: turns the entity a fraction of the way to face its motion */
    public static void m_37284_(Entity entity, float fraction) {
        Vec3 motion = entity.m_20184_();
        if (motion.m_82553_() < 1.0E-7) return;
        double h = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
        float yRot = (float) (Math.atan2(motion.f_82481_, motion.f_82479_) * 180.0 / Math.PI) + 90.0F;
        float xRot = (float) (Math.atan2(h, motion.f_82480_) * 180.0 / Math.PI) - 90.0F;
        // Minecraft first shifts the old angle by 360 so the entity turns the short way; this stub
        // does not.
        entity.m_146926_(entity.f_19860_ + (xRot - entity.f_19860_) * fraction);
        entity.m_146922_(entity.f_19859_ + (yRot - entity.f_19859_) * fraction);
    }
}
