// Stand-in for Forge's EntityRenderersEvent: the client's mod bus events for model layers and render layers.
package net.minecraftforge.client.event;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public abstract class EntityRenderersEvent extends Event implements IModBusEvent {
    private static final Map<ModelLayerLocation, Supplier<LayerDefinition>> LAYER_DEFINITIONS = new LinkedHashMap<>();

    /** Every model layer registered by the mods, with the supplier of its definition. */
    public static synchronized Map<ModelLayerLocation, Supplier<LayerDefinition>> layerDefinitions() {
        return Collections.unmodifiableMap(LAYER_DEFINITIONS);
    }

    /** Fired once on the client so mods register the definitions of their model layers. */
    public static class RegisterLayerDefinitions extends EntityRenderersEvent {
        public void registerLayerDefinition(ModelLayerLocation layerLocation, Supplier<LayerDefinition> supplier) {
            synchronized (EntityRenderersEvent.class) {
                if (LAYER_DEFINITIONS.putIfAbsent(layerLocation, supplier) != null) {
                    throw new IllegalArgumentException("Model layer " + layerLocation + " registered twice");
                }
            }
        }
    }

    /** Fired once on the client so mods add render layers (the stand-in client has no renderers to show). */
    public static class AddLayers extends EntityRenderersEvent {
    }
}
