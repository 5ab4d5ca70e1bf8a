// Stand-in for GeckoLib's AnimationProcessor: the bones of a model by name (no geo file is read; a bone exists once asked for).
package software.bernie.geckolib3.core.processor;

import java.util.LinkedHashMap;
import java.util.Map;

public class AnimationProcessor {
    private final Map<String, IBone> bones = new LinkedHashMap<>();

    /** The bone with this name. */
    public IBone getBone(String boneName) {
        // GeckoLib returns null for a name its model lacks; here any name gives a bone, first with
        // zero rotation and position and unit scale.
        return bones.computeIfAbsent(boneName, Bone::new);
    }

    /** A bone's stored values. */
    private static final class Bone implements IBone {
        private final String name;
        private float rotX, rotY, rotZ, posX, posY, posZ, scaleX = 1, scaleY = 1, scaleZ = 1;
        private boolean hidden;

        Bone(String name) {
            this.name = name;
        }

        public String getName() { return name; }
        public float getRotationX() { return rotX; }
        public float getRotationY() { return rotY; }
        public float getRotationZ() { return rotZ; }
        public void setRotationX(float value) { rotX = value; }
        public void setRotationY(float value) { rotY = value; }
        public void setRotationZ(float value) { rotZ = value; }
        public float getPositionX() { return posX; }
        public float getPositionY() { return posY; }
        public float getPositionZ() { return posZ; }
        public void setPositionX(float value) { posX = value; }
        public void setPositionY(float value) { posY = value; }
        public void setPositionZ(float value) { posZ = value; }
        public void setScaleX(float value) { scaleX = value; }
        public void setScaleY(float value) { scaleY = value; }
        public void setScaleZ(float value) { scaleZ = value; }
        public boolean isHidden() { return hidden; }
        public void setHidden(boolean hidden) { this.hidden = hidden; }
    }
}
