// Stand-in for tensura's FlareCircleEntity: the Flare Circle barrier.
package com.github.manasmods.tensura.entity.magic.barrier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class FlareCircleEntity extends BarrierEntity {
    public FlareCircleEntity(EntityType<? extends FlareCircleEntity> type, Level level) {
        super(type, level);
    }
}
