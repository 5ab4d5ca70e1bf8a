package io.github.Talvovo.trbeyond.client.collision;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Box turned by an entity rotation: centre, full size along its own side/up/forward axes, pitch and
 * yaw in degrees as entities use them (yaw 0 faces +Z, positive pitch looks down). updateVertex
 * works out the axes and the eight corners; call it before reading them or testing collisions.
 */
public class OBB {
    public final Vec3 center;
    /**
     * Half of the size given, along axisX, axisY and axisZ.
     */
    public final Vec3 extent;
    private final double pitch;
    private final double yaw;
    public Vec3 axisX;
    public Vec3 axisY;
    /**
     * The forward axis: the direction an entity with this rotation looks in.
     */
    public Vec3 axisZ;
    public final Vec3[] vertices = new Vec3[8];

    public OBB(Vec3 center, Vec3 size, double pitch, double yaw) {
        this.center = center;
        this.extent = size.m_82490_(0.5);
        this.pitch = pitch;
        this.yaw = yaw;
    }

    public void updateVertex() {
        double p = Math.toRadians(pitch), y = Math.toRadians(yaw);
        // Yaw 0 and pitch 0 give (0, 0, 1), and pitch 90 gives (0, -1, 0), straight down. Because
        // sin² + cos² = 1, the axis always has unit length.
        axisZ = new Vec3(-Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
        // Kept horizontal. Its dot product with axisZ is -sin y cos y cos p + cos y sin y cos p =
        // 0, so it is perpendicular for any pitch.
        axisX = new Vec3(Math.cos(y), 0, Math.sin(y));
        // Z × X of two perpendicular unit axes is a unit axis. At yaw 0 and pitch 0 it gives (0,
        // 1, 0), so swapping the operands would point it down.
        axisY = cross(axisZ, axisX);
        int i = 0;
        // Corner index is 4·(sx > 0) + 2·(sy > 0) + (sz > 0), so vertices[0] is the all-negative
        // corner and vertices[7] the all-positive one.
        for (int sx = -1; sx <= 1; sx += 2)
            for (int sy = -1; sy <= 1; sy += 2)
                for (int sz = -1; sz <= 1; sz += 2)
                    vertices[i++] = center.m_82549_(axisX.m_82490_(sx * extent.f_82479_))
                            .m_82549_(axisY.m_82490_(sy * extent.f_82480_))
                            .m_82549_(axisZ.m_82490_(sz * extent.f_82481_));
    }

    /**
     * Separating axis test against an axis-aligned box: the two overlap unless their shadows on one
     * of the three world axes, the three box axes or one of their nine cross products are apart.
     */
    public boolean intersects(AABB box) {
        Vec3[] world = {new Vec3(1, 0, 0), new Vec3(0, 1, 0), new Vec3(0, 0, 1)};
        Vec3[] own = {axisX, axisY, axisZ};
        Vec3 boxCenter = new Vec3((box.f_82288_ + box.f_82291_) / 2, (box.f_82289_ + box.f_82292_) / 2, (box.f_82290_ + box.f_82293_) / 2);
        Vec3 half = new Vec3((box.f_82291_ - box.f_82288_) / 2, (box.f_82292_ - box.f_82289_) / 2, (box.f_82293_ - box.f_82290_) / 2);
        for (int a = 0; a < 3; a++) {
            // The first separating axis found ends the test. Axes need no normalising, because
            // both shadows scale by the same length.
            if (separated(world[a], boxCenter, half) || separated(own[a], boxCenter, half)) return false;
            for (int b = 0; b < 3; b++) {
                Vec3 axis = cross(world[a], own[b]);
                // A world axis parallel to a box axis gives a cross product near zero, which
                // carries no direction. Those are skipped.
                if (dot(axis, axis) > 1.0E-9 && separated(axis, boxCenter, half)) return false;
            }
        }
        return true;
    }

    private boolean separated(Vec3 axis, Vec3 boxCenter, Vec3 half) {
        // Before updateVertex runs, the corners are null and this loop throws.
        double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
        for (Vec3 v : vertices) {
            double d = dot(v, axis);
            min = Math.min(min, d);
            max = Math.max(max, d);
        }
        double c = dot(boxCenter, axis);
        // This is the box's shadow radius on the axis. For a half size of (1, 2, 1) and axis (1,
        // 1, 0), r = 1 + 2 = 3.
        double r = half.f_82479_ * Math.abs(axis.f_82479_) + half.f_82480_ * Math.abs(axis.f_82480_) + half.f_82481_ * Math.abs(axis.f_82481_);
        return c + r < min || c - r > max;
    }

    static double dot(Vec3 a, Vec3 b) {
        return a.f_82479_ * b.f_82479_ + a.f_82480_ * b.f_82480_ + a.f_82481_ * b.f_82481_;
    }

    private static Vec3 cross(Vec3 a, Vec3 b) {
        return new Vec3(a.f_82480_ * b.f_82481_ - a.f_82481_ * b.f_82480_, a.f_82481_ * b.f_82479_ - a.f_82479_ * b.f_82481_, a.f_82479_ * b.f_82480_ - a.f_82480_ * b.f_82479_);
    }
}
