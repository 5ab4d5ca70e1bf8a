// Stand-in for tensura's HoverLizardEntity: a plain tensura mob.
package com.github.manasmods.tensura.entity;

import com.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class HoverLizardEntity extends TensuraTamableEntity {
    public HoverLizardEntity(EntityType<? extends HoverLizardEntity> type, Level level) {
        super(type, level);
    }
}
