// Stand-in for tensura's BulldeerEntity: a plain tensura mob.
package com.github.manasmods.tensura.entity;

import com.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class BulldeerEntity extends TensuraTamableEntity {
    public BulldeerEntity(EntityType<? extends BulldeerEntity> type, Level level) {
        super(type, level);
    }
}
