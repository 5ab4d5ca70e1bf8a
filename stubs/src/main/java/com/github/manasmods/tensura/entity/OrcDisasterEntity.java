// Stand-in for the tensura mod's OrcDisasterEntity: a plain monster.
package com.github.manasmods.tensura.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class OrcDisasterEntity extends Monster {
    public OrcDisasterEntity(EntityType<? extends OrcDisasterEntity> type, Level level) {
        super(type, level);
    }
}
