// Stand-in for tensura's UndineEntity: a plain tensura mob.
package com.github.manasmods.tensura.entity;

import com.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class UndineEntity extends TensuraTamableEntity {
    public UndineEntity(EntityType<? extends UndineEntity> type, Level level) {
        super(type, level);
    }
}
