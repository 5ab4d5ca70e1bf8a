// Stand-in for Minecraft's Direction: the six block faces, their axes and steps.
package net.minecraft.core;

import com.mojang.math.Quaternion;
import com.mojang.math.Vector3f;
import net.minecraft.util.StringRepresentable;

import java.util.Arrays;
import java.util.stream.Stream;

public enum Direction implements StringRepresentable {
    DOWN(0, 1, -1, Axis.Y, 0, -1, 0),
    UP(1, 0, -1, Axis.Y, 0, 1, 0),
    NORTH(2, 3, 2, Axis.Z, 0, 0, -1),
    SOUTH(3, 2, 0, Axis.Z, 0, 0, 1),
    WEST(4, 5, 1, Axis.X, -1, 0, 0),
    EAST(5, 4, 3, Axis.X, 1, 0, 0);

    private final int data3d;
    private final int opposite;
    private final int data2d;
    private final Axis axis;
    private final Vec3i normal;

    Direction(int data3d, int opposite, int data2d, Axis axis, int x, int y, int z) {
        this.data3d = data3d;
        this.opposite = opposite;
        this.data2d = data2d;
        this.axis = axis;
        this.normal = new Vec3i(x, y, z);
    }

    /** byName: null for an unknown name */
    public static Direction m_122402_(String name) {
        if (name == null) return null;
        for (Direction d : values()) if (d.m_7912_().equals(name.toLowerCase(java.util.Locale.ROOT))) return d;
        return null;
    }

    /** from3DDataValue */
    public static Direction m_122376_(int value) {
        return values()[Math.abs(value % 6)];
    }

    /** from2DDataValue: 0 south, 1 west, 2 north, 3 east */
    public static Direction m_122407_(int value) {
        return switch (Math.abs(value % 4)) { case 0 -> SOUTH; case 1 -> WEST; case 2 -> NORTH; default -> EAST; };
    }

    /** fromYRot */
    public static Direction m_122364_(double yRot) {
        return m_122407_((int) Math.floor(yRot / 90.0 + 0.5) & 3);
    }

    /** getNearest: the direction closest to the vector */
    public static Direction m_122372_(double x, double y, double z) {
        Direction best = NORTH;
        // Starting below every possible dot product makes the zero vector give DOWN, the first
        // direction, in this stub, while Minecraft starts at the smallest positive float, so there
        // the zero vector gives NORTH.
        double bestDot = Double.NEGATIVE_INFINITY;
        for (Direction d : values()) {
            double dot = d.normal.m_123341_() * x + d.normal.m_123342_() * y + d.normal.m_123343_() * z;
            if (dot > bestDot) {
                bestDot = dot;
                best = d;
            }
        }
        return best;
    }

    /** orderedByNearest: the six directions, the one the entity looks most towards first */
    public static Direction[] m_122382_(net.minecraft.world.entity.Entity entity) {
        net.minecraft.world.phys.Vec3 view = entity.m_20252_(1.0F);
        return Arrays.stream(values())
                .sorted(java.util.Comparator.comparingDouble(d -> -(d.m_122429_() * view.f_82479_ + d.m_122430_() * view.f_82480_ + d.m_122431_() * view.f_82481_)))
                .toArray(Direction[]::new);
    }

    /** stream */
    public static Stream<Direction> m_235666_() {
        return Arrays.stream(values());
    }

    /** get3DDataValue */
    public int m_122411_() {
        return data3d;
    }

    /** get2DDataValue */
    public int m_122416_() {
        return data2d;
    }

    /** getOpposite */
    public Direction m_122424_() {
        return values()[opposite];
    }

    /** getClockWise (seen from above): north, east, south, west */
    public Direction m_122427_() {
        return switch (this) { case NORTH -> EAST; case EAST -> SOUTH; case SOUTH -> WEST; case WEST -> NORTH;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this); };
    }

    /** getCounterClockWise */
    public Direction m_122428_() {
        return m_122427_().m_122424_();
    }

    /** getStepX */
    public int m_122429_() {
        return normal.m_123341_();
    }

    /** getStepY */
    public int m_122430_() {
        return normal.m_123342_();
    }

    /** getStepZ */
    public int m_122431_() {
        return normal.m_123343_();
    }

    /** getAxis */
    public Axis m_122434_() {
        return axis;
    }

    /** toYRot: south 0, west 90, north 180, east 270 */
    public float m_122435_() {
        return (data2d & 3) * 90;
    }

    /** getNormal */
    public Vec3i m_122436_() {
        return normal;
    }

    /** getName */
    public String m_122433_() {
        return m_7912_();
    }

    /** getRotation: the rotation that turns "up" into this direction */
    public Quaternion m_122406_() {
        return switch (this) {
            case DOWN -> Vector3f.f_122223_.m_122240_(180.0F);
            case UP -> new Quaternion(0.0F, 0.0F, 0.0F, 1.0F);
            case NORTH -> Vector3f.f_122223_.m_122240_(-90.0F);
            case SOUTH -> Vector3f.f_122223_.m_122240_(90.0F);
            case WEST -> Vector3f.f_122227_.m_122240_(90.0F);
            case EAST -> Vector3f.f_122227_.m_122240_(-90.0F);
        };
    }

    @Override
    public String m_7912_() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }

    public enum Axis implements StringRepresentable {
        X, Y, Z;

        /** isHorizontal */
        public boolean m_122479_() {
            return this != Y;
        }

        /** isVertical */
        public boolean m_122478_() {
            return this == Y;
        }

        @Override
        public String m_7912_() {
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }
}
