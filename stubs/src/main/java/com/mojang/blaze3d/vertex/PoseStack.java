// Stand-in for Minecraft's PoseStack: a stack of poses; transforms are not computed (nothing is rendered).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.add(new Pose());
    }

    /** pushPose */
    public void m_85836_() {
        poses.addLast(new Pose());
    }

    /** popPose */
    public void m_85849_() {
        // The base pose is never popped, unlike Minecraft's popPose.
        if (poses.size() > 1) poses.removeLast();
    }

    /** last: the current pose */
    public Pose m_85850_() {
        return poses.getLast();
    }

    /** translate */
    public void m_85837_(double x, double y, double z) {
    }

    /** scale */
    public void m_85841_(float x, float y, float z) {
    }

    /** mulPose */
    public void m_85845_(com.mojang.math.Quaternion rotation) {
    }

    /** One entry of the stack. */
    public static final class Pose {
    }
}
