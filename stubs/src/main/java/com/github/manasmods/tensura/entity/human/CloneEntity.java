// Stand-in for tensura's CloneEntity: a plain tensura mob.
package com.github.manasmods.tensura.entity.human;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class CloneEntity extends OtherworlderEntity {
    public CloneEntity(EntityType<? extends CloneEntity> type, Level level) {
        super(type, level);
    }
}
