// Stand-in for tensura's OneEyedOwlEntity: a plain tensura mob.
package com.github.manasmods.tensura.entity;

import com.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class OneEyedOwlEntity extends TensuraTamableEntity {
    public OneEyedOwlEntity(EntityType<? extends OneEyedOwlEntity> type, Level level) {
        super(type, level);
    }
}
