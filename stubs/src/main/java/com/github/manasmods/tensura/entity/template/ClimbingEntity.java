// Stand-in for tensura's ClimbingEntity: the base of wall-climbing tensura mobs (spiders).
package com.github.manasmods.tensura.entity.template;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class ClimbingEntity extends TensuraTamableEntity {
    protected ClimbingEntity(EntityType<? extends ClimbingEntity> type, Level level) {
        super(type, level);
    }
}
