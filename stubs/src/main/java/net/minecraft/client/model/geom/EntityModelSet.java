// Stand-in for Minecraft's EntityModelSet: bakes model layers from the definitions registered through Forge's
// RegisterLayerDefinitions event.
package net.minecraft.client.model.geom;

import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraftforge.client.event.EntityRenderersEvent;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class EntityModelSet {
    /** bakeLayer: a layer nobody registered (the vanilla ones are not loaded here) bakes to an empty part */
    public ModelPart m_171103_(ModelLayerLocation layer) {
        Supplier<LayerDefinition> definition = EntityRenderersEvent.layerDefinitions().get(layer);
        // The real set throws for unknown layers.
        return definition == null ? new ModelPart(List.of(), Map.of()) : definition.get().m_171564_();
    }
}
