// Stand-in for tensura's IfritEntity: a plain tensura mob.
package com.github.manasmods.tensura.entity;

import com.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class IfritEntity extends TensuraTamableEntity {
    public IfritEntity(EntityType<? extends IfritEntity> type, Level level) {
        super(type, level);
    }
}
