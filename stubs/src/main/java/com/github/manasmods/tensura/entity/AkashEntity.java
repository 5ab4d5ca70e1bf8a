// Stand-in for tensura's AkashEntity: a plain tensura mob.
package com.github.manasmods.tensura.entity;

import com.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class AkashEntity extends TensuraTamableEntity {
    public AkashEntity(EntityType<? extends AkashEntity> type, Level level) {
        super(type, level);
    }
}
