// Stand-in for tensura's GiantAntEntity: a plain tensura mob.
package com.github.manasmods.tensura.entity;

import com.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class GiantAntEntity extends TensuraTamableEntity {
    public GiantAntEntity(EntityType<? extends GiantAntEntity> type, Level level) {
        super(type, level);
    }
}
