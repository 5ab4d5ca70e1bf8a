// Stand-in for tensura's DragonPeacockEntity: a plain tensura mob.
package com.github.manasmods.tensura.entity;

import com.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class DragonPeacockEntity extends TensuraTamableEntity {
    public DragonPeacockEntity(EntityType<? extends DragonPeacockEntity> type, Level level) {
        super(type, level);
    }
}
