// Stand-in for the tensura mod's ElementalColossusEntity: a plain monster.
package com.github.manasmods.tensura.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class ElementalColossusEntity extends Monster {
    public ElementalColossusEntity(EntityType<? extends ElementalColossusEntity> type, Level level) {
        super(type, level);
    }
}
