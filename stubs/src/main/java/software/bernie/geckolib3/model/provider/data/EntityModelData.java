// Stand-in for GeckoLib's EntityModelData: the entity's head angles and pose, passed to models as extra data.
package software.bernie.geckolib3.model.provider.data;

public class EntityModelData {
    public boolean isSitting;
    public boolean isChild;
    public float netHeadYaw;
    public float headPitch;
}
