// Stand-in for tensura's MarkLaurenEntity: a plain tensura mob.
package com.github.manasmods.tensura.entity.human;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class MarkLaurenEntity extends OtherworlderEntity {
    public MarkLaurenEntity(EntityType<? extends MarkLaurenEntity> type, Level level) {
        super(type, level);
    }
}
