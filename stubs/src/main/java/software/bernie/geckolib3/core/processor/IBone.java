// Stand-in for GeckoLib's IBone: a model bone's rotation, position, scale and visibility.
package software.bernie.geckolib3.core.processor;

public interface IBone {
    String getName();

    float getRotationX();

    float getRotationY();

    float getRotationZ();

    void setRotationX(float value);

    void setRotationY(float value);

    void setRotationZ(float value);

    float getPositionX();

    float getPositionY();

    float getPositionZ();

    void setPositionX(float value);

    void setPositionY(float value);

    void setPositionZ(float value);

    void setScaleX(float value);

    void setScaleY(float value);

    void setScaleZ(float value);

    boolean isHidden();

    void setHidden(boolean hidden);
}
