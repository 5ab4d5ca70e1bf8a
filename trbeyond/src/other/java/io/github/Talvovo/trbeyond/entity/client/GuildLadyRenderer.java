/*
 * Draws a villager-based mob as a humanoid with the guild lady texture. The slim flag passed in
 * chooses slim or regular model layers for the body and for both armor models.
 */
package io.github.Talvovo.trbeyond.entity.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.npc.AbstractVillager;

import org.jetbrains.annotations.NotNull;

public class GuildLadyRenderer <T extends AbstractVillager> extends HumanoidMobRenderer<T,HumanoidModel<T>> {

    public GuildLadyRenderer(EntityRendererProvider.Context pContext, boolean slim) {
        super(pContext, new HumanoidModel<>(pContext.m_174023_(slim ? ModelLayers.f_171166_ : ModelLayers.f_171162_)), 0.5F);
        // All three model layers key off the same slim flag, so a renderer is either entirely slim
        // or entirely regular.
        this.m_115326_((RenderLayer) new HumanoidArmorLayer<>(this, new HumanoidModel<>(pContext.m_174023_(slim ? ModelLayers.f_171167_ : ModelLayers.f_171164_)), new HumanoidModel<>(pContext.m_174023_(slim ? ModelLayers.f_171168_ : ModelLayers.f_171165_))));
	}

    @Override
    public @NotNull ResourceLocation m_5478_(T entity) {
        // Gives the same texture for every entity and builds it anew on each call.
        return new ResourceLocation("trbeyond", "textures/entity/guild_lady.png");
    }
}
