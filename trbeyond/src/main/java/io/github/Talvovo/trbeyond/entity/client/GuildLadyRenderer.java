/*
 * Renders a tamable humanoid with Tensura's PlayerLikeRenderer, a fixed guild lady texture and a
 * humanoid armor layer. The model layers are chosen by the slim flag.
 */
package io.github.Talvovo.trbeyond.entity.client;

import com.github.manasmods.tensura.entity.client.player.PlayerLikeModel;
import com.github.manasmods.tensura.entity.client.player.PlayerLikeRenderer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.TamableAnimal;

import org.jetbrains.annotations.NotNull;

public class GuildLadyRenderer<T extends TamableAnimal> extends PlayerLikeRenderer<T> {

    public GuildLadyRenderer(EntityRendererProvider.Context pContext, boolean slim) {
        // When slim is true, the first field of each ModelLayers pair is used, otherwise the
        // second. 0.5F is passed on to the super constructor.
        super(pContext, new PlayerLikeModel(pContext.m_174023_(slim ? ModelLayers.f_171166_ : ModelLayers.f_171162_), slim), 0.5F);
        // The armor layer gets two HumanoidModel instances, each baked with m_174023_ from a
        // further pair of layers that slim again chooses between.
        this.m_115326_(new HumanoidArmorLayer(this, new HumanoidModel(pContext.m_174023_(slim ? ModelLayers.f_171167_ : ModelLayers.f_171164_)), new HumanoidModel(pContext.m_174023_(slim ? ModelLayers.f_171168_ : ModelLayers.f_171165_))));
    }

    @NotNull
    public ResourceLocation m_5478_(T entity) {
        return new ResourceLocation("trbeyond", "textures/entity/guild_lady.png");
    }
}
