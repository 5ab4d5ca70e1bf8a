// Stand-in for the tensura mod's HinataSakaguchiEntity: a plain monster.
package com.github.manasmods.tensura.entity.human;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class HinataSakaguchiEntity extends Monster {
    public HinataSakaguchiEntity(EntityType<? extends HinataSakaguchiEntity> type, Level level) {
        super(type, level);
    }
}
