// Stand-in for tensura's ShinRyuseiEntity: a plain tensura mob.
package com.github.manasmods.tensura.entity.human;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class ShinRyuseiEntity extends OtherworlderEntity {
    public ShinRyuseiEntity(EntityType<? extends ShinRyuseiEntity> type, Level level) {
        super(type, level);
    }
}
