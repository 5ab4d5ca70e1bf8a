// Stand-in for Minecraft's EntityRenderDispatcher: holds the renderers built from the registered providers.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

import java.util.HashMap;
import java.util.Map;

public class EntityRenderDispatcher {
    /** camera, under the name FontRenderer reads */
    public final net.minecraft.client.Camera camera = new net.minecraft.client.Camera();

    private Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    /** Builds a renderer for every registered provider (what a resource reload does). */
    public void build(EntityRendererProvider.Context context) {
        renderers = EntityRenderers.m_174049_(context);
    }

    /** getRenderer */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        // Players also go by type; Minecraft picks their renderer by skin model.
        return (EntityRenderer<? super T>) renderers.get(entity.m_6095_());
    }
}
