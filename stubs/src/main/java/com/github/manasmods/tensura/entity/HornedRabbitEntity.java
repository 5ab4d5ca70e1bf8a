// Stand-in for tensura's HornedRabbitEntity: a plain tensura mob.
package com.github.manasmods.tensura.entity;

import com.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class HornedRabbitEntity extends TensuraTamableEntity {
    public HornedRabbitEntity(EntityType<? extends HornedRabbitEntity> type, Level level) {
        super(type, level);
    }
}
