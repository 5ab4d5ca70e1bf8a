// Stand-in for Minecraft's ModelLayers: only the vanilla layer ids this project names.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    /** PLAYER */
    public static final ModelLayerLocation f_171162_ = create("player", "main");
    /** PLAYER_INNER_ARMOR */
    public static final ModelLayerLocation f_171164_ = create("player", "inner_armor");
    /** PLAYER_OUTER_ARMOR */
    public static final ModelLayerLocation f_171165_ = create("player", "outer_armor");
    /** PLAYER_SLIM */
    public static final ModelLayerLocation f_171166_ = create("player_slim", "main");
    /** PLAYER_SLIM_INNER_ARMOR */
    public static final ModelLayerLocation f_171167_ = create("player_slim", "inner_armor");
    /** PLAYER_SLIM_OUTER_ARMOR */
    public static final ModelLayerLocation f_171168_ = create("player_slim", "outer_armor");

    /**
     * Unlike Minecraft's ModelLayers, which adds each layer to a set of all layers and throws on a
     * duplicate, these ids are recorded nowhere.
     */
    private static ModelLayerLocation create(String model, String layer) {
        return new ModelLayerLocation(new ResourceLocation("minecraft", model), layer);
    }
}
