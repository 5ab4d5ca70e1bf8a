// Stand-in for tensura's OrcLordEntity: a plain tensura mob.
package com.github.manasmods.tensura.entity;

import com.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class OrcLordEntity extends TensuraTamableEntity {
    public OrcLordEntity(EntityType<? extends OrcLordEntity> type, Level level) {
        super(type, level);
    }
}
