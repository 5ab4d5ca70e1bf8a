package io.github.Talvovo.trbeyond.client.collision;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Finds what a wide weapon swing hits: the candidates around the player, narrowed by an oriented
 * box (CollisionFilter) and then by a reach sector in front of the player (RadialFilter).
 */
public class TargetFinder {

    /**
     * The swing starts at shoulder height: eye height lowered by 15% of the player's height times
     * its scale (0.27 blocks for a 1.8-tall player), as GurenItem's own copy does.
     */
    public static Vec3 getInitialTracingPoint(Player player) {
        double shoulderHeight = player.m_20206_() * 0.15 * player.m_6134_();
        return player.m_146892_().m_82492_(0.0, shoulderHeight, 0.0);
    }

    /**
     * Living, pickable entities within the reach around the player, other than the player, its
     * allies and spectators. The list is a fresh mutable one.
     */
    public static List<Entity> getInitialTargets(Player player, double attackRange) {
        List<Entity> targets = new ArrayList<>();
        // The search box is the player's box grown by one block beyond the reach on every side.
        // RadialFilter later trims the result to the actual reach.
        for (Entity entity : player.f_19853_.m_45933_(player, player.m_20191_().m_82400_(attackRange + 1.0))) {
            // An entity must pass all four checks. Dead, unpickable, spectating or allied entities
            // are dropped here, before any box test.
            if (entity.m_6084_() && entity.m_6087_() && !entity.m_5833_() && !player.m_7307_(entity)) {
                targets.add(entity);
            }
        }
        return targets;
    }

    /**
     * Keeps the entities whose bounding box touches the box.
     */
    public static class CollisionFilter {
        private final OBB obb;

        public CollisionFilter(OBB obb) {
            this.obb = obb;
        }

        public List<Entity> filter(List<Entity> entities) {
            List<Entity> kept = new ArrayList<>();
            for (Entity entity : entities) {
                if (obb.intersects(entity.m_20191_())) kept.add(entity);
            }
            return kept;
        }
    }

    /**
     * Keeps the entities in the half disc of the given radius in front of the origin, on the
     * horizontal plane: the front is the orientation laid flat, or the yaw's facing when the
     * orientation points straight up or down. Distance is taken to the nearest point of the
     * entity's box, so a big mob whose edge is in reach is kept.
     */
    public static class RadialFilter {
        private final Vec3 origin;
        private final double frontX;
        private final double frontZ;
        private final double radius;

        public RadialFilter(Vec3 origin, Vec3 orientation, double radius, float yaw) {
            this.origin = origin;
            this.radius = radius;
            // Only the horizontal length is used, so a steep pitch does not shorten the front
            // direction.
            double length = Math.sqrt(orientation.f_82479_ * orientation.f_82479_ + orientation.f_82481_ * orientation.f_82481_);
            // An orientation pointing straight up or down has no horizontal part to normalise.
            if (length > 1.0E-6) {
                this.frontX = orientation.f_82479_ / length;
                this.frontZ = orientation.f_82481_ / length;
            } else {
                // Yaw 0 gives front (0, 1), which is +Z, matching OBB's forward axis at pitch 0.
                this.frontX = -Math.sin(Math.toRadians(yaw));
                this.frontZ = Math.cos(Math.toRadians(yaw));
            }
        }

        public List<Entity> filter(List<Entity> entities) {
            List<Entity> kept = new ArrayList<>();
            for (Entity entity : entities) {
                AABB box = entity.m_20191_();
                // Clamping the origin into the box gives its nearest point. An origin inside the
                // box gives 0.
                double x = Math.max(box.f_82288_, Math.min(origin.f_82479_, box.f_82291_)) - origin.f_82479_;
                double z = Math.max(box.f_82290_, Math.min(origin.f_82481_, box.f_82293_)) - origin.f_82481_;
                double cx = (box.f_82288_ + box.f_82291_) / 2 - origin.f_82479_;
                double cz = (box.f_82290_ + box.f_82293_) / 2 - origin.f_82481_;
                // Reach uses the nearest point, but front or back uses the box centre. A centre
                // exactly to the side (dot 0) counts as in front. With radius 3, a nearest point
                // at offset (2, 2) is kept, since 8 ≤ 9.
                if (x * x + z * z <= radius * radius && cx * frontX + cz * frontZ >= 0) kept.add(entity);
            }
            return kept;
        }
    }

    /**
     * What a search found, with the box it used (GurenItem pulls toward the box centre).
     */
    public static class TargetResult {
        public final List<Entity> entities;
        public final OBB obb;

        public TargetResult(List<Entity> entities, OBB obb) {
            // The list is stored as passed, and later changes to it show here.
            this.entities = entities;
            this.obb = obb;
        }
    }
}
