// Stand-in for tensura's PlayerLikeRenderer: the renderer of player-shaped mobs.
package com.github.manasmods.tensura.entity.client.player;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.world.entity.Mob;

public abstract class PlayerLikeRenderer<T extends Mob> extends HumanoidMobRenderer<T, PlayerLikeModel<T>> {
    public PlayerLikeRenderer(EntityRendererProvider.Context context, PlayerLikeModel<T> model, float shadowRadius) {
        super(context, model, shadowRadius);
    }
}
