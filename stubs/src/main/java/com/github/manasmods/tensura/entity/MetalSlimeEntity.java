// Stand-in for tensura's MetalSlimeEntity: a plain tensura mob.
package com.github.manasmods.tensura.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class MetalSlimeEntity extends SlimeEntity {
    public MetalSlimeEntity(EntityType<? extends MetalSlimeEntity> type, Level level) {
        super(type, level);
    }
}
