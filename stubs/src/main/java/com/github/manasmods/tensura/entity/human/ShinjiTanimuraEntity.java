// Stand-in for tensura's ShinjiTanimuraEntity: a plain tensura mob.
package com.github.manasmods.tensura.entity.human;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class ShinjiTanimuraEntity extends OtherworlderEntity {
    public ShinjiTanimuraEntity(EntityType<? extends ShinjiTanimuraEntity> type, Level level) {
        super(type, level);
    }
}
