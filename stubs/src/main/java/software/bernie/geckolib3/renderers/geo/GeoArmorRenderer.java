// Stand-in for GeckoLib's GeoArmorRenderer: an armour model driven by an animated geo model, and the renderer
// registered per armour item class; drawing is a no-op.
package software.bernie.geckolib3.renderers.geo;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorItem;
import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.model.AnimatedGeoModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

@SuppressWarnings("rawtypes")
public class GeoArmorRenderer<T extends ArmorItem & IAnimatable> extends HumanoidModel {
    private static final Map<Class<? extends ArmorItem>, Supplier<GeoArmorRenderer>> CONSTRUCTORS = new HashMap<>();
    protected final AnimatedGeoModel<T> modelProvider;
    /** The geo bone names that follow the arms. */
    public String rightArmBone = "armorRightArm";
    public String leftArmBone = "armorLeftArm";

    public GeoArmorRenderer(AnimatedGeoModel<T> modelProvider) {
        super(new ModelPart(List.of(), Map.of()));
        this.modelProvider = modelProvider;
    }

    /** Registers the renderer built for an armour item class. */
    public static void registerArmorRenderer(Class<? extends ArmorItem> itemClass, Supplier<GeoArmorRenderer> renderer) {
        CONSTRUCTORS.put(itemClass, renderer);
    }

    /** The number of armour item classes with a registered renderer (stand-in accessor). */
    public static int count() {
        return CONSTRUCTORS.size();
    }

    /** A new renderer for an armour item class, or null when none is registered. */
    public static GeoArmorRenderer getRenderer(Class<? extends ArmorItem> itemClass) {
        Supplier<GeoArmorRenderer> constructor = CONSTRUCTORS.get(itemClass);
        return constructor == null ? null : constructor.get();
    }

    public AnimatedGeoModel<T> getGeoModelProvider() {
        return modelProvider;
    }

    public ResourceLocation getTextureLocation(T animatable) {
        return modelProvider.getTextureResource(animatable);
    }
}
