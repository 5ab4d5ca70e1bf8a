// Stand-in for tensura's DirewolfEntity: a plain tensura mob.
package com.github.manasmods.tensura.entity;

import com.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import com.github.manasmods.tensura.entity.variant.DirewolfVariant;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class DirewolfEntity extends TensuraTamableEntity {
    public DirewolfEntity(EntityType<? extends DirewolfEntity> type, Level level) {
        super(type, level);
    }

    private DirewolfVariant variant = DirewolfVariant.DEFAULT;

    public DirewolfVariant getVariant() {
        return variant;
    }

    public void setVariant(DirewolfVariant variant) {
        this.variant = variant;
    }
}
