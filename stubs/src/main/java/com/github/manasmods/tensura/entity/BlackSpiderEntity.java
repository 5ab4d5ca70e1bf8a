// Stand-in for tensura's BlackSpiderEntity: a plain tensura mob.
package com.github.manasmods.tensura.entity;

import com.github.manasmods.tensura.entity.template.ClimbingEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class BlackSpiderEntity extends ClimbingEntity {
    public BlackSpiderEntity(EntityType<? extends BlackSpiderEntity> type, Level level) {
        super(type, level);
    }
}
