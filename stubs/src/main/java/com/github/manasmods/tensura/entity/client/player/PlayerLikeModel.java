// Stand-in for tensura's PlayerLikeModel: a player model for player-shaped mobs.
package com.github.manasmods.tensura.entity.client.player;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerLikeModel<T extends LivingEntity> extends PlayerModel<T> {
    public PlayerLikeModel(ModelPart root, boolean slim) {
        super(root, slim);
    }
}
