// Stand-in for Minecraft's Camera: its position and rotation, under the names FontRenderer calls.
package net.minecraft.client;

import com.mojang.math.Quaternion;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.f_82478_;
    private final Quaternion rotation = new Quaternion(0.0F, 0.0F, 0.0F, 1.0F);

    public Vec3 getPosition() {
        return position;
    }

    public Quaternion rotation() {
        return rotation;
    }
}
