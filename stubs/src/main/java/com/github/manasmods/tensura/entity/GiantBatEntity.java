// Stand-in for tensura's GiantBatEntity: a plain tensura mob.
package com.github.manasmods.tensura.entity;

import com.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class GiantBatEntity extends TensuraTamableEntity {
    public GiantBatEntity(EntityType<? extends GiantBatEntity> type, Level level) {
        super(type, level);
    }
}
