// Stand-in for tensura's BarghestEntity: a plain tensura mob.
package com.github.manasmods.tensura.entity;

import com.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class BarghestEntity extends TensuraTamableEntity {
    public BarghestEntity(EntityType<? extends BarghestEntity> type, Level level) {
        super(type, level);
    }
}
