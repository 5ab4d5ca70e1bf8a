// Stand-in for tensura's WarGnomeEntity: a plain tensura mob.
package com.github.manasmods.tensura.entity;

import com.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class WarGnomeEntity extends TensuraTamableEntity {
    public WarGnomeEntity(EntityType<? extends WarGnomeEntity> type, Level level) {
        super(type, level);
    }
}
